/*
 * Gives typed access to the views of the fragment_observations layout and to two bindable
 * variables, the list view model and a click handler, as an abstract base that a data binding
 * subclass completes. Callers get an instance through the static inflate or bind methods. Each one
 * ends in ViewDataBinding.inflateInternal or bind with R.layout.fragment_observations, using the
 * default component when none is given. The constructor stores the views the subclass has located.
 * The variable setters are left to the subclass, while the getters only read the protected fields
 * back. Unlike the login binding, no included toolbar binding is held here: observationsToolbar is
 * a plain FrameLayout.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selverex.tobap.R;
import com.selverex.tobap.model.viewmodel.ObservationListViewModel;

/**
 * Binding for R.layout.fragment_observations: the observation list with its filter row, the
 * header menu texts and the bottom action bar.
 */
public abstract class FragmentObservationsBinding extends ViewDataBinding {
  /**
   * All fourteen view fields are final and set once in the constructor, so they always refer to
   * the views of the layout this binding was created from.
   */
  @NonNull
  public final FrameLayout bottomActionBar;

  @NonNull
  public final AppCompatTextView bottomMenuEmail;

  @NonNull
  public final LinearLayout browserLayout;

  @NonNull
  public final AppCompatImageView changeViewButton;

  /**
   * emptyList and filterClear are plain TextView, not AppCompatTextView like the other text
   * fields, so code must not cast them to the AppCompat type.
   */
  @NonNull
  public final TextView emptyList;

  @NonNull
  public final LinearLayout filter;

  @NonNull
  public final TextView filterClear;

  /**
   * There are two separate RecyclerView fields, filterRv and observationListRecyclerView, and this
   * class configures neither of them.
   */
  @NonNull
  public final RecyclerView filterRv;

  @NonNull
  public final AppCompatTextView menuCancel;

  @NonNull
  public final AppCompatTextView menuSelect;

  @NonNull
  public final RecyclerView observationListRecyclerView;

  @NonNull
  public final SwipeRefreshLayout observationListSwipeRefreshLayout;

  @NonNull
  public final FrameLayout observationsToolbar;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Protected so the subclass setter can store it; it is null until set, and the getter returns it
   * unchanged.
   */
  @Bindable
  protected ObservationListViewModel mObservationListViewModel;

  @Bindable
  protected View.OnClickListener mHandler;

  /**
   * _localFieldCount is the number of observable slots the superclass reserves; the views are
   * passed in the same order as the fields above.
   */
  protected FragmentObservationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bottomActionBar, AppCompatTextView bottomMenuEmail, LinearLayout browserLayout,
      AppCompatImageView changeViewButton, TextView emptyList, LinearLayout filter,
      TextView filterClear, RecyclerView filterRv, AppCompatTextView menuCancel,
      AppCompatTextView menuSelect, RecyclerView observationListRecyclerView,
      SwipeRefreshLayout observationListSwipeRefreshLayout, FrameLayout observationsToolbar,
      AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomActionBar = bottomActionBar;
    this.bottomMenuEmail = bottomMenuEmail;
    this.browserLayout = browserLayout;
    this.changeViewButton = changeViewButton;
    this.emptyList = emptyList;
    this.filter = filter;
    this.filterClear = filterClear;
    this.filterRv = filterRv;
    this.menuCancel = menuCancel;
    this.menuSelect = menuSelect;
    this.observationListRecyclerView = observationListRecyclerView;
    this.observationListSwipeRefreshLayout = observationListSwipeRefreshLayout;
    this.observationsToolbar = observationsToolbar;
    this.title = title;
  }

  public abstract void setObservationListViewModel(@Nullable ObservationListViewModel observationListViewModel);

  @Nullable
  public ObservationListViewModel getObservationListViewModel() {
    return mObservationListViewModel;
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
   * When no default component is set, DataBindingUtil.getDefaultComponent() returns null, and that
   * null is passed through unchanged.
   */
  @NonNull
  public static FragmentObservationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentObservationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentObservationsBinding>inflateInternal(inflater, R.layout.fragment_observations, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentObservationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentObservationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is detached, and the caller adds it
    // to a container.
    return ViewDataBinding.<FragmentObservationsBinding>inflateInternal(inflater, R.layout.fragment_observations, null, false, component);
  }

  /**
   * For a view that is already inflated; the inflate methods create the views instead.
   */
  public static FragmentObservationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentObservationsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_observations layout for the cast to hold.
    return (FragmentObservationsBinding)bind(component, view, R.layout.fragment_observations);
  }
}
