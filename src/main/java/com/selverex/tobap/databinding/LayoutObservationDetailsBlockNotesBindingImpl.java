/*
 * Binds six values (a click handler, notes text, edit and info switches, a visibility switch and a
 * title) onto the views of a collapsible notes block. Each setter stores its value, raises its own
 * bit in mDirtyFlags under the object lock and asks for a rebind. executeBindings later takes and
 * clears those bits and updates only the views whose mask contains a set bit. Bit 0x40 stands for
 * a full refresh and is part of every mask, so invalidateAll, which the constructor calls, makes
 * the first pass write every view.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selverex.tobap.R;
import com.selverex.tobap.adapter.BindingAdaptersKt;

public class LayoutObservationDetailsBlockNotesBindingImpl extends LayoutObservationDetailsBlockNotesBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives the header indicator and the expansion layout fixed slots 6 and 7 in the array
        // that mapBindings fills; the constructor reads them back by those indices.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerIndicatorNotes, 6);
        sViewsWithIds.put(R.id.expansionLayoutNotes, 7);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView5;
    // listeners
    private OnClickListenerImpl handlerOnClickListener;

    public LayoutObservationDetailsBlockNotesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 must be larger than the highest slot the constructor reads, which is 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutObservationDetailsBlockNotesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 means no observable fields are watched, which matches
        // onFieldChange returning false. Slot 0 is the root layout, handed to the base class as
        // notesLayout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (com.github.florent37.expansionpanel.ExpansionLayout) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tag of each view once mapBindings has found it.
        this.addNotesTextView.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.notesArea.setTag(null);
        this.notesLayout.setTag(null);
        this.seeAllNotesTextView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, since 0x40 alone already selects every update in
                // executeBindings.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one raised by a setter while a pass is
            // running.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the framework's variable ids: 21 handler, 51 notes text, 15 edit, 34
        // visibility, 73 title, 23 info. An unknown id leaves all state untouched and returns
        // false.
        if (21 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (51 == variableId) {
            setNotesText((java.lang.String) variable);
        }
        else if (15 == variableId) {
            setEditEnabled((java.lang.Boolean) variable);
        }
        else if (34 == variableId) {
            setIsVisible((java.lang.Boolean) variable);
        }
        else if (73 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (23 == variableId) {
            setInfoEnabled((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable View.OnClickListener Handler) {
        // The field is written before the flag is raised under the lock, so a pass that sees the
        // flag also sees the new value; every setter below keeps this order.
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
    public void setEditEnabled(@Nullable Boolean EditEnabled) {
        this.mEditEnabled = EditEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setIsVisible(@Nullable Boolean IsVisible) {
        this.mIsVisible = IsVisible;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    @Override
    public void setInfoEnabled(@Nullable Boolean InfoEnabled) {
        this.mInfoEnabled = InfoEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step; a setter that runs after this point
        // raises its bit again and requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied into locals so the whole pass works from one set of values.
        android.view.View.OnClickListener mHandler = this.mHandler;
        java.lang.String mNotesText = this.mNotesText;
        java.lang.Boolean mEditEnabled = this.mEditEnabled;
        java.lang.Boolean mIsVisible = this.mIsVisible;
        java.lang.String mTitle = this.mTitle;
        java.lang.Boolean mInfoEnabled = this.mInfoEnabled;
        java.lang.String editEnabledText = null;
        OnClickListenerImpl handlerOnClickListenerValue = null;

        // The mask 0x41 fires on a handler change or a full refresh. With a null handler the value
        // stays null, so both click targets get a null listener.
        if ((dirtyFlags & 0x41L) != 0) {
                if (mHandler != null) {
                    // read (x) -> Handler.onClick(x)
                    if (handlerOnClickListener == null) {
                        // One wrapper is created on first use and reused; setValue only swaps the
                        // delegate it forwards to.
                        handlerOnClickListener = new OnClickListenerImpl();
                    }
                    handlerOnClickListenerValue = handlerOnClickListener.setValue(mHandler);
                }
        }
        if ((dirtyFlags & 0x44L) != 0) {
                // safeUnbox turns a null Boolean into false, so a missing editEnabled shows the
                // tap-to-view string. Example: setEditEnabled(true) raises 0x4; 0x4 & 0x44 is
                // nonzero, so the text becomes text_tap_to_edit, while 0x4 & 0x41 is zero and the
                // listeners are left as they are.
                boolean editEnabledUnboxed = ViewDataBinding.safeUnbox(mEditEnabled);
            if((dirtyFlags & 0x44L) != 0) {
                if(editEnabledUnboxed) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // read editEnabled ? @string/text_tap_to_edit : @string/text_tap_to_view
                if (editEnabledUnboxed) {
                    editEnabledText = addNotesTextView.getResources().getString(R.string.text_tap_to_edit);
                }
                else {
                    editEnabledText = addNotesTextView.getResources().getString(R.string.text_tap_to_view);
                }
        }
        if ((dirtyFlags & 0x44L) != 0) {
                TextViewBindingAdapter.setText(this.addNotesTextView, editEnabledText);
        }
        if ((dirtyFlags & 0x60L) != 0) {
                // Runs on an infoEnabled change or a full refresh (0x60) and passes the Boolean to
                // goneUnless as stored, null included.
                BindingAdaptersKt.goneUnless(this.addNotesTextView, mInfoEnabled);
        }
        // The title goes to mboundView1 and the notes text to mboundView5; each is rewritten only
        // when its own bit (0x10 or 0x2) or the full-refresh bit is set.
        if ((dirtyFlags & 0x50L) != 0) {
                TextViewBindingAdapter.setText(this.mboundView1, mTitle);
        }
        if ((dirtyFlags & 0x42L) != 0) {
                TextViewBindingAdapter.setText(this.mboundView5, mNotesText);
        }
        if ((dirtyFlags & 0x41L) != 0) {
                // notesArea and seeAllNotesTextView share one wrapper, so both forward clicks to
                // the same handler.
                this.notesArea.setOnClickListener(handlerOnClickListenerValue);
                this.seeAllNotesTextView.setOnClickListener(handlerOnClickListenerValue);
        }
        if ((dirtyFlags & 0x48L) != 0) {
                // isVisible (bit 0x8) acts on the root notesLayout and therefore on the whole
                // block.
                BindingAdaptersKt.goneUnless(this.notesLayout, mIsVisible);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        /**
         * Returns null for a null delegate so the result can go straight to setOnClickListener and
         * clear the listener.
         */
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to the delegate set last; executeBindings only attaches the wrapper after a
            // non-null setValue.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Handler
        flag 1 (0x2L): notesText
        flag 2 (0x4L): editEnabled
        flag 3 (0x8L): isVisible
        flag 4 (0x10L): title
        flag 5 (0x20L): infoEnabled
        flag 6 (0x40L): null
        flag 7 (0x80L): editEnabled ? edit : view
        flag 8 (0x100L): editEnabled ? edit : view
    flag mapping end*/
}
