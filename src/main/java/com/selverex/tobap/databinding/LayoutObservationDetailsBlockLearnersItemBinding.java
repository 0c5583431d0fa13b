/*
 * Declares the binding for one learner row. It holds the row's four views and four bindable
 * variables: the learner, an image size, a click callback and an edit-mode flag. The setters are
 * abstract, so a concrete subclass decides how each assignment marks the row for redrawing, while
 * the getters just return the stored fields. The static inflate and bind overloads either create
 * the row from its layout resource or attach to a view that already exists. The overloads without
 * a component pass DataBindingUtil's default component on to the deprecated ones, which do the
 * real work.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;
import com.selverex.tobap.adapter.IObservationLearnerClickCallback;
import com.selverex.tobap.db.entity.LearnerEntity;

public abstract class LayoutObservationDetailsBlockLearnersItemBinding extends ViewDataBinding {
  public final AppCompatImageView delete;

  /**
   * Shows the learner's display name once the binding has run.
   */
  public final TextView itemInfo;

  public final LinearLayout learnerFl;

  /**
   * Receives the learner portrait, loaded at the size held in mImageSize.
   */
  public final AppCompatImageView preview;

  @Bindable
  protected LearnerEntity mLearner;

  @Bindable
  protected Integer mImageSize;

  @Bindable
  protected IObservationLearnerClickCallback mCallback;

  /**
   * Held as an ObservableBoolean rather than a plain boolean, so flipping its value, and not only
   * replacing the object, can redraw the delete icon.
   */
  @Bindable
  protected ObservableBoolean mEditMode;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields this binding may register
   * listeners on. The views are kept in public final fields so callers can reach them directly.
   */
  protected LayoutObservationDetailsBlockLearnersItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView delete, TextView itemInfo, LinearLayout learnerFl,
      AppCompatImageView preview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.delete = delete;
    this.itemInfo = itemInfo;
    this.learnerFl = learnerFl;
    this.preview = preview;
  }

  public abstract void setLearner(@Nullable LearnerEntity learner);

  @Nullable
  public LearnerEntity getLearner() {
    return mLearner;
  }

  public abstract void setImageSize(@Nullable Integer imageSize);

  @Nullable
  public Integer getImageSize() {
    return mImageSize;
  }

  public abstract void setCallback(@Nullable IObservationLearnerClickCallback callback);

  @Nullable
  public IObservationLearnerClickCallback getCallback() {
    return mCallback;
  }

  public abstract void setEditMode(@Nullable ObservableBoolean editMode);

  @Nullable
  public ObservableBoolean getEditMode() {
    return mEditMode;
  }

  @NonNull
  public static LayoutObservationDetailsBlockLearnersItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component so callers do not have to pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutObservationDetailsBlockLearnersItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true, the new row is added to root. Root also provides layout params when
    // the row is not attached.
    return ViewDataBinding.<LayoutObservationDetailsBlockLearnersItemBinding>inflateInternal(inflater, R.layout.layout_observation_details_block_learners_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutObservationDetailsBlockLearnersItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutObservationDetailsBlockLearnersItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the row gets no layout params from a container and stays detached.
    return ViewDataBinding.<LayoutObservationDetailsBlockLearnersItemBinding>inflateInternal(inflater, R.layout.layout_observation_details_block_learners_item, null, false, component);
  }

  public static LayoutObservationDetailsBlockLearnersItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutObservationDetailsBlockLearnersItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from layout_observation_details_block_learners_item. The cast assumes the
    // binding found for that layout is of this type.
    return (LayoutObservationDetailsBlockLearnersItemBinding)bind(component, view, R.layout.layout_observation_details_block_learners_item);
  }
}
