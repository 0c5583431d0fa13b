/*
 * Gives list code a typed handle on one objective selection row. The static inflate and bind
 * methods create or attach the row's layout and return the binding. The two bindable fields hold
 * the objective and the click callback, and the abstract setters exist for the concrete binding to
 * fill in. The tick and description views are exposed as fields so code can reach them without a
 * lookup.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;
import com.selverex.tobap.adapter.ISelectObjectiveClickCallback;
import com.selverex.tobap.db.entity.ObjectiveEntity;

/**
 * Binding for one row of the objective selection list: the tick, the description and the
 * category path of an objective. A click is passed to the callback.
 */
public abstract class LayoutSelectObjectiveItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView objectiveDescription;

  @NonNull
  public final AppCompatImageView selectObjective;

  /**
   * Holds the last value given to setObjectiveItem; it is null until then.
   */
  @Bindable
  protected ObjectiveEntity mObjectiveItem;

  @Bindable
  protected ISelectObjectiveClickCallback mCallback;

  /**
   * The concrete binding passes in the views it has already mapped from the layout; this
   * constructor only stores them.
   */
  protected LayoutSelectObjectiveItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView objectiveDescription, AppCompatImageView selectObjective) {
    super(_bindingComponent, _root, _localFieldCount);
    this.objectiveDescription = objectiveDescription;
    this.selectObjective = selectObjective;
  }

  public abstract void setObjectiveItem(@Nullable ObjectiveEntity objectiveItem);

  @Nullable
  public ObjectiveEntity getObjectiveItem() {
    return mObjectiveItem;
  }

  /**
   * The callback is stored separately from the objective, so the same listener can serve every row
   * while the objective changes.
   */
  public abstract void setCallback(@Nullable ISelectObjectiveClickCallback callback);

  @Nullable
  public ISelectObjectiveClickCallback getCallback() {
    return mCallback;
  }

  @NonNull
  public static LayoutSelectObjectiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static LayoutSelectObjectiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the row
    // itself, as a RecyclerView adapter must.
    return ViewDataBinding.<LayoutSelectObjectiveItemBinding>inflateInternal(inflater, R.layout.layout_select_objective_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSelectObjectiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the row's root layout parameters from XML are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static LayoutSelectObjectiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root with attach false returns a detached row view.
    return ViewDataBinding.<LayoutSelectObjectiveItemBinding>inflateInternal(inflater, R.layout.layout_select_objective_item, null, false, component);
  }

  public static LayoutSelectObjectiveItemBinding bind(@NonNull View view) {
    // Use this for a view already inflated from layout_select_objective_item; it returns the
    // binding for that view rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static LayoutSelectObjectiveItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a layout_select_objective_item layout for the cast to hold.
    return (LayoutSelectObjectiveItemBinding)bind(component, view, R.layout.layout_select_objective_item);
  }
}
