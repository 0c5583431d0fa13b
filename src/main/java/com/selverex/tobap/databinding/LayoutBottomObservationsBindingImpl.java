/*
 * Shows the bottom sheet's image, text or list from two flags: loading and empty list. The setters
 * store a flag, set its dirty bit and request a rebind. executeBindings works out visibility from
 * both flags together and sets the text's alpha from the loading flag. Bit 0x4 marks the first
 * full pass.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutBottomObservationsBindingImpl extends LayoutBottomObservationsBinding {

    @Nullable
        private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
        private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;

    public LayoutBottomObservationsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps 4 views; index 2, a TextView, is not exposed by the base class and is kept
        // privately as mboundView2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutBottomObservationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.bottomSheet.setTag(null);
        this.imageView.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the init bit is set, but it is part of both masks used in executeBindings,
                // so every view is refreshed.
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
        if (38 == variableId) {
            // Casting Object to boolean unboxes it, so a null variable throws NullPointerException
            // here.
            setLoadingEnabled((boolean) variable);
        }
        else if (18 == variableId) {
            setEmptyListEnabled((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoadingEnabled(boolean LoadingEnabled) {
        this.mLoadingEnabled = LoadingEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setEmptyListEnabled(boolean EmptyListEnabled) {
        this.mEmptyListEnabled = EmptyListEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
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
        boolean loadingEnabled = mLoadingEnabled;
        boolean emptyListEnabled = mEmptyListEnabled;
        boolean loadingEnabledEmptyListEnabled = false;
        boolean notLoadingEnabledNotEmptyListEnabled = false;
        float androidxDatabindingViewDataBindingSafeUnboxLoadingEnabledTextView2Alpha1_0Float0_0f = 0;

        // 0x7 covers both flags and init. The image and the list get true only when both flags are
        // false; the text gets true when either is set. Example: loading true and empty false
        // gives false for the image and list and true for the text.
        if ((dirtyFlags & 0x7L) != 0) {



                // read loadingEnabled || emptyListEnabled
                loadingEnabledEmptyListEnabled = loadingEnabled || emptyListEnabled;
                // read !loadingEnabled && !emptyListEnabled
                notLoadingEnabledNotEmptyListEnabled = !loadingEnabled && !emptyListEnabled;
                // 0x5 is loading plus init, so the alpha is worked out only when loading changed:
                // 0.0f while loading, otherwise 1.0f.
                if ((dirtyFlags & 0x5L) != 0) {
                        // read loadingEnabled ? 0 : 1
                        androidxDatabindingViewDataBindingSafeUnboxLoadingEnabledTextView2Alpha1_0Float0_0f = (loadingEnabled)?(0.0f):(1.0f);
                }
        }
        // The three showHide calls always run together, because each depends on both flags.
        if ((dirtyFlags & 0x7L) != 0) {

            com.selverex.tobap.adapter.BindingAdaptersKt.showHide(this.imageView, notLoadingEnabledNotEmptyListEnabled);
            com.selverex.tobap.adapter.BindingAdaptersKt.showHide(this.mboundView2, loadingEnabledEmptyListEnabled);
            com.selverex.tobap.adapter.BindingAdaptersKt.showHide(this.recyclerView, notLoadingEnabledNotEmptyListEnabled);
        }
        // A change to the empty-list flag alone skips this, so the text keeps its last alpha.
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 11

            if(getBuildSdkInt() >= 11) {
                // View.setAlpha exists only from API 11, hence the SDK check.
                this.mboundView2.setAlpha(androidxDatabindingViewDataBindingSafeUnboxLoadingEnabledTextView2Alpha1_0Float0_0f);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loadingEnabled
        flag 1 (0x2L): emptyListEnabled
        flag 2 (0x4L): null
    flag mapping end*/
}
