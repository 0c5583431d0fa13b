/*
 * Declares the typed binding for the observation filter layout. It has final fields for the filter
 * views, the date-choice views and the included toolbar binding, plus protected @Bindable fields
 * for a view model and a click handler. The static inflate and bind methods all target
 * R.layout.fragment_observation_filter. The setters are abstract, and the getters return the
 * protected fields, which are null until assigned.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;
import com.selverex.tobap.model.viewmodel.ObservationFilterViewModel;
import com.selverex.tobap.view.ObservationFilterDateView;
import com.selverex.tobap.view.ObservationFilterView;

public abstract class FragmentObservationFilterBinding extends ViewDataBinding {
  /**
   * Eight fields share the app's ObservationFilterView type: category, class, framework, learner
   * tag, learner, level, observation tag and observer.
   */
  @NonNull
  public final ObservationFilterView categoryView;

  @NonNull
  public final ObservationFilterView classView;

  /**
   * Start and end dates use ObservationFilterDateView, while the today, week, month and range
   * choices are plain TextViews.
   */
  @NonNull
  public final ObservationFilterDateView dateEndView;

  @NonNull
  public final TextView dateMonthView;

  @NonNull
  public final TextView dateRangeView;

  @NonNull
  public final ObservationFilterDateView dateStartView;

  @NonNull
  public final TextView dateTodayView;

  @NonNull
  public final TextView dateWeekView;

  @NonNull
  public final ObservationFilterView frameworkView;

  @NonNull
  public final ObservationFilterView learnerTagView;

  @NonNull
  public final ObservationFilterView learnerView;

  @NonNull
  public final ObservationFilterView levelView;

  @NonNull
  public final ObservationFilterView observationTagView;

  @NonNull
  public final ObservationFilterView observerView;

  /**
   * The toolbar is held as its binding object, not as a view.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  @Bindable
  protected ObservationFilterViewModel mViewModel;

  @Bindable
  protected View.OnClickListener mHandler;

  /**
   * _localFieldCount is passed to ViewDataBinding; the views and the toolbar binding are stored in
   * the order given.
   */
  protected FragmentObservationFilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ObservationFilterView categoryView, ObservationFilterView classView,
      ObservationFilterDateView dateEndView, TextView dateMonthView, TextView dateRangeView,
      ObservationFilterDateView dateStartView, TextView dateTodayView, TextView dateWeekView,
      ObservationFilterView frameworkView, ObservationFilterView learnerTagView,
      ObservationFilterView learnerView, ObservationFilterView levelView,
      ObservationFilterView observationTagView, ObservationFilterView observerView,
      LayoutToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryView = categoryView;
    this.classView = classView;
    this.dateEndView = dateEndView;
    this.dateMonthView = dateMonthView;
    this.dateRangeView = dateRangeView;
    this.dateStartView = dateStartView;
    this.dateTodayView = dateTodayView;
    this.dateWeekView = dateWeekView;
    this.frameworkView = frameworkView;
    this.learnerTagView = learnerTagView;
    this.learnerView = learnerView;
    this.levelView = levelView;
    this.observationTagView = observationTagView;
    this.observerView = observerView;
    this.toolbarLayout = toolbarLayout;
  }

  public abstract void setViewModel(@Nullable ObservationFilterViewModel viewModel);

  public ObservationFilterViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setHandler(@Nullable View.OnClickListener handler);

  public View.OnClickListener getHandler() {
    return mHandler;
  }

  /**
   * Uses the default component. With attachToRoot false, root only supplies layout parameters.
   */
  @NonNull
  public static FragmentObservationFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentObservationFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentObservationFilterBinding>inflateInternal(inflater, R.layout.fragment_observation_filter, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so no parent layout parameters are applied.
   */
  @NonNull
  public static FragmentObservationFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentObservationFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentObservationFilterBinding>inflateInternal(inflater, R.layout.fragment_observation_filter, null, false, component);
  }

  /**
   * Binds an already inflated view using the default component and casts the result to this type.
   */
  public static FragmentObservationFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentObservationFilterBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentObservationFilterBinding)bind(component, view, R.layout.fragment_observation_filter);
  }
}
