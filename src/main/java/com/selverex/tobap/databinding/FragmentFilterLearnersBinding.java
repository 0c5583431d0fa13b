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
 * Binding for R.layout.fragment_filter_learners: a search field, the list of learners to filter by and
 * the toolbar include. Only the click handler is variable.
 */
public abstract class FragmentFilterLearnersBinding extends ViewDataBinding {
  @NonNull
  public final SearchView filterSearch;

  @NonNull
  public final RecyclerView learnersRecyclerView;

  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  @Bindable
  protected View.OnClickListener mHandler;

  protected FragmentFilterLearnersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SearchView filterSearch, RecyclerView learnersRecyclerView,
      LayoutToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterSearch = filterSearch;
    this.learnersRecyclerView = learnersRecyclerView;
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
  public static FragmentFilterLearnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentFilterLearnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFilterLearnersBinding>inflateInternal(inflater, R.layout.fragment_filter_learners, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFilterLearnersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentFilterLearnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFilterLearnersBinding>inflateInternal(inflater, R.layout.fragment_filter_learners, null, false, component);
  }

  public static FragmentFilterLearnersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentFilterLearnersBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_filter_learners layout for the cast to hold.
    return (FragmentFilterLearnersBinding)bind(component, view, R.layout.fragment_filter_learners);
  }
}
