/*
 * Declares the binding contract for the next-step objectives block. It holds final references to
 * five views and keeps five bindable values: title, info flag, click handler, edit flag and
 * visibility. The setters are left abstract so a subclass decides how each change reaches the
 * views, and the getters only read back the last stored value. Callers get an instance through an
 * inflate overload or bind. Each of these ends in ViewDataBinding with the same layout resource,
 * using the default binding component unless one is passed in.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selverex.tobap.R;
import com.github.florent37.expansionpanel.ExpansionLayout;

public abstract class LayoutObservationDetailsBlockNextStepObjectivesBinding extends ViewDataBinding {
  @NonNull
  public final TextView addNextStepObjectivesTextView;

  @NonNull
  public final TextView editNextStepObjectivesTextView;

  @NonNull
  public final ExpansionLayout expansionLayoutNextStepObjectives;

  @NonNull
  public final ImageView headerIndicatorNextStepObjectives;

  @NonNull
  public final RecyclerView nextStepObjectivesRecyclerView;

  /**
   * Each bindable field stays null until its setter stores a value, so every getter below can
   * return null.
   */
  @Bindable
  protected String mTitle;

  @Bindable
  protected Boolean mInfoEnabled;

  @Bindable
  protected View.OnClickListener mHandler;

  @Bindable
  protected Boolean mEditEnabled;

  @Bindable
  protected Boolean mIsVisible;

  /**
   * The subclass locates the views and passes them in, and they are assigned once here.
   * _localFieldCount goes straight to ViewDataBinding and counts observable fields the subclass
   * tracks.
   */
  protected LayoutObservationDetailsBlockNextStepObjectivesBinding(Object _bindingComponent,
      View _root, int _localFieldCount, TextView addNextStepObjectivesTextView,
      TextView editNextStepObjectivesTextView, ExpansionLayout expansionLayoutNextStepObjectives,
      ImageView headerIndicatorNextStepObjectives, RecyclerView nextStepObjectivesRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addNextStepObjectivesTextView = addNextStepObjectivesTextView;
    this.editNextStepObjectivesTextView = editNextStepObjectivesTextView;
    this.expansionLayoutNextStepObjectives = expansionLayoutNextStepObjectives;
    this.headerIndicatorNextStepObjectives = headerIndicatorNextStepObjectives;
    this.nextStepObjectivesRecyclerView = nextStepObjectivesRecyclerView;
  }

  /**
   * Abstract so an implementation can also mark the value as changed and schedule a rebind,
   * instead of only storing it.
   */
  public abstract void setTitle(@Nullable String Title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setInfoEnabled(@Nullable Boolean InfoEnabled);

  @Nullable
  public Boolean getInfoEnabled() {
    return mInfoEnabled;
  }

  public abstract void setHandler(@Nullable View.OnClickListener Handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  public abstract void setEditEnabled(@Nullable Boolean EditEnabled);

  @Nullable
  public Boolean getEditEnabled() {
    return mEditEnabled;
  }

  public abstract void setIsVisible(@Nullable Boolean IsVisible);

  @Nullable
  public Boolean getIsVisible() {
    return mIsVisible;
  }

  @NonNull
  public static LayoutObservationDetailsBlockNextStepObjectivesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutObservationDetailsBlockNextStepObjectivesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Always inflates the same layout resource. When attachToRoot is false, root is used only for
    // layout parameters, following LayoutInflater rules.
    return ViewDataBinding.<LayoutObservationDetailsBlockNextStepObjectivesBinding>inflateInternal(inflater, R.layout.layout_observation_details_block_next_step_objectives, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutObservationDetailsBlockNextStepObjectivesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutObservationDetailsBlockNextStepObjectivesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and no attach, so the returned root gets no layout parameters from a
    // container.
    return ViewDataBinding.<LayoutObservationDetailsBlockNextStepObjectivesBinding>inflateInternal(inflater, R.layout.layout_observation_details_block_next_step_objectives, null, false, component);
  }

  public static LayoutObservationDetailsBlockNextStepObjectivesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutObservationDetailsBlockNextStepObjectivesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for view using this layout id. The cast relies on view being
    // the root of that layout.
    return (LayoutObservationDetailsBlockNextStepObjectivesBinding)bind(component, view, R.layout.layout_observation_details_block_next_step_objectives);
  }
}
