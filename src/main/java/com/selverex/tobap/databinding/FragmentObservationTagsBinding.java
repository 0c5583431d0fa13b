package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selverex.tobap.R;

/**
 * Binding for R.layout.fragment_observation_tags: a search field, an add button, the tag list in
 * a swipe-to-refresh layout and the toolbar include (field toolbar). Only the click handler is
 * variable.
 */
public abstract class FragmentObservationTagsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView buttonAdd;

  @NonNull
  public final SearchView search;

  @NonNull
  public final RecyclerView tags;

  @NonNull
  public final SwipeRefreshLayout tagsSwipeRefreshLayout;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  @Bindable
  protected View.OnClickListener mHandler;

  protected FragmentObservationTagsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView buttonAdd, SearchView search, RecyclerView tags,
      SwipeRefreshLayout tagsSwipeRefreshLayout, LayoutToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAdd = buttonAdd;
    this.search = search;
    this.tags = tags;
    this.tagsSwipeRefreshLayout = tagsSwipeRefreshLayout;
    this.toolbar = toolbar;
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
  public static FragmentObservationTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentObservationTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentObservationTagsBinding>inflateInternal(inflater, R.layout.fragment_observation_tags, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentObservationTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentObservationTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentObservationTagsBinding>inflateInternal(inflater, R.layout.fragment_observation_tags, null, false, component);
  }

  public static FragmentObservationTagsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentObservationTagsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_observation_tags layout for the cast to hold.
    return (FragmentObservationTagsBinding)bind(component, view, R.layout.fragment_observation_tags);
  }
}
