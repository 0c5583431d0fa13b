/*
 * Binds a note row. The title comes from the school note item, the observation note's value is
 * shown in both an editable field and a read-only text view, and the editable flag decides which
 * of the two is visible. Setters mark bits in mDirtyFlags, and executeBindings refreshes only the
 * views whose inputs changed. Binding is two-way: text watchers installed on the first pass copy
 * the text of either view back into the current observation note through setValue. The constructor
 * calls invalidateAll, which guarantees that first full pass.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutObservationNotesItemBindingImpl extends LayoutObservationNotesItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every located view carries a binding, so mapBindings needs no extra id table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText noteEditor;
    @NonNull
    private final android.widget.TextView noteViewer;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener noteEditorandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of observationNote.value
            //         is observationNote !=null
            boolean observationNoteJavaLangObjectNull = false;
            //         observationNote
            com.selverex.tobap.db.entity.ObservationNoteEntity observationNote = mObservationNote;
            //         androidx.databinding.adapters.TextViewBindingAdapter.getTextString(noteEditor)
            java.lang.String androidxDatabindingAdaptersTextViewBindingAdapterGetTextStringNoteEditor = null;

            //         androidx.databinding.adapters.TextViewBindingAdapter.getTextString(noteEditor)
            androidxDatabindingAdaptersTextViewBindingAdapterGetTextStringNoteEditor = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(noteEditor);


            // is observationNote !=null
            observationNoteJavaLangObjectNull = (observationNote) != (null);
            if (observationNoteJavaLangObjectNull) {




                observationNote.setValue(androidxDatabindingAdaptersTextViewBindingAdapterGetTextStringNoteEditor);
            }
        }
    };
    /**
     * Does the same write-back for the read-only viewer, so any change to its text also assigns
     * the value to the note.
     */
    private androidx.databinding.InverseBindingListener noteViewerandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of observationNote.value
            //         is observationNote !=null
            boolean observationNoteJavaLangObjectNull = false;
            //         observationNote
            com.selverex.tobap.db.entity.ObservationNoteEntity observationNote = mObservationNote;
            //         androidx.databinding.adapters.TextViewBindingAdapter.getTextString(noteViewer)
            java.lang.String androidxDatabindingAdaptersTextViewBindingAdapterGetTextStringNoteViewer = null;

            //         androidx.databinding.adapters.TextViewBindingAdapter.getTextString(noteViewer)
            androidxDatabindingAdaptersTextViewBindingAdapterGetTextStringNoteViewer = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(noteViewer);


            // is observationNote !=null
            observationNoteJavaLangObjectNull = (observationNote) != (null);
            if (observationNoteJavaLangObjectNull) {




                observationNote.setValue(androidxDatabindingAdaptersTextViewBindingAdapterGetTextStringNoteViewer);
            }
        }
    };

    public LayoutObservationNotesItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 root layout, 1 title, 2 editor, 3 viewer.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutObservationNotesItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.noteEditor = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.noteEditor.setTag(null);
        this.noteViewer = (android.widget.TextView) bindings[3];
        this.noteViewer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit. Every mask tested in executeBindings (0x9, 0xa,
                // 0xc, 0x8) includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (17 == variableId) {
            setEditable((java.lang.Boolean) variable);
        }
        else if (55 == variableId) {
            setObservationNote((com.selverex.tobap.db.entity.ObservationNoteEntity) variable);
        }
        else if (48 == variableId) {
            setNoteItem((com.selverex.tobap.db.entity.SchoolNoteEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEditable(@Nullable java.lang.Boolean Editable) {
        // Each setter stores its value, sets its bit (0x1 editable, 0x2 observation note, 0x4 note
        // item), notifies observers, and schedules a rebind.
        this.mEditable = Editable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setObservationNote(@Nullable com.selverex.tobap.db.entity.ObservationNoteEntity ObservationNote) {
        this.mObservationNote = ObservationNote;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    @Override
    public void setNoteItem(@Nullable com.selverex.tobap.db.entity.SchoolNoteEntity NoteItem) {
        this.mNoteItem = NoteItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so changes inside the note objects are seen only when
        // a setter is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so setter calls during this pass
            // schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean editable = mEditable;
        com.selverex.tobap.db.entity.ObservationNoteEntity observationNote = mObservationNote;
        com.selverex.tobap.db.entity.SchoolNoteEntity noteItem = mNoteItem;
        boolean editableNot = false;
        java.lang.String observationNoteValue = null;
        java.lang.String noteItemTitle = null;

        // 0x9 means a full refresh or a change to editable. A null editable unboxes to false, so
        // editableNot becomes true.
        if ((dirtyFlags & 0x9L) != 0) {
            // read !editable
            editableNot = !androidx.databinding.ViewDataBinding.safeUnbox(editable);
        }
        // 0xa means a full refresh or a change to the note. A null note leaves the value null.
        if ((dirtyFlags & 0xaL) != 0) {

                if (observationNote != null) {
                    // read observationNote.value
                    observationNoteValue = observationNote.getValue();
                }
        }
        // 0xc means a full refresh or a change to the note item. A null item leaves the title
        // null.
        if ((dirtyFlags & 0xcL) != 0) {

                if (noteItem != null) {
                    // read noteItem.title
                    noteItemTitle = noteItem.getTitle();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, noteItemTitle);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Both views get the same value. On the first pass the text is set before the watchers
            // are installed below, so that initial set does not write back to the note.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteEditor, observationNoteValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteViewer, observationNoteValue);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The editor receives editable as a boxed value and the viewer receives its negation,
            // so the two views get opposite values whenever editable is non-null.
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.noteEditor, editable);
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.noteViewer, editableNot);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Watchers are installed only on the full-refresh pass. The three null handlers mean
            // that only the inverse listener reacts to edits.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.noteEditor, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, noteEditorandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.noteViewer, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, noteViewerandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
}
