package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selverex.tobap.R;

/**
 * Binding for R.layout.fragment_filter_observers: a search field, the list of observers to filter by and
 * the toolbar include. Only the click handler is variable.
 */
public abstract class FragmentFilterObserversBinding extends ViewDataBinding {
  @NonNull
  public final SearchView filterSearch;

  @NonNull
  public final RecyclerView observersRecyclerView;

  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  @Bindable
  protected View.OnClickListener mHandler;

  protected FragmentFilterObserversBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SearchView filterSearch, RecyclerView observersRecyclerView,
      LayoutToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterSearch = filterSearch;
    this.observersRecyclerView = observersRecyclerView;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Implementations store the handler and schedule a rebind. Null is accepted.
   */
  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentFilterObserversBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentFilterObserversBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFilterObserversBinding>inflateInternal(inflater, R.layout.fragment_filter_observers, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFilterObserversBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentFilterObserversBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFilterObserversBinding>inflateInternal(inflater, R.layout.fragment_filter_observers, null, false, component);
  }

  public static FragmentFilterObserversBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentFilterObserversBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_filter_observers layout for the cast to hold.
    return (FragmentFilterObserversBinding)bind(component, view, R.layout.fragment_filter_observers);
  }
}
