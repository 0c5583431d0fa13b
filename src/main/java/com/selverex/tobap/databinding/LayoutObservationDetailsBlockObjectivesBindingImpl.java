/*
 * Keeps the objectives block's views in step with five bindable values: a click handler, edit and
 * info switches, a visibility switch and a title. Setters store a value, raise one bit in
 * mDirtyFlags under the lock and request a rebind. executeBindings snapshots and clears the bits,
 * derives two visibilities and a label only for the bits that are set, and then writes those
 * results to the views. Bit 0x20 is the full-refresh bit included in every mask, and the
 * constructor's invalidateAll sets it so the first pass fills every view.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selverex.tobap.R;
import com.selverex.tobap.adapter.BindingAdaptersKt;

public class LayoutObservationDetailsBlockObjectivesBindingImpl extends LayoutObservationDetailsBlockObjectivesBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Fixes slots 4, 5 and 6 of the bindings array for the header indicator, the expansion
        // layout and the recycler view; the constructor reads them by those indices.
        sViewsWithIds.put(R.id.headerIndicatorObjectives, 4);
        sViewsWithIds.put(R.id.expansionLayoutObjectives, 5);
        sViewsWithIds.put(R.id.objectivesRecyclerView, 6);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    private OnClickListenerImpl handlerOnClickListener;

    public LayoutObservationDetailsBlockObjectivesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 7 must be larger than the highest slot read below, which is 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutObservationDetailsBlockObjectivesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root LinearLayoutCompat, kept as mboundView0 so isVisible can hide the
        // whole block; slot 1 is the title text.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.github.florent37.expansionpanel.ExpansionLayout) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        // Clears the tag of each view once mapBindings has found it.
        this.addObjectivesTextView.setTag(null);
        this.editObjectivesTextView.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone selects every update in executeBindings, so no other bit needs
                // setting.
                mDirtyFlags = 0x20L;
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
        // Same id-to-setter dispatch as the notes block, without notes text id 51; an unknown id
        // returns false and changes nothing.
        if (21 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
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
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setEditEnabled(@Nullable Boolean EditEnabled) {
        this.mEditEnabled = EditEnabled;
        synchronized(this) {
            // The bits here differ from the notes block: editEnabled is 0x2, isVisible 0x4, title
            // 0x8 and infoEnabled 0x10.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a setter running during this pass
        // triggers a further pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener mHandler = this.mHandler;
        java.lang.Boolean mEditEnabled = this.mEditEnabled;
        java.lang.Boolean mIsVisible = this.mIsVisible;
        java.lang.String mTitle = this.mTitle;
        java.lang.Boolean mInfoEnabled = this.mInfoEnabled;
        java.lang.String infoEnabledText = null;
        OnClickListenerImpl handlerOnClickListenerValue = null;
        // Both visibilities start at 0, which equals View.VISIBLE, but each is only applied under
        // the same mask that computes it.
        int editEnabledVisibility = 0;
        int isVisibleVisibility = 0;

        // The mask 0x21 covers a handler change or a full refresh; a null handler leaves the value
        // null and clears both listeners.
        if ((dirtyFlags & 0x21L) != 0) {
                if (mHandler != null) {
                    // read (x) -> Handler.onClick(x)
                    if (handlerOnClickListener == null) {
                        handlerOnClickListener = new OnClickListenerImpl();
                    }
                    handlerOnClickListenerValue = handlerOnClickListener.setValue(mHandler);
                }
        }
        if ((dirtyFlags & 0x22L) != 0) {
                // A null editEnabled counts as false. Example: setEditEnabled(null) raises 0x2;
                // 0x2 & 0x22 is nonzero, safeUnbox gives false, editEnabledVisibility becomes
                // View.GONE and editObjectivesTextView is hidden.
                boolean editEnabledUnboxed = ViewDataBinding.safeUnbox(mEditEnabled);
            if((dirtyFlags & 0x22L) != 0) {
                if(editEnabledUnboxed) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                editEnabledVisibility = editEnabledUnboxed?View.VISIBLE:View.GONE;
        }
        if ((dirtyFlags & 0x24L) != 0) {
                // isVisible sets the root's visibility the same way, so a null value hides the
                // whole block.
                boolean isVisibleUnboxed = ViewDataBinding.safeUnbox(mIsVisible);
            if((dirtyFlags & 0x24L) != 0) {
                if(isVisibleUnboxed) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                isVisibleVisibility = isVisibleUnboxed?View.VISIBLE:View.GONE;
        }
        if ((dirtyFlags & 0x30L) != 0) {
                // infoEnabled picks the label: true gives text_details_objectives_add, while false
                // or null gives text_details_objectives_edit.
                boolean infoEnabledUnboxed = ViewDataBinding.safeUnbox(mInfoEnabled);
            if((dirtyFlags & 0x30L) != 0) {
                if(infoEnabledUnboxed) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                // read infoEnabled ? @string/text_details_objectives_add : @string/text_details_objectives_edit
                if (infoEnabledUnboxed) {
                    infoEnabledText = editObjectivesTextView.getResources().getString(R.string.text_details_objectives_add);
                }
                else {
                    infoEnabledText = editObjectivesTextView.getResources().getString(R.string.text_details_objectives_edit);
                }
        }
        if ((dirtyFlags & 0x21L) != 0) {
                // Both text views share one wrapper and therefore one handler.
                this.addObjectivesTextView.setOnClickListener(handlerOnClickListenerValue);
                this.editObjectivesTextView.setOnClickListener(handlerOnClickListenerValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {
                // infoEnabled drives two views in one step: goneUnless on addObjectivesTextView
                // and the label on editObjectivesTextView.
                BindingAdaptersKt.goneUnless(this.addObjectivesTextView, mInfoEnabled);
                TextViewBindingAdapter.setText(this.editObjectivesTextView, infoEnabledText);
        }
        if ((dirtyFlags & 0x22L) != 0) {
                // editObjectivesTextView has two inputs, its text from infoEnabled and its
                // visibility from editEnabled, and each is updated only under its own mask.
                this.editObjectivesTextView.setVisibility(editEnabledVisibility);
        }
        if ((dirtyFlags & 0x24L) != 0) {
                // Showing or hiding the root applies to every child view of the block.
                this.mboundView0.setVisibility(isVisibleVisibility);
        }
        if ((dirtyFlags & 0x28L) != 0) {
                // The title is rewritten only on bit 0x8 or a full refresh.
                TextViewBindingAdapter.setText(this.mboundView1, mTitle);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // A null delegate yields null, so the views' listener is cleared instead of wrapped.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to the delegate set last; the wrapper is only attached after a non-null
            // setValue.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Handler
        flag 1 (0x2L): editEnabled
        flag 2 (0x4L): isVisible
        flag 3 (0x8L): title
        flag 4 (0x10L): infoEnabled
        flag 5 (0x20L): null
        flag 6 (0x40L): editEnabled ? VISIBLE : GONE
        flag 7 (0x80L): editEnabled ? VISIBLE : GONE
        flag 8 (0x100L): isVisible ? VISIBLE : GONE
        flag 9 (0x200L): isVisible ? VISIBLE : GONE
        flag 10 (0x400L): infoEnabled ? add : edit
        flag 11 (0x800L): infoEnabled ? add : edit
    flag mapping end*/
}
