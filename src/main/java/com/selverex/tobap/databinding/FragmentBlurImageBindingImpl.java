/*
 * Connects the blur-image screen's views to its two variables through dirty bits: 0x1 for the info
 * flag, 0x2 for the handler and 0x4 for a full refresh. setHandler and setInfoEnabled store their
 * value, set the bit and request a rebind. executeBindings installs the handler on the three
 * buttons and passes the info flag to the goneUnless adapter for the info text. The info flag is
 * observed, so flipping its value sets bit 0x1 through onChangeInfoEnabled and triggers the same
 * update without another setter call.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selverex.tobap.R;

public class FragmentBlurImageBindingImpl extends FragmentBlurImageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts.
        sIncludes = null;
        // The image and the blur frame have ids but no expressions, so they take slots 5 and 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image, 5);
        sViewsWithIds.put(R.id.blur_layout, 6);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public FragmentBlurImageBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentBlurImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the one observed field: the infoEnabled observable, which is localFieldId 0.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            );
        this.blurButtonCancel.setTag(null);
        this.blurButtonDone.setTag(null);
        this.blurButtonRestore.setTag(null);
        this.blurInfo.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 makes both masks non-zero (0x4 & 0x6 and 0x4 & 0x5), so both branches run on
                // a full refresh.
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
        // 21 selects the handler and 23 the info flag; any other id returns false.
        if (21 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (23 == variableId) {
            setInfoEnabled((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setInfoEnabled(@Nullable androidx.databinding.ObservableBoolean InfoEnabled) {
        // Removes the listener from the previous observable and attaches it to the new one under
        // local id 0; passing null only detaches.
        updateRegistration(0, InfoEnabled);
        this.mInfoEnabled = InfoEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInfoEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInfoEnabled(androidx.databinding.ObservableBoolean InfoEnabled, int fieldId) {
        // An ObservableBoolean reports a change of its value with field id 0, so flipping the flag
        // always lands here and sets bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean infoEnabled = mInfoEnabled;
        android.view.View.OnClickListener handler = mHandler;
        boolean infoEnabledGet = false;

        // Each mask combines one variable's bit with the full-refresh bit 0x4.
        long andLogicOp_handlerDirtyFlags = dirtyFlags & 0x6L;
        long andLogicOp_infoEnabledDirtyFlags = dirtyFlags & 0x5L;
        if (andLogicOp_infoEnabledDirtyFlags != 0) {

                // Read only when needed, through a helper that treats a null observable as false.
                infoEnabledGet = infoEnabledGet(infoEnabled);
        }
        if (andLogicOp_handlerDirtyFlags != 0) {
            // The same listener goes on all three buttons, so it has to tell them apart by the
            // view it receives.
            this.blurButtonCancel.setOnClickListener(handler);
            this.blurButtonDone.setOnClickListener(handler);
            this.blurButtonRestore.setOnClickListener(handler);
        }
        if (andLogicOp_infoEnabledDirtyFlags != 0) {
            // Runs after the read above in the same condition, so it always uses the value taken
            // in this pass.
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.blurInfo, infoEnabledGet);
        }
    }
    /**
     * Retrieves the ref value of ObservableBoolean
     */
    private boolean  infoEnabledGet(androidx.databinding.ObservableBoolean infoEnabled) {
        // A null observable counts as false, so the adapter gets false when no flag is set.
        if (infoEnabled == null) {
            return false;
        }
        boolean nullableResult = infoEnabled.get();
        return nullableResult;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): infoEnabled
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
    flag mapping end*/
}
