/*
 * Declares the binding for an objective row. It exposes the row container and its description text
 * view as public fields and holds three bindable inputs: an objective, a click callback and an
 * isNextStepObjectives flag. Their setters are supplied by the concrete subclass. Every static
 * inflate and bind method resolves to layout_observation_objective_item, using DataBindingUtil's
 * default component unless the caller passes one.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;
import com.selverex.tobap.adapter.IObservationObjectiveClickCallback;
import com.selverex.tobap.db.entity.ObjectiveEntity;

public abstract class LayoutObservationObjectiveItemBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TextView observationObjectiveDescription;

  @NonNull
  public final LinearLayoutCompat observationObjectiveItem;

  /**
   * The bindable inputs start null and change only through the abstract setters, which the
   * subclass implements.
   */
  @Bindable
  protected ObjectiveEntity mObjectiveItem;

  @Bindable
  protected IObservationObjectiveClickCallback mCallback;

  @Bindable
  protected Boolean mIsNextStepObjectives;

  /**
   * The subclass passes in the two views it located, so callers can reach them directly through
   * the final fields.
   */
  protected LayoutObservationObjectiveItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView observationObjectiveDescription,
      LinearLayoutCompat observationObjectiveItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.observationObjectiveDescription = observationObjectiveDescription;
    this.observationObjectiveItem = observationObjectiveItem;
  }

  public abstract void setObjectiveItem(@Nullable ObjectiveEntity objectiveItem);

  @Nullable
  public ObjectiveEntity getObjectiveItem() {
    return mObjectiveItem;
  }

  public abstract void setCallback(@Nullable IObservationObjectiveClickCallback callback);

  @Nullable
  public IObservationObjectiveClickCallback getCallback() {
    return mCallback;
  }

  public abstract void setIsNextStepObjectives(@Nullable Boolean isNextStepObjectives);

  @Nullable
  public Boolean getIsNextStepObjectives() {
    return mIsNextStepObjectives;
  }

  @NonNull
  public static LayoutObservationObjectiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the given parent and, when attachToRoot is true, adds the row to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutObservationObjectiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutObservationObjectiveItemBinding>inflateInternal(inflater, R.layout.layout_observation_objective_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutObservationObjectiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutObservationObjectiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the row is not attached to any view group.
    return ViewDataBinding.<LayoutObservationObjectiveItemBinding>inflateInternal(inflater, R.layout.layout_observation_objective_item, null, false, component);
  }

  public static LayoutObservationObjectiveItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutObservationObjectiveItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from layout_observation_objective_item.
    return (LayoutObservationObjectiveItemBinding)bind(component, view, R.layout.layout_observation_objective_item);
  }
}
