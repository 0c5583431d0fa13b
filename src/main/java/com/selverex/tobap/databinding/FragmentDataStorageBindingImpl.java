/*
 * Implements FragmentDataStorageBinding by mapping the inflated view tree into an 11-slot array
 * and keeping the views in step with three LiveData values from the view model and the click
 * handler. Setters and LiveData callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and updates only the views
 * whose bits are set. The included toolbar is given its fixed settings on the first pass, receives
 * the handler whenever it changes, and is flushed at the end of every pass.
 */
package com.selverex.tobap.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selverex.tobap.R;

public class FragmentDataStorageBindingImpl extends FragmentDataStorageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Reserves eleven slots in the bindings array. The toolbar include sits under the view in
        // slot 1, and its binding is stored in slot 8, which the constructor casts to
        // LayoutToolbarBinding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"layout_toolbar"},
            new int[] {8},
            new int[] {com.selverex.tobap.R.layout.layout_toolbar});
        // Views that have ids but no expressions get slots 9 and 10, so the constructor can pass
        // dbSizeTextView and mediaSizeTextView to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selverex.tobap.R.id.dbSizeTextView, 9);
        sViewsWithIds.put(com.selverex.tobap.R.id.mediaSizeTextView, 10);
    }
    // views
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat linearLayout;
    // variables
    @Nullable
    private OnClickListenerImpl handlerOnClickListener;

    public FragmentDataStorageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills the array by tag and id before the private
        // constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentDataStorageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, ids 0 to 3 in onFieldChange: the toolbar
        // and the three LiveData values. The slot order must match the superclass parameter order;
        // for example, slot 5 becomes clearStorageTextView and slot 9 becomes dbSizeTextView.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.selverex.tobap.databinding.LayoutToolbarBinding) bindings[8]
            );
        // Clears the tags that mapBindings used to find views that carry expressions.
        // dbSizeTextView and mediaSizeTextView were located by id and are not cleared here.
        this.clearStorageTextView.setTag(null);
        this.clearStorageValueTextView.setTag(null);
        this.dbSizeValueTextView.setTag(null);
        this.exportDbTextView.setTag(null);
        this.logTextView.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.linearLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.linearLayout.setTag(null);
        this.mediaSizeValueTextView.setTag(null);
        // Registers the toolbar as a contained binding, so its rebind requests are scheduled
        // through this binding.
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        // Leaves only flag 0x40 set, which makes the first executeBindings read every input and
        // apply the fixed toolbar settings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing into them. This is harmless because 0x40
                // lies inside every mask tested in executeBindings, so no view is skipped.
                mDirtyFlags = 0x40L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed. Pending work in the toolbar also counts as
            // pending here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than the two handled ones returns false, telling the caller this layout has
        // no such variable. A value of the wrong type makes the cast throw ClassCastException.
        if (13 == variableId) {
            setDataStorageViewModel((com.selverex.tobap.model.viewmodel.DataStorageViewModel) variable);
        }
        else if (21 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDataStorageViewModel(@Nullable com.selverex.tobap.model.viewmodel.DataStorageViewModel DataStorageViewModel) {
        this.mDataStorageViewModel = DataStorageViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies property observers of id 13 before scheduling the rebind that applies the new
        // value.
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((com.selverex.tobap.databinding.LayoutToolbarBinding) object, fieldId);
            case 1 :
                return onChangeDataStorageViewModelDbSize((androidx.lifecycle.LiveData<java.lang.Long>) object, fieldId);
            case 2 :
                return onChangeDataStorageViewModelMediaSize((androidx.lifecycle.LiveData<java.lang.Long>) object, fieldId);
            case 3 :
                return onChangeDataStorageViewModelObservationKeepDaysText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets flag 0x1, and other toolbar field ids are ignored. No mask in
     * executeBindings contains 0x1, so the resulting pass only flushes the toolbar.
     */
    private boolean onChangeToolbarLayout(com.selverex.tobap.databinding.LayoutToolbarBinding ToolbarLayout, int fieldId) {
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
    /**
     * Sets flag 0x2, which only the 0x52 mask tests, so a dbSize change refreshes
     * dbSizeValueTextView alone.
     */
    private boolean onChangeDataStorageViewModelDbSize(androidx.lifecycle.LiveData<java.lang.Long> DataStorageViewModelDbSize, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets flag 0x4, which is tested by 0x54, so only mediaSizeValueTextView is refreshed.
     */
    private boolean onChangeDataStorageViewModelMediaSize(androidx.lifecycle.LiveData<java.lang.Long> DataStorageViewModelMediaSize, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets flag 0x8, which is tested by 0x58, so only clearStorageValueTextView text is refreshed.
     */
    private boolean onChangeDataStorageViewModelObservationKeepDaysText(androidx.lifecycle.LiveData<java.lang.String> DataStorageViewModelObservationKeepDaysText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock, so bits set by another thread during the
        // pass are kept for the next pass rather than lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Long> dataStorageViewModelDbSize = null;
        java.lang.Long dataStorageViewModelDbSizeGetValue = null;
        com.selverex.tobap.model.viewmodel.DataStorageViewModel dataStorageViewModel = mDataStorageViewModel;
        androidx.lifecycle.LiveData<java.lang.Long> dataStorageViewModelMediaSize = null;
        androidx.lifecycle.LiveData<java.lang.String> dataStorageViewModelObservationKeepDaysText = null;
        android.view.View.OnClickListener handler = mHandler;
        java.lang.Long dataStorageViewModelMediaSizeGetValue = null;
        java.lang.String dataStorageViewModelObservationKeepDaysTextGetValue = null;

        // 0x5e is the union of the three LiveData masks. For example, after only setHandler the
        // flags are 0x20, 0x20 & 0x5e is 0, and no LiveData is read.
        if ((dirtyFlags & 0x5eL) != 0) {


            // 0x52 covers dbSize (0x2), a new view model (0x10) and the first pass (0x40). With a
            // null view model the LiveData stays null, so the registration below drops any old
            // observer and setDataSize receives null.
            if ((dirtyFlags & 0x52L) != 0) {

                    if (dataStorageViewModel != null) {
                        // read dataStorageViewModel.dbSize
                        dataStorageViewModelDbSize = dataStorageViewModel.getDbSize();
                    }
                    // Observes this LiveData under local field 1, so its changes arrive as
                    // onFieldChange(1, ...).
                    updateLiveDataRegistration(1, dataStorageViewModelDbSize);


                    if (dataStorageViewModelDbSize != null) {
                        // read dataStorageViewModel.dbSize.getValue()
                        dataStorageViewModelDbSizeGetValue = dataStorageViewModelDbSize.getValue();
                    }
            }
            // Follows the same pattern for mediaSize: 0x54 is mediaSize, the view model and the
            // first pass, and the observer uses local field 2.
            if ((dirtyFlags & 0x54L) != 0) {

                    if (dataStorageViewModel != null) {
                        // read dataStorageViewModel.mediaSize
                        dataStorageViewModelMediaSize = dataStorageViewModel.getMediaSize();
                    }
                    updateLiveDataRegistration(2, dataStorageViewModelMediaSize);


                    if (dataStorageViewModelMediaSize != null) {
                        // read dataStorageViewModel.mediaSize.getValue()
                        dataStorageViewModelMediaSizeGetValue = dataStorageViewModelMediaSize.getValue();
                    }
            }
            // Follows the same pattern for observationKeepDaysText under local field 3. A null
            // string reaches setText unchanged.
            if ((dirtyFlags & 0x58L) != 0) {

                    if (dataStorageViewModel != null) {
                        // read dataStorageViewModel.observationKeepDaysText
                        dataStorageViewModelObservationKeepDaysText = dataStorageViewModel.getObservationKeepDaysText();
                    }
                    updateLiveDataRegistration(3, dataStorageViewModelObservationKeepDaysText);


                    if (dataStorageViewModelObservationKeepDaysText != null) {
                        // read dataStorageViewModel.observationKeepDaysText.getValue()
                        dataStorageViewModelObservationKeepDaysTextGetValue = dataStorageViewModelObservationKeepDaysText.getValue();
                    }
            }
        }
        // Creates a single OnClickListenerImpl on first use and reuses it, swapping its delegate
        // on each change. A null handler yields a null listener, which removes click handling from
        // the four text views.
        if ((dirtyFlags & 0x60L) != 0) {
            // read handler == null ? null : handler::onClick
            handlerOnClickListener = ((handler) == (null)) ? null : ((handlerOnClickListener == null) ? new OnClickListenerImpl() : handlerOnClickListener).setValue(handler);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.clearStorageTextView.setOnClickListener(handlerOnClickListener);
            this.clearStorageValueTextView.setOnClickListener(handlerOnClickListener);
            this.exportDbTextView.setOnClickListener(handlerOnClickListener);
            this.logTextView.setOnClickListener(handlerOnClickListener);
            // Passes the toolbar the raw handler, not the wrapper.
            this.toolbarLayout.setHandler(handler);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.clearStorageValueTextView, dataStorageViewModelObservationKeepDaysTextGetValue);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            // Leaves the formatting of the Long, including a null value, to setDataSize.
            com.selverex.tobap.adapter.BindingAdaptersKt.setDataSize(this.dbSizeValueTextView, dataStorageViewModelDbSizeGetValue);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            com.selverex.tobap.adapter.BindingAdaptersKt.setDataSize(this.mediaSizeValueTextView, dataStorageViewModelMediaSizeGetValue);
        }
        // Only the first pass after construction or invalidateAll has 0x40 set, so these fixed
        // toolbar settings and strings are applied then and not on later value changes.
        if ((dirtyFlags & 0x40L) != 0) {

            this.toolbarLayout.setToolbarEnabled(true);
            this.toolbarLayout.setUpButtonEnabled(true);
            this.toolbarLayout.setSubtitleEnabled(true);
            this.toolbarLayout.setMenuEnabled(false);
            this.toolbarLayout.setMenuIconEnabled(false);
            this.toolbarLayout.setMenuIconSendEnabled(false);
            this.toolbarLayout.setTitle(getRoot().getResources().getString(R.string.data_storage_title));
            this.toolbarLayout.setSubtitle(getRoot().getResources().getString(R.string.text_back));
        }
        // Runs the toolbar's pending bindings after its variables are set above, so its changes
        // appear in the same pass.
        executeBindingsOn(toolbarLayout);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        /**
         * Returns null for a null delegate, so the ternary above hands out either a live wrapper
         * or no listener at all.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): dataStorageViewModel.dbSize
        flag 2 (0x4L): dataStorageViewModel.mediaSize
        flag 3 (0x8L): dataStorageViewModel.observationKeepDaysText
        flag 4 (0x10L): dataStorageViewModel
        flag 5 (0x20L): handler
        flag 6 (0x40L): null
    flag mapping end*/
}
