/*
 * Gives typed access to the views of the fragment_select_learners layout and to two bindable
 * variables, a click handler and a SelectLearnersViewModel. The constructor keeps each view it is
 * given in a final field. A generated subclass implements the two abstract setters, while the
 * getters just return the protected fields. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_select_learners, and the
 * overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selverex.tobap.R;
import com.selverex.tobap.model.viewmodel.SelectLearnersViewModel;

/**
 * Binding for R.layout.fragment_select_learners: the search field, the learner list, the
 * select-class row with the selected group name and the toolbar include.
 */
public abstract class FragmentSelectLearnersBinding extends ViewDataBinding {
  @NonNull
  public final SearchView filterSearch;

  @NonNull
  public final TextView itemInfo;

  @NonNull
  public final RecyclerView learnersRecyclerView;

  @NonNull
  public final FrameLayout selectClass;

  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  /**
   * Written by the subclass's setHandler and returned as is by getHandler.
   */
  @Bindable
  protected View.OnClickListener mHandler;

  /**
   * Same pattern as mHandler: the abstract setter stores it and getSelectLearnersViewModel returns
   * it unchanged, and null is a valid value.
   */
  @Bindable
  protected SelectLearnersViewModel mSelectLearnersViewModel;

  protected FragmentSelectLearnersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SearchView filterSearch, TextView itemInfo,
      RecyclerView learnersRecyclerView, FrameLayout selectClass,
      LayoutToolbarBinding toolbarLayout) {
    // _localFieldCount is the number of observable slots the subclass watches; it is passed
    // straight to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.filterSearch = filterSearch;
    this.itemInfo = itemInfo;
    this.learnersRecyclerView = learnersRecyclerView;
    this.selectClass = selectClass;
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

  /**
   * Abstract; getSelectLearnersViewModel reads mSelectLearnersViewModel, so an implementation is
   * expected to store the model there.
   */
  public abstract void setSelectLearnersViewModel(@Nullable SelectLearnersViewModel selectLearnersViewModel);

  @Nullable
  public SelectLearnersViewModel getSelectLearnersViewModel() {
    return mSelectLearnersViewModel;
  }

  /**
   * Uses the default binding component. With attachToRoot false, root only supplies layout
   * parameters and the inflated view is not added to it.
   */
  @NonNull
  public static FragmentSelectLearnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentSelectLearnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectLearnersBinding>inflateInternal(inflater, R.layout.fragment_select_learners, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectLearnersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentSelectLearnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false, so the returned root view has no parent and the caller
    // attaches it.
    return ViewDataBinding.<FragmentSelectLearnersBinding>inflateInternal(inflater, R.layout.fragment_select_learners, null, false, component);
  }

  /**
   * Binds an already inflated view instead of inflating a new one, using the default component.
   */
  public static FragmentSelectLearnersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentSelectLearnersBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_select_learners layout for the cast to hold.
    return (FragmentSelectLearnersBinding)bind(component, view, R.layout.fragment_select_learners);
  }
}
