/*
 * Binds a collapsible parent-notes block to five values: a click handler, notes text, a visibility
 * flag, a title and an info-enabled flag. Each setter stores its value, sets one dirty bit and
 * asks for a rebind. executeBindings later takes and clears the bits and updates only the views
 * whose bits are set. The first pass updates every view, because invalidateAll sets bit 0x20,
 * which every check includes. The click handler reaches two views through one reused
 * OnClickListenerImpl wrapper.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selverex.tobap.R;

public class LayoutObservationDetailsBlockParentNotesBindingImpl extends LayoutObservationDetailsBlockParentNotesBinding {

    /**
     * No included sub-layouts, so mapBindings gets null for includes.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Views that are found by resource id rather than by binding tag get fixed slots 6 and 7
        // in the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerIndicatorNotes, 6);
        sViewsWithIds.put(R.id.expansionLayoutNotes, 7);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView5;
    // listeners
    @Nullable
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor calls
     * invalidateAll, which narrows the flags to 0x20.
     */
    private long mDirtyFlags = -1L;
    public LayoutObservationDetailsBlockParentNotesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for an array of 8 slots: indices 0 to 5 for tagged views and 6 and 7
        // from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutObservationDetailsBlockParentNotesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields, which agrees with onFieldChange never reporting a change;
        // slots 2, 3, 4, 6 and 7 go to the base class and slots 0, 1 and 5 are kept here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (com.github.florent37.expansionpanel.ExpansionLayout) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Each bound view has its tag cleared once it has been placed in the bindings array.
        this.addParentNotesTextView.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.parentNotesArea.setTag(null);
        this.seeAllParentNotesTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is the full-invalidate bit; every mask in executeBindings (0x21, 0x22,
                // 0x24, 0x28, 0x30) contains it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that the setters use to write them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for an id that is not one of the five listed, so the caller can tell the
        // variable is not part of this layout; a value of the wrong type fails the cast.
        if (21 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (51 == variableId) {
            setNotesText((String) variable);
        }
        else if (34 == variableId) {
            setIsVisible((Boolean) variable);
        }
        else if (73 == variableId) {
            setTitle((String) variable);
        }
        else if (23 == variableId) {
            setInfoEnabled((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        // Every setter works the same way: store the value, set its bit (handler 0x1, notes 0x2,
        // visibility 0x4, title 0x8, info 0x10), notify listeners under its variable id, then
        // request a rebind.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setNotesText(@Nullable String NotesText) {
        this.mNotesText = NotesText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setIsVisible(@Nullable Boolean IsVisible) {
        this.mIsVisible = IsVisible;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    @Override
    public void setInfoEnabled(@Nullable Boolean InfoEnabled) {
        this.mInfoEnabled = InfoEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them under the lock, so a setter called during this pass sets
        // a fresh bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handler = mHandler;
        java.lang.String notesText = mNotesText;
        java.lang.Boolean isVisible = mIsVisible;
        java.lang.String title = mTitle;
        java.lang.Boolean infoEnabled = mInfoEnabled;
        OnClickListenerImpl handlerOnClickListener = null;
        if (((dirtyFlags & 0x21L) != 0)) {
            // With a null handler the listener stays null, so both views get their click listener
            // cleared; for example, setHandler(null) sets 0x1, the 0x21 check passes, and
            // setOnClickListener(null) runs.
            if (handler != null) {
                // reuse a single wrapper around the current handler
                if (mHandlerOnClickAndroidViewViewOnClickListener == null) {
                    mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                handlerOnClickListener = mHandlerOnClickAndroidViewViewOnClickListener.setValue(handler);
            }
        }
        if (((dirtyFlags & 0x21L) != 0)) {
            this.parentNotesArea.setOnClickListener(handlerOnClickListener);
            this.seeAllParentNotesTextView.setOnClickListener(handlerOnClickListener);
        }
        if (((dirtyFlags & 0x24L) != 0)) {
            // safeUnbox turns a null Boolean into false, so an unset visibility hides the whole
            // block with GONE.
            this.mboundView0.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(isVisible) ? View.VISIBLE : View.GONE);
        }
        if (((dirtyFlags & 0x28L) != 0)) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, title);
        }
        if (((dirtyFlags & 0x22L) != 0)) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, notesText);
        }
        if (((dirtyFlags & 0x30L) != 0)) {
            // Runs when bit 0x10 (info) or bit 0x20 (full invalidate) is set.
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.addParentNotesTextView, infoEnabled);
        }
    }

    /**
     * Forwards each click to whichever listener was last given to setValue.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener value;

        /**
         * Returns null for a null listener and this otherwise, so the result can be passed
         * straight to setOnClickListener.
         */
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
}
