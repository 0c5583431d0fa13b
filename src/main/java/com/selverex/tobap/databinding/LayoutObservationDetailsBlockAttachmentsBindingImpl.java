/*
 * Drives the attachments block: isVisible switches the outer layout between VISIBLE and GONE, and
 * title fills the header TextView. Each setter records a bit in mDirtyFlags and requests a rebind.
 * executeBindings copies and clears those bits under the lock, then updates only the views whose
 * masks match. The recycler view, expansion layout and indicator are located here but tied to no
 * variable.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selverex.tobap.R;

public class LayoutObservationDetailsBlockAttachmentsBindingImpl extends LayoutObservationDetailsBlockAttachmentsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id rather than by binding tag get fixed slots 2 to 4 in the five-slot
        // array that mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerIndicatorObjectives, 2);
        sViewsWithIds.put(R.id.expansionLayoutObjectives, 3);
        sViewsWithIds.put(R.id.attachmentsRecyclerView, 4);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;

    public LayoutObservationDetailsBlockAttachmentsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutObservationDetailsBlockAttachmentsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.github.florent37.expansionpanel.ExpansionLayout) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        this.attachmentLayout.setTag(null);
        // The header TextView at slot 1 is kept in a private field because the base class exposes
        // no field for it.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set every dirty bit, and replaces them with the
        // invalidate-all bit 0x4, which matches both masks, so the first pass binds both
        // variables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 34 routes to setIsVisible and 73 to setTitle, the same ids the setters report; any other
        // id returns false.
        if (34 == variableId) {
            setIsVisible((java.lang.Boolean) variable);
        }
        else if (73 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsVisible(@Nullable java.lang.Boolean IsVisible) {
        this.mIsVisible = IsVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isVisible = mIsVisible;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsVisible = false;
        int androidxDatabindingViewDataBindingSafeUnboxIsVisibleViewVISIBLEViewGONE = 0;
        java.lang.String title = mTitle;

        // Mask 0x5 is isVisible (0x1) or invalidate-all (0x4); safeUnbox turns a null Boolean into
        // false, so setIsVisible(null) produces GONE.
        if ((dirtyFlags & 0x5L) != 0) {

                // read safeUnbox(isVisible)
                androidxDatabindingViewDataBindingSafeUnboxIsVisible = androidx.databinding.ViewDataBinding.safeUnbox(isVisible);
            if((dirtyFlags & 0x5L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsVisible) {
                        // Bits 0x10 and 0x8 record which branch the value took; they are set only
                        // on the local copy and never reach mDirtyFlags.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read safeUnbox(isVisible) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxIsVisibleViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxIsVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }


        if ((dirtyFlags & 0x5L) != 0) {

            this.attachmentLayout.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsVisibleViewVISIBLEViewGONE);
        }
        // Mask 0x6 is title (0x2) or invalidate-all; after setIsVisible alone, 0x1 & 0x6 is 0, so
        // the title text is left as it was.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isVisible
        flag 1 (0x2L): title
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): safeUnbox(isVisible) is false
        flag 4 (0x10L): safeUnbox(isVisible) is true
    flag mapping end*/
}
