/*
 * Holds a checkbox and a label plus four values bound to a multi-choice row: an
 * IGenericChooserItem, its position, and click and long-click callbacks. The getters return the
 * protected fields directly. The setters are abstract, so a subclass decides how each value
 * reaches the views. All inflate and bind overloads resolve to
 * R.layout.view_generic_multi_chooser, and those without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;
import com.selverex.tobap.view.chooser.IGenericChooserClickCallback;
import com.selverex.tobap.view.chooser.IGenericChooserItem;
import com.selverex.tobap.view.chooser.IGenericChooserLongClickCallback;

public abstract class ViewGenericMultiChooserBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox check;

  @NonNull
  public final AppCompatTextView label;

  @Bindable
  protected IGenericChooserItem mItem;

  /**
   * A boxed Integer, so the position can be null until it is set.
   */
  @Bindable
  protected Integer mPosition;

  @Bindable
  protected IGenericChooserClickCallback mClickCallback;

  @Bindable
  protected IGenericChooserLongClickCallback mLongClickCallback;

  /**
   * Stores the two view references after passing the component, the root and the observable-field
   * count to the base class.
   */
  protected ViewGenericMultiChooserBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatCheckBox check, AppCompatTextView label) {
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

  public abstract void setLongClickCallback(
      @Nullable IGenericChooserLongClickCallback longClickCallback);

  @Nullable
  public IGenericChooserLongClickCallback getLongClickCallback() {
    return mLongClickCallback;
  }

  @NonNull
  public static ViewGenericMultiChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the caller's component, parent and attach flag straight to inflateInternal for this
   * layout.
   */
  @NonNull
  @Deprecated
  public static ViewGenericMultiChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewGenericMultiChooserBinding>inflateInternal(inflater, R.layout.view_generic_multi_chooser, root, attachToRoot, component);
  }

  /**
   * Uses no parent and attachToRoot false, so the caller must add the returned root to a view
   * hierarchy.
   */
  @NonNull
  public static ViewGenericMultiChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewGenericMultiChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewGenericMultiChooserBinding>inflateInternal(inflater, R.layout.view_generic_multi_chooser, null, false, component);
  }

  public static ViewGenericMultiChooserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewGenericMultiChooserBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result, so the view must come from view_generic_multi_chooser.
    return (ViewGenericMultiChooserBinding)bind(component, view, R.layout.view_generic_multi_chooser);
  }
}
