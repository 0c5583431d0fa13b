/*
 * Defines the public API for binding the view_generic_multi_level_multi_selector layout: its
 * checkbox and label views, four bindable values with getters, abstract setters for a subclass to
 * implement, and static inflate and bind entry points. The inflate and bind overloads that take no
 * component fill in DataBindingUtil's default component and delegate to the deprecated overloads.
 * Those overloads inflate or wrap this layout and return its binding object.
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

public abstract class ViewGenericMultiLevelMultiSelectorBinding extends ViewDataBinding {
  /**
   * These views are non-null and are assigned once by the constructor from the views the subclass
   * located.
   */
  @NonNull
  public final AppCompatCheckBox check;

  @NonNull
  public final AppCompatTextView label;

  /**
   * The fields are protected so that the subclass setters can write them directly. Each getter
   * returns whatever was last stored, or null.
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
   * _localFieldCount is the number of observable fields the subclass tracks; it is passed
   * unchanged to ViewDataBinding.
   */
  protected ViewGenericMultiLevelMultiSelectorBinding(Object _bindingComponent, View _root,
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

  public abstract void setLongClickCallback(@Nullable IGenericChooserLongClickCallback longClickCallback);

  @Nullable
  public IGenericChooserLongClickCallback getLongClickCallback() {
    return mLongClickCallback;
  }

  /**
   * root must be non-null here. When attachToRoot is true, the inflated layout is added to root as
   * a child.
   */
  @NonNull
  public static ViewGenericMultiLevelMultiSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewGenericMultiLevelMultiSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewGenericMultiLevelMultiSelectorBinding>inflateInternal(inflater, R.layout.view_generic_multi_level_multi_selector, root, attachToRoot, component);
  }

  /**
   * This inflates with no parent and without attaching, so no parent's layout params are applied
   * to the new root view.
   */
  @NonNull
  public static ViewGenericMultiLevelMultiSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewGenericMultiLevelMultiSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewGenericMultiLevelMultiSelectorBinding>inflateInternal(inflater, R.layout.view_generic_multi_level_multi_selector, null, false, component);
  }

  /**
   * This wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ViewGenericMultiLevelMultiSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewGenericMultiLevelMultiSelectorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from
    // view_generic_multi_level_multi_selector.
    return (ViewGenericMultiLevelMultiSelectorBinding)bind(component, view, R.layout.view_generic_multi_level_multi_selector);
  }
}
