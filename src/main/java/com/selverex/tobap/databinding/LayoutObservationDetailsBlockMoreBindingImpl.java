/*
 * Carries out the "more" section binding. Setters store a variable, set a dirty bit and request a
 * rebind, and executeBindings applies only the parts whose bits are set. It observes the view
 * model's status LiveData as local field 0. When status changes, bit 0x1 is set through
 * onFieldChange and the draft switch's checked state is refreshed. The title goes to the text
 * view, isVisible switches the whole section between VISIBLE and GONE, and the handler is wrapped
 * in a reusable OnClickListenerImpl attached to the draft switch.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selverex.tobap.R;

public class LayoutObservationDetailsBlockMoreBindingImpl extends LayoutObservationDetailsBlockMoreBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These two views are found by their ids rather than by binding tags. They fill array
        // slots 3 and 4, after the tagged slots 0 to 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerIndicatorMore, 3);
        sViewsWithIds.put(R.id.expansionLayoutMore, 4);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @Nullable
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    public LayoutObservationDetailsBlockMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 5 slots: 0 the root, 1 the title text, 2 the draft switch, 3 the header
        // indicator, 4 the expansion layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutObservationDetailsBlockMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (com.github.florent37.expansionpanel.ExpansionLayout) bindings[4]
            , (android.widget.ImageView) bindings[3]
            );
        this.draftSwitch.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // 0x20 is the full-rebind bit. Every mask tested in executeBindings (0x22, 0x25, 0x28 and
        // 0x30) contains it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // The ids map as follows: 21 handler, 14 detailsViewModel, 34 isVisible, 73 title. An
        // unknown id returns false.
        if (21 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (14 == variableId) {
            setDetailsViewModel((com.selverex.tobap.model.viewmodel.ObservationDetailsViewModel) variable);
        }
        else if (34 == variableId) {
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

    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    /**
     * Bit 0x4 makes the next rebind read status again from the new view model and move the
     * LiveData observer over to it.
     */
    public void setDetailsViewModel(@Nullable com.selverex.tobap.model.viewmodel.ObservationDetailsViewModel DetailsViewModel) {
        this.mDetailsViewModel = DetailsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public void setIsVisible(@Nullable java.lang.Boolean IsVisible) {
        this.mIsVisible = IsVisible;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the status LiveData that executeBindings registers.
                return onChangeDetailsViewModelStatus((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetailsViewModelStatus(androidx.lifecycle.MutableLiveData<java.lang.Boolean> DetailsViewModelStatus, int fieldId) {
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
        android.view.View.OnClickListener handler = mHandler;
        com.selverex.tobap.model.viewmodel.ObservationDetailsViewModel detailsViewModel = mDetailsViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> detailsViewModelStatus = null;
        // Defaults to false. safeUnbox also turns a null LiveData value into false, so the switch
        // stays unchecked.
        java.lang.Boolean detailsViewModelStatusGetValue = false;
        java.lang.Boolean isVisible = mIsVisible;
        java.lang.String title = mTitle;
        OnClickListenerImpl callbackImpl1 = null;
        int isVisibleInt0Int8Int0View8 = 0;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x22 means the handler changed or a full rebind is due. The wrapper is created once
        // and reused after that. If the handler is null, callbackImpl1 stays null and the switch's
        // listener is cleared.
        if ((dirtyFlags & 0x22L) != 0) {
                if (handler != null) {
                    // read handler::onClick
                    callbackImpl1 = (((mHandlerOnClickAndroidViewViewOnClickListener == null) ? (mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnClickAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x25L) != 0) {
                if (detailsViewModel != null) {
                    // read detailsViewModel.status
                    detailsViewModelStatus = detailsViewModel.getStatus();
                }
            // Runs even when detailsViewModelStatus is null, which removes any observer left on an
            // earlier LiveData.
            updateLiveDataRegistration(0, detailsViewModelStatus);

                if (detailsViewModelStatus != null) {
                    // read detailsViewModel.status.getValue()
                    detailsViewModelStatusGetValue = detailsViewModelStatus.getValue();
                }
        }
        // read isVisible ? View.VISIBLE : View.GONE
        if ((dirtyFlags & 0x28L) != 0) {
            boolean isVisibleUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isVisible);
            dirtyFlags |= isVisibleUnboxed ? 0x80L : 0x40L;
            // For example, isVisible null gives safeUnbox false, which gives View.GONE, so an
            // unset flag hides the whole section.
            isVisibleInt0Int8Int0View8 = isVisibleUnboxed ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x22L) != 0) {
            this.draftSwitch.setOnClickListener(callbackImpl1);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // CompoundButtonBindingAdapter.setChecked skips the call when the switch already has
            // that state.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.draftSwitch, androidx.databinding.ViewDataBinding.safeUnbox(detailsViewModelStatusGetValue));
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.mboundView0.setVisibility(isVisibleInt0Int8Int0View8);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Mask 0x30 means the title changed or a full rebind is due.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, title);
        }
    }
    /**
     * Keeps the current handler so the switch can hold on to one listener object while the handler
     * changes. setValue returns this wrapper, or null when given null.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // executeBindings calls setValue only with a non-null handler, so value is set
            // whenever the switch holds this wrapper.
            this.value.onClick(arg0); 
        }
    }
    /**
     * invalidateAll replaces this with 0x20 in the constructor. The 0x40 and 0x80 bits are only
     * ever set on the local copy inside executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detailsViewModel.status
        flag 1 (0x2L): handler
        flag 2 (0x4L): detailsViewModel
        flag 3 (0x8L): isVisible
        flag 4 (0x10L): title
    flag mapping end*/
}
