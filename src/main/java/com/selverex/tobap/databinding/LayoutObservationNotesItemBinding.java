/*
 * Declares the binding for a note row. It holds three bindable inputs, a school note item, an
 * observation note and an editable flag, and provides their getters; the setters are left to the
 * concrete subclass. Every static inflate and bind method ends in ViewDataBinding's
 * inflateInternal or bind with layout_observation_notes_item. The overloads without a component
 * pass DataBindingUtil's default component.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;
import com.selverex.tobap.db.entity.ObservationNoteEntity;
import com.selverex.tobap.db.entity.SchoolNoteEntity;

public abstract class LayoutObservationNotesItemBinding extends androidx.databinding.ViewDataBinding {
    /**
     * The bindable fields are read by the subclass's binding pass and change only through the
     * abstract setters.
     */
    @Nullable
    @Bindable
    protected SchoolNoteEntity mNoteItem;
    @Nullable
    @Bindable
    protected ObservationNoteEntity mObservationNote;
    @Nullable
    @Bindable
    protected Boolean mEditable;

    protected LayoutObservationNotesItemBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    public abstract void setNoteItem(@Nullable SchoolNoteEntity noteItem);
    @Nullable
    public SchoolNoteEntity getNoteItem() {
        return mNoteItem;
    }

    public abstract void setObservationNote(@Nullable ObservationNoteEntity observationNote);
    @Nullable
    public ObservationNoteEntity getObservationNote() {
        return mObservationNote;
    }

    public abstract void setEditable(@Nullable Boolean editable);
    @Nullable
    public Boolean getEditable() {
        return mEditable;
    }

    @NonNull
    public static LayoutObservationNotesItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates with the given parent and, when attachToRoot is true, adds the row to it.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutObservationNotesItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutObservationNotesItemBinding>inflateInternal(inflater, R.layout.layout_observation_notes_item, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutObservationNotesItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutObservationNotesItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the row is not attached to any view group.
        return ViewDataBinding.<LayoutObservationNotesItemBinding>inflateInternal(inflater, R.layout.layout_observation_notes_item, null, false, component);
    }
    @NonNull
    public static LayoutObservationNotesItemBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutObservationNotesItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from layout_observation_notes_item.
        return (LayoutObservationNotesItemBinding)bind(component, view, R.layout.layout_observation_notes_item);
    }
}
