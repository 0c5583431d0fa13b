/*
 * Declares the attachments block binding: four non-null view references fixed at construction,
 * plus two bindable values, a visibility flag and a title, whose setters the concrete subclass
 * must supply. Getters return only the last value a setter stored, so they read null until a
 * setter is called. Every static inflate and bind overload resolves to
 * layout_observation_details_block_attachments, and the shorter overloads fill in
 * DataBindingUtil's default component.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selverex.tobap.R;
import com.github.florent37.expansionpanel.ExpansionLayout;

public abstract class LayoutObservationDetailsBlockAttachmentsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat attachmentLayout;

  @NonNull
  public final RecyclerView attachmentsRecyclerView;

  @NonNull
  public final ExpansionLayout expansionLayoutObjectives;

  @NonNull
  public final ImageView headerIndicatorObjectives;

  /**
   * Drives the outer layout's visibility in the concrete binding, where null is treated the same
   * as false.
   */
  @Bindable
  protected Boolean mIsVisible;

  @Bindable
  protected String mTitle;

  /**
   * The view arguments arrive already cast from the subclass's binding array, in the order
   * attachmentLayout, attachmentsRecyclerView, expansionLayoutObjectives,
   * headerIndicatorObjectives.
   */
  protected LayoutObservationDetailsBlockAttachmentsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayoutCompat attachmentLayout,
      RecyclerView attachmentsRecyclerView, ExpansionLayout expansionLayoutObjectives,
      ImageView headerIndicatorObjectives) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachmentLayout = attachmentLayout;
    this.attachmentsRecyclerView = attachmentsRecyclerView;
    this.expansionLayoutObjectives = expansionLayoutObjectives;
    this.headerIndicatorObjectives = headerIndicatorObjectives;
  }

  public abstract void setIsVisible(@Nullable Boolean isVisible);

  @Nullable
  public Boolean getIsVisible() {
    return mIsVisible;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static LayoutObservationDetailsBlockAttachmentsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout parameters, and the caller must add
    // the returned root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutObservationDetailsBlockAttachmentsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutObservationDetailsBlockAttachmentsBinding>inflateInternal(inflater, R.layout.layout_observation_details_block_attachments, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutObservationDetailsBlockAttachmentsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutObservationDetailsBlockAttachmentsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns a root that is not attached to any parent.
    return ViewDataBinding.<LayoutObservationDetailsBlockAttachmentsBinding>inflateInternal(inflater, R.layout.layout_observation_details_block_attachments, null, false, component);
  }

  public static LayoutObservationDetailsBlockAttachmentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutObservationDetailsBlockAttachmentsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new one; the cast
    // expects the binding that data binding registers for
    // layout_observation_details_block_attachments.
    return (LayoutObservationDetailsBlockAttachmentsBinding)bind(component, view, R.layout.layout_observation_details_block_attachments);
  }
}
