package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;
import com.selverex.tobap.db.entity.ObservationParentNoteEntity;

/**
 * Binding for one parent note row: the note title given by the adapter and the note text. It
 * exposes no views.
 */
public abstract class LayoutObservationParentNotesItemBinding extends ViewDataBinding {
  @Bindable
  protected ObservationParentNoteEntity mObservationParentNote;

  @Bindable
  protected String mNoteItemTitle;

  protected LayoutObservationParentNotesItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setObservationParentNote(@Nullable ObservationParentNoteEntity observationParentNote);

  @Nullable
  public ObservationParentNoteEntity getObservationParentNote() {
    return mObservationParentNote;
  }

  /**
   * The title line; null leaves it empty.
   */
  public abstract void setNoteItemTitle(@Nullable String noteItemTitle);

  @Nullable
  public String getNoteItemTitle() {
    return mNoteItemTitle;
  }

  @NonNull
  public static LayoutObservationParentNotesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static LayoutObservationParentNotesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutObservationParentNotesItemBinding>inflateInternal(inflater, R.layout.layout_observation_parent_notes_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutObservationParentNotesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static LayoutObservationParentNotesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutObservationParentNotesItemBinding>inflateInternal(inflater, R.layout.layout_observation_parent_notes_item, null, false, component);
  }

  public static LayoutObservationParentNotesItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static LayoutObservationParentNotesItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a layout_observation_parent_notes_item layout for the cast to hold.
    return (LayoutObservationParentNotesItemBinding)bind(component, view, R.layout.layout_observation_parent_notes_item);
  }
}
