/*
 * Declares the binding for the "more" section of the observation details screen. It exposes the
 * draft switch, an expansion panel and that panel's header indicator, along with four bindable
 * variables: a details view model, a title, a visibility flag and a click handler. A concrete
 * subclass implements the setters. The static inflate and bind overloads create or attach the
 * binding for layout_observation_details_block_more. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;
import com.selverex.tobap.model.viewmodel.ObservationDetailsViewModel;
import com.github.florent37.expansionpanel.ExpansionLayout;

public abstract class LayoutObservationDetailsBlockMoreBinding extends ViewDataBinding {
  /**
   * Its checked state follows the view model's status, and taps on it go to mHandler.
   */
  public final SwitchCompat draftSwitch;

  /**
   * No bound value is applied to this view. It is kept here so callers can reach it.
   */
  public final ExpansionLayout expansionLayoutMore;

  public final ImageView headerIndicatorMore;

  @Bindable
  protected ObservationDetailsViewModel mDetailsViewModel;

  @Bindable
  protected String mTitle;

  /**
   * Boxed so it can be null. When it is applied, null counts as false and hides the section.
   */
  @Bindable
  protected Boolean mIsVisible;

  /**
   * Attached to the draft switch, not to the header.
   */
  @Bindable
  protected View.OnClickListener mHandler;

  /**
   * The view arguments are stored in public final fields. _localFieldCount sets how many
   * observable fields the binding may register on.
   */
  protected LayoutObservationDetailsBlockMoreBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SwitchCompat draftSwitch, ExpansionLayout expansionLayoutMore,
      ImageView headerIndicatorMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.draftSwitch = draftSwitch;
    this.expansionLayoutMore = expansionLayoutMore;
    this.headerIndicatorMore = headerIndicatorMore;
  }

  public abstract void setDetailsViewModel(
      @Nullable ObservationDetailsViewModel detailsViewModel);

  @Nullable
  public ObservationDetailsViewModel getDetailsViewModel() {
    return mDetailsViewModel;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setIsVisible(@Nullable Boolean isVisible);

  @Nullable
  public Boolean getIsVisible() {
    return mIsVisible;
  }

  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  @NonNull
  public static LayoutObservationDetailsBlockMoreBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutObservationDetailsBlockMoreBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true, the inflated section is added to root. Root also supplies layout
    // params when the section is not attached.
    return ViewDataBinding.<LayoutObservationDetailsBlockMoreBinding>inflateInternal(inflater, R.layout.layout_observation_details_block_more, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutObservationDetailsBlockMoreBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutObservationDetailsBlockMoreBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root view is left detached and gets no layout params from a
    // container.
    return ViewDataBinding.<LayoutObservationDetailsBlockMoreBinding>inflateInternal(inflater, R.layout.layout_observation_details_block_more, null, false, component);
  }

  public static LayoutObservationDetailsBlockMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutObservationDetailsBlockMoreBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from layout_observation_details_block_more.
    return (LayoutObservationDetailsBlockMoreBinding)bind(component, view, R.layout.layout_observation_details_block_more);
  }
}
