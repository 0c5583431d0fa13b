/*
 * Defines the public API for binding the view_generic_single_chooser layout: a radio button and a
 * label, four bindable values with getters, abstract setters that a subclass implements, and
 * static inflate and bind helpers. The helpers that take no component use DataBindingUtil's
 * default component and delegate to the deprecated overloads. Those overloads inflate or wrap this
 * layout and return its binding.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;
import com.selverex.tobap.view.chooser.IGenericChooserClickCallback;
import com.selverex.tobap.view.chooser.IGenericChooserItem;
import com.selverex.tobap.view.chooser.IGenericChooserLongClickCallback;

public abstract class ViewGenericSingleChooserBinding extends ViewDataBinding {
  /**
   * The check view is a radio button here, unlike the checkbox used by the multi-choice rows; the
   * constructor assigns it once.
   */
  @NonNull
  public final AppCompatRadioButton check;

  @NonNull
  public final AppCompatTextView label;

  /**
   * The subclass setters write these protected fields directly. Each getter returns the last value
   * stored, or null.
   */
  @Bindable
  protected IGenericChooserItem mItem;

  @Bindable
  protected Integer mPosition;

  @Bindable
  protected IGenericChooserClickCallback mClickCallback;

  @Bindable
  protected IGenericChooserLongClickCallback mLongClickCallback;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; it is handed to
   * ViewDataBinding unchanged.
   */
  protected ViewGenericSingleChooserBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatRadioButton check, AppCompatTextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.check = check;
    this.label = label;
  }

  public abstract void setItem(@Nullable IGenericChooserItem item);

  @Nullable
  public IGenericChooserItem getItem() {
    return mItem;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  public abstract void setClickCallback(@Nullable IGenericChooserClickCallback clickCallback);

  @Nullable
  public IGenericChooserClickCallback getClickCallback() {
    return mClickCallback;
  }

  public abstract void setLongClickCallback(@Nullable IGenericChooserLongClickCallback longClickCallback);

  @Nullable
  public IGenericChooserLongClickCallback getLongClickCallback() {
    return mLongClickCallback;
  }

  /**
   * root must be non-null here. attachToRoot decides whether the inflated layout becomes a child
   * of root.
   */
  @NonNull
  public static ViewGenericSingleChooserBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewGenericSingleChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewGenericSingleChooserBinding>inflateInternal(inflater, R.layout.view_generic_single_chooser, root, attachToRoot, component);
  }

  /**
   * This inflates with no parent and without attaching, so no parent's layout params are applied
   * to the new root.
   */
  @NonNull
  public static ViewGenericSingleChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewGenericSingleChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewGenericSingleChooserBinding>inflateInternal(inflater, R.layout.view_generic_single_chooser, null, false, component);
  }

  /**
   * This binds a view that was already inflated, instead of inflating a new one.
   */
  public static ViewGenericSingleChooserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewGenericSingleChooserBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from view_generic_single_chooser.
    return (ViewGenericSingleChooserBinding)bind(component, view, R.layout.view_generic_single_chooser);
  }
}
