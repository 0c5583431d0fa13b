/*
 * Declares typed references to the filter-classes layout's ExpandableListView, a TextView named
 * noGroupsView and the included toolbar, plus a bindable click handler whose setter a concrete
 * subclass must supply. The static inflate and bind factories resolve
 * R.layout.fragment_filter_classes and leave construction to ViewDataBinding.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;

public abstract class FragmentFilterClassesBinding extends ViewDataBinding {
  @NonNull
  public final ExpandableListView groupsListView;

  @NonNull
  public final TextView noGroupsView;

  /**
   * Holds the binding of the included toolbar rather than a plain view.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  @Bindable
  protected View.OnClickListener mHandler;

  /**
   * Stores each view once in a final field. _localFieldCount goes to ViewDataBinding to size its
   * observer table.
   */
  protected FragmentFilterClassesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpandableListView groupsListView, TextView noGroupsView, LayoutToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupsListView = groupsListView;
    this.noGroupsView = noGroupsView;
    this.toolbarLayout = toolbarLayout;
  }

  public abstract void setHandler(@Nullable View.OnClickListener handler);

  /**
   * Returns the last handler given to setHandler, or null before any call.
   */
  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentFilterClassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the component explicitly; the three-argument overload passes DataBindingUtil's default.
   */
  @NonNull
  @Deprecated
  public static FragmentFilterClassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFilterClassesBinding>inflateInternal(inflater, R.layout.fragment_filter_classes, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFilterClassesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes no parent and attachToRoot false, so the root comes back detached.
   */
  @NonNull
  @Deprecated
  public static FragmentFilterClassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFilterClassesBinding>inflateInternal(inflater, R.layout.fragment_filter_classes, null, false, component);
  }

  public static FragmentFilterClassesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from fragment_filter_classes.
   */
  @Deprecated
  public static FragmentFilterClassesBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFilterClassesBinding)bind(component, view, R.layout.fragment_filter_classes);
  }
}
