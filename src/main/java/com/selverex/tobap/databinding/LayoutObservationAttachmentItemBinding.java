/*
 * Declares the binding for an attachment list item. It holds the item's container and description
 * views plus a bindable attachment entity and selection callback, and leaves their setters to a
 * subclass. Its static inflate and bind helpers load or wrap the attachment item layout, using
 * DataBindingUtil's default component when none is given.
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
import com.selverex.tobap.adapter.ISelectAttachmentClickCallback;
import com.selverex.tobap.db.entity.AttachmentEntity;

public abstract class LayoutObservationAttachmentItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView observationObjectiveDescription;

  @NonNull
  public final LinearLayoutCompat observationObjectiveItem;

  /**
   * Bindable fields are protected so subclass setters can write them; they are null until set, and
   * the getters return them unchanged.
   */
  @Bindable
  protected AttachmentEntity mItem;

  @Bindable
  protected ISelectAttachmentClickCallback mCallback;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass watches.
   */
  protected LayoutObservationAttachmentItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView observationObjectiveDescription,
      LinearLayoutCompat observationObjectiveItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.observationObjectiveDescription = observationObjectiveDescription;
    this.observationObjectiveItem = observationObjectiveItem;
  }

  /**
   * Abstract; a subclass must store the value and schedule a rebind for the views to change.
   */
  public abstract void setItem(@Nullable AttachmentEntity item);

  @Nullable
  public AttachmentEntity getItem() {
    return mItem;
  }

  public abstract void setCallback(@Nullable ISelectAttachmentClickCallback callback);

  @Nullable
  public ISelectAttachmentClickCallback getCallback() {
    return mCallback;
  }

  /**
   * This overload supplies the default component; the deprecated four-argument form takes one
   * explicitly, and both call inflateInternal with this layout.
   */
  @NonNull
  public static LayoutObservationAttachmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutObservationAttachmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_observation_attachment_item, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and does not attach, so the caller must add the root view itself.
   */
  @NonNull
  public static LayoutObservationAttachmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutObservationAttachmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_observation_attachment_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout; the cast fails with ClassCastException if that
   * view's binding is of another type.
   */
  public static LayoutObservationAttachmentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutObservationAttachmentItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutObservationAttachmentItemBinding)bind(component, view, R.layout.layout_observation_attachment_item);
  }
}
