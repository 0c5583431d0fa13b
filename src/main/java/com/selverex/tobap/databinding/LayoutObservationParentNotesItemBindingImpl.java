/*
 * Fills one parent note row from two variables. A setter stores its value, ORs a dirty bit into
 * mDirtyFlags and asks for a rebind. executeBindings later reads and clears those bits under the
 * object's lock and writes only the text views whose bits are set. The constructor maps the three
 * tagged views and then invalidates everything, so the first pass writes both texts even if no
 * setter has run. Setters and the bind pass share mDirtyFlags, so every access to it is
 * synchronized.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one parent note row: mboundView1 shows noteItemTitle, mboundView2 the note's value.
 * Dirty bits: 0x1 observationParentNote, 0x2 noteItemTitle, 0x4 full rebind.
 */
public class LayoutObservationParentNotesItemBindingImpl extends LayoutObservationParentNotesItemBinding  {

    /**
     * No included layouts, so mapBindings has nothing to expand.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the root, 1 the title (tag binding_1), 2 the note text (tag binding_2).
        sIncludes = null;
        // No view has an id, so every view is reached through its binding tag, and the base class
        // exposes none.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public LayoutObservationParentNotesItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a three-slot array by tag, which the private
        // constructor then casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutObservationParentNotesItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each mapping tag is cleared once the view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Without this first full invalidation, a row whose variables are never set would keep the
        // layout's static text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because the full-rebind bit already covers the
                // other two. For example, 0x4 & 0x5 and 0x4 & 0x6 are both nonzero, so both views
                // are written.
                mDirtyFlags = 0x4L;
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
        if (56 == variableId) {
            setObservationParentNote((com.selverex.tobap.db.entity.ObservationParentNoteEntity) variable);
        }
        else if (49 == variableId) {
            setNoteItemTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setObservationParentNote(@Nullable com.selverex.tobap.db.entity.ObservationParentNoteEntity ObservationParentNote) {
        this.mObservationParentNote = ObservationParentNote;
        synchronized(this) {
            // The bit is ORed so that a title change still pending is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    @Override
    public void setNoteItemTitle(@Nullable java.lang.String NoteItemTitle) {
        this.mNoteItemTitle = NoteItemTitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The empty switch means no observable fields are tracked (local field count 0), so
        // changes inside the note object are not seen until the setter runs again.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are taken and cleared together, so a setter that runs during this pass sets
            // a fresh bit and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.selverex.tobap.db.entity.ObservationParentNoteEntity observationParentNote = mObservationParentNote;
        java.lang.String observationParentNoteValue = null;
        java.lang.String noteItemTitle = mNoteItemTitle;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null note leaves the text empty.
                if (observationParentNote != null) {
                    // read observationParentNote.value
                    observationParentNoteValue = observationParentNote.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // Mask 0x6 means title or full rebind. If only setNoteItemTitle ran, the flags are
            // 0x2; 0x2 & 0x5 is 0, so the note text is left untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, noteItemTitle);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, observationParentNoteValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): observationParentNote
        flag 1 (0x2L): noteItemTitle
        flag 2 (0x4L): null
    flag mapping end*/
}
