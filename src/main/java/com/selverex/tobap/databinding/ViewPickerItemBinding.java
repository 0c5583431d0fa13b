/*
 * Holds the typed handle for the view_picker_item layout. It exposes the thumbnail view and the
 * square frame root as final fields, and it declares three bindable variables: an enabled flag, a
 * GalleryData item and a click callback. The setters for those variables are left abstract. The
 * static inflate overloads build a new view tree from the layout through inflateInternal, and bind
 * wraps a tree that already exists. The overloads that take no component pass DataBindingUtil's
 * default component.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;
import com.selverex.tobap.adapter.IMediaClickCallback;
import com.selverex.tobap.model.data.GalleryData;
import com.selverex.tobap.view.mediapicker.DocumentSquareFrameLayout;
import com.selverex.tobap.view.mediapicker.DocumentSquareImageView;

public abstract class ViewPickerItemBinding extends ViewDataBinding {
  @NonNull
  public final DocumentSquareImageView ivThumbnail;

  @NonNull
  public final DocumentSquareFrameLayout root;

  /**
   * Read back by the getters below, which return whatever value the subclass's setter last stored,
   * or null before any set.
   */
  @Bindable
  protected ObservableBoolean mEnabled;

  @Bindable
  protected GalleryData mItem;

  @Bindable
  protected IMediaClickCallback mCallback;

  /**
   * _localFieldCount is the number of observable slots a subclass watches. The two views are
   * passed in from the subclass's lookup of the layout's views.
   */
  protected ViewPickerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DocumentSquareImageView ivThumbnail, DocumentSquareFrameLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivThumbnail = ivThumbnail;
    this.root = root;
  }

  public abstract void setEnabled(@Nullable ObservableBoolean Enabled);

  @Nullable
  public ObservableBoolean getEnabled() {
    return mEnabled;
  }

  public abstract void setItem(@Nullable GalleryData Item);

  @Nullable
  public GalleryData getItem() {
    return mItem;
  }

  public abstract void setCallback(@Nullable IMediaClickCallback Callback);

  @Nullable
  public IMediaClickCallback getCallback() {
    return mCallback;
  }

  @NonNull
  public static ViewPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewPickerItemBinding>inflateInternal(inflater, R.layout.view_picker_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewPickerItemBinding>inflateInternal(inflater, R.layout.view_picker_item, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from view_picker_item, instead of inflating a new one.
   */
  public static ViewPickerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPickerItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewPickerItemBinding)bind(component, view, R.layout.view_picker_item);
  }
}
