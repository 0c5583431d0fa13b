/*
 * Declares the binding for one account row in layout_account_item: it exposes the holder frame,
 * info text and preview image views, and keeps three bindable values, an Account, an image size
 * and an ISelectUserClickCallback. The setters are abstract and left to the concrete subclass,
 * while the getters just return the stored fields, so a getter reflects a value only after its
 * setter has run. Static inflate and bind helpers create or attach the binding, and the short
 * forms delegate with DataBindingUtil's default component.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;
import com.selverex.tobap.adapter.ISelectUserClickCallback;
import com.selverex.tobap.model.domain.Account;

public abstract class LayoutAccountItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout holderFl;

  @NonNull
  public final TextView itemInfo;

  @NonNull
  public final AppCompatImageView preview;

  @Bindable
  protected Account mAccount;

  /**
   * Boxed Integer, so it is null until a size has been set.
   */
  @Bindable
  protected Integer mImageSize;

  @Bindable
  protected ISelectUserClickCallback mCallback;

  /**
   * The views arrive from the subclass already located; this constructor only stores them, and
   * _localFieldCount sizes the superclass's observation slots.
   */
  protected LayoutAccountItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout holderFl, TextView itemInfo, AppCompatImageView preview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.holderFl = holderFl;
    this.itemInfo = itemInfo;
    this.preview = preview;
  }

  public abstract void setAccount(@Nullable Account account);

  @Nullable
  public Account getAccount() {
    return mAccount;
  }

  public abstract void setImageSize(@Nullable Integer imageSize);

  @Nullable
  public Integer getImageSize() {
    return mImageSize;
  }

  public abstract void setCallback(@Nullable ISelectUserClickCallback callback);

  @Nullable
  public ISelectUserClickCallback getCallback() {
    return mCallback;
  }

  @NonNull
  public static LayoutAccountItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is looked up on each call, so bindings inflated this way pick up
    // whatever component is set at that moment.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static LayoutAccountItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated row is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<LayoutAccountItemBinding>inflateInternal(inflater, R.layout.layout_account_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static LayoutAccountItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the row is inflated without container layout parameters and must be
    // attached by the caller.
    return ViewDataBinding.<LayoutAccountItemBinding>inflateInternal(inflater, R.layout.layout_account_item, null, false, component);
  }

  @NonNull
  public static LayoutAccountItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static LayoutAccountItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from layout_account_item.
    return (LayoutAccountItemBinding)bind(component, view, R.layout.layout_account_item);
  }
}
