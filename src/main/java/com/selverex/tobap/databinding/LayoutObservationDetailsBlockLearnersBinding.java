/*
 * Declares the learners block binding: seven view references fixed at construction, plus five
 * bindable values, which are a click handler, three Boolean switches and a title. The concrete
 * subclass must supply their setters. Getters return whatever a setter last stored, or null before
 * any setter is called. Every static inflate and bind overload resolves to
 * layout_observation_details_block_learners, and the shorter ones substitute DataBindingUtil's
 * default component.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selverex.tobap.R;
import com.github.florent37.expansionpanel.ExpansionLayout;

public abstract class LayoutObservationDetailsBlockLearnersBinding extends ViewDataBinding {
  /**
   * The add, done and edit TextViews receive the same click handler in the concrete binding, so a
   * handler that must act per view has to check which view it receives.
   */
  @NonNull
  public final TextView addLearnersTextView;

  @NonNull
  public final TextView doneLearnersTextView;

  @NonNull
  public final TextView editLearnersTextView;

  @NonNull
  public final ExpansionLayout expansionLayoutLearners;

  @NonNull
  public final ImageView headerIndicatorLearners;

  @NonNull
  public final LinearLayoutCompat learnersLayout;

  @NonNull
  public final RecyclerView learnersRecyclerView;

  /**
   * In the concrete binding, true makes the edit TextView VISIBLE, and false or null makes it
   * GONE.
   */
  @Bindable
  protected Boolean mEditEnabled;

  /**
   * Passed as-is, possibly null, to goneUnless for the done TextView.
   */
  @Bindable
  protected Boolean mEditMode;

  @Bindable
  protected View.OnClickListener mHandler;

  /**
   * Chooses the edit TextView's text: the add string when true, the edit string when false or
   * null. It is also passed to goneUnless for the add TextView.
   */
  @Bindable
  protected Boolean mInfoEnabled;

  @Bindable
  protected String mTitle;

  /**
   * The views arrive already cast from the subclass's binding array, in the same order as these
   * parameters.
   */
  protected LayoutObservationDetailsBlockLearnersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addLearnersTextView, TextView doneLearnersTextView,
      TextView editLearnersTextView, ExpansionLayout expansionLayoutLearners,
      ImageView headerIndicatorLearners, LinearLayoutCompat learnersLayout,
      RecyclerView learnersRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addLearnersTextView = addLearnersTextView;
    this.doneLearnersTextView = doneLearnersTextView;
    this.editLearnersTextView = editLearnersTextView;
    this.expansionLayoutLearners = expansionLayoutLearners;
    this.headerIndicatorLearners = headerIndicatorLearners;
    this.learnersLayout = learnersLayout;
    this.learnersRecyclerView = learnersRecyclerView;
  }

  public abstract void setEditEnabled(@Nullable Boolean editEnabled);

  @Nullable
  public Boolean getEditEnabled() {
    return mEditEnabled;
  }

  public abstract void setEditMode(@Nullable Boolean editMode);

  @Nullable
  public Boolean getEditMode() {
    return mEditMode;
  }

  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  public abstract void setInfoEnabled(@Nullable Boolean infoEnabled);

  @Nullable
  public Boolean getInfoEnabled() {
    return mInfoEnabled;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static LayoutObservationDetailsBlockLearnersBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent supplies layout parameters without the inflated root
    // being added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutObservationDetailsBlockLearnersBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutObservationDetailsBlockLearnersBinding>inflateInternal(inflater, R.layout.layout_observation_details_block_learners, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutObservationDetailsBlockLearnersBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutObservationDetailsBlockLearnersBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root.
    return ViewDataBinding.<LayoutObservationDetailsBlockLearnersBinding>inflateInternal(inflater, R.layout.layout_observation_details_block_learners, null, false, component);
  }

  public static LayoutObservationDetailsBlockLearnersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutObservationDetailsBlockLearnersBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout; the cast expects the binding registered for
    // layout_observation_details_block_learners.
    return (LayoutObservationDetailsBlockLearnersBinding)bind(component, view, R.layout.layout_observation_details_block_learners);
  }
}
