/*
 * Connects a LoginViewModel's spinner LiveData to the progress bar on the start screen.
 * setViewModel and the LiveData observer each OR a bit into mDirtyFlags and request a rebind.
 * executeBindings then snapshots and clears the flags, looks up the spinner LiveData, re-registers
 * it in observation slot 0 and hands its current value to goneUnless together with the progress
 * bar.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentStartBindingImpl extends FragmentStartBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts and no id-only views, so both tables are null.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentStartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two binding slots: the root FrameLayout at index 0 and the progress bar at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentStartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.github.rahatarmanahmed.cpv.CircularProgressView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 spinner value changed, 0x2 view model replaced, 0x4 full invalidation.
                // The constructor's call replaces the all-ones starting value with 0x4.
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
        // Only the view model id is accepted; any other id returns false and changes nothing.
        if (77 == variableId) {
            setViewModel((com.selverex.tobap.model.viewmodel.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.selverex.tobap.model.viewmodel.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(77);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the spinner LiveData registered in executeBindings; only fieldId 0 marks the
        // binding dirty, and every other case returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSpinner((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSpinner(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSpinner, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the lock, so a change that arrives during binding leaves
        // its bit set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelSpinnerGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSpinner = null;
        com.selverex.tobap.model.viewmodel.LoginViewModel viewModel = mViewModel;

        // 0x7 covers every bit, so any change re-reads the spinner; for example, a LiveData update
        // sets 0x1, and 0x1 & 0x7 is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.spinner
                    viewModelSpinner = viewModel.getSpinner();
                }
                // Registering even a null LiveData keeps slot 0 tied to the current view model's
                // spinner rather than a previous one.
                updateLiveDataRegistration(0, viewModelSpinner);


                if (viewModelSpinner != null) {
                    // read viewModel.spinner.getValue()
                    viewModelSpinnerGetValue = viewModelSpinner.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // The Boolean may be null when no view model or no value is set, and goneUnless
            // receives it as is, without unboxing.
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.progressBar, viewModelSpinnerGetValue);
        }
    }
}
