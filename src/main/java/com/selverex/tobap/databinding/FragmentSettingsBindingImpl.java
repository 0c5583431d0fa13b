/*
 * Binds the settings screen layout to a SettingsViewModel and a click handler through one
 * dirty-bit mask: every setter and LiveData callback ORs bits into it, and executeBindings
 * snapshots and clears it before pushing values into the views. The device name text and the PIN
 * switch are two-way, because the inverse listeners installed on a full invalidation write user
 * edits back to the view model. The included toolbar binding is carried along: it is invalidated,
 * checked for pending work, given the lifecycle owner and the handler, and executed after this
 * binding's own work. Changes to the view model or handler must go through the setters so the
 * matching bits get set.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.selverex.tobap.R;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for the 13 binding slots; the toolbar layout is included under the root (slot 0)
        // and its binding lands in slot 11.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {11},
            new int[] {R.layout.layout_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // autoSuggestTextView has an id but no binding expression; it still needs slot 12 so the
        // constructor can hand it to the superclass.
        sViewsWithIds.put(R.id.autoSuggestTextView, 12);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    /**
     * Cached wrapper reused across rebinds; only its delegate changes when the handler changes.
     */
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    // listeners
    private InverseBindingListener deviceNameEditTextandroidTextAttrChanged = new InverseBindingListener() {
        // Reads the current text and passes it to setDeviceName; with no view model bound, the
        // edit is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.deviceName
            //         is viewModel.setDeviceName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(deviceNameEditText);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.selverex.tobap.model.viewmodel.SettingsViewModel viewModel = mSettingsViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setDeviceName(callbackArg_0);
            }
        }
    };
    private InverseBindingListener pinCodeSwitchandroidCheckedAttrChanged = new InverseBindingListener() {
        // Pushes the switch state into the isPinEnabled LiveData, and nothing happens if the view
        // model or that LiveData is null; the setValue can come back through the slot 1 observer
        // as bit 0x2 and rebind the switch.
        @Override
        public void onChange() {
            // Inverse of viewModel.isPinEnabled().getValue()
            //         is viewModel.isPinEnabled().setValue((boolean) callbackArg_0)
            boolean callbackArg_0 = pinCodeSwitch.isChecked();
            // localize variables for thread safety
            // viewModel.isPinEnabled()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsPinEnabled = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.selverex.tobap.model.viewmodel.SettingsViewModel viewModel = mSettingsViewModel;
            // viewModel.isPinEnabled() != null
            boolean viewModelIsPinEnabledJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelIsPinEnabled = viewModel.isPinEnabled();

                viewModelIsPinEnabledJavaLangObjectNull = (viewModelIsPinEnabled) != (null);
                if (viewModelIsPinEnabledJavaLangObjectNull) {




                    // LiveData.setValue must run on the main thread, which holds here because the
                    // switch's check change drives this listener.
                    viewModelIsPinEnabled.setValue(((java.lang.Boolean) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 13-element array whose indices match the
        // casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields: the toolbar binding and the two LiveData slots
        // handled in onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (com.selverex.tobap.databinding.LayoutToolbarBinding) bindings[11]
            );
        // Clears the tags that mapBindings used to locate each view.
        this.appInfoTextView.setTag(null);
        this.autoSuggestOptionTextView.setTag(null);
        this.dataStorageTextView.setTag(null);
        this.deviceNameEditText.setTag(null);
        this.logoutTextView.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.pinCodeSwitch.setTag(null);
        this.reloadDictionariesTextView.setTag(null);
        this.settingsLayout.setTag(null);
        this.suggestionOptionLayout.setTag(null);
        this.switchUserTextView.setTag(null);
        // Links the included toolbar binding to this one; its change reports arrive in
        // onFieldChange as local field 0.
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        // Only schedules the first full bind; values reach the views when executeBindings runs,
        // not here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit map: 0x1 toolbar binding changed, 0x2 isPinEnabled value, 0x4
                // suggestionOption value, 0x8 view model replaced, 0x10 handler replaced, 0x20
                // everything. Setting 0x20 alone is enough because each mask tested in
                // executeBindings includes it, and it replaces the all-ones starting value.
                mDirtyFlags = 0x20L;
        }
        // The toolbar keeps its own dirty flags, so it must be invalidated separately.
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts too, even when this binding's own flags are
        // clear.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false and change nothing, so the caller can tell that the variable
        // doesn't belong to this layout.
        if (67 == variableId) {
            setSettingsViewModel((com.selverex.tobap.model.viewmodel.SettingsViewModel) variable);
        }
        else if (21 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * A new view model, or null, raises 0x8, which all three read blocks in executeBindings
     * include, so device name, account name, teacher flag and both LiveData registrations are
     * refreshed together.
     */
    public void setSettingsViewModel(@Nullable com.selverex.tobap.model.viewmodel.SettingsViewModel SettingsViewModel) {
        this.mSettingsViewModel = SettingsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }
    /**
     * Raising 0x10 re-wraps the handler and reassigns every click listener, the toolbar's
     * included.
     */
    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the toolbar's own LiveData bindings observe under the same owner.
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 1 and 2 are the ones passed to updateLiveDataRegistration in executeBindings; in
        // each handler only fieldId 0 sets a bit, and any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((com.selverex.tobap.databinding.LayoutToolbarBinding) object, fieldId);
            case 1 :
                return onChangeSettingsViewModelIsPinEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeSettingsViewModelSuggestionOption((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(com.selverex.tobap.databinding.LayoutToolbarBinding ToolbarLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // No mask in executeBindings tests bit 0x1; the toolbar is brought up to
                        // date by the executeBindingsOn call at the end of that method.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSettingsViewModelIsPinEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> SettingsViewModelIsPinEnabled, int fieldId) {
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
    private boolean onChangeSettingsViewModelSuggestionOption(androidx.lifecycle.MutableLiveData<java.lang.String> SettingsViewModelSuggestionOption, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under the lock, so a setter that runs while the views are
            // being updated leaves fresh bits for the next pass instead of having them wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean settingsViewModelTeacher = false;
        java.lang.String settingsViewModelSuggestionOptionGetValue = null;
        com.selverex.tobap.model.viewmodel.SettingsViewModel settingsViewModel = mSettingsViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> settingsViewModelIsPinEnabled = null;
        java.lang.Boolean settingsViewModelIsPinEnabledGetValue = null;
        boolean safeUnboxSettingsViewModelIsPinEnabledGetValue = false;
        java.lang.String settingsViewModelDeviceName = null;
        java.lang.String settingsViewModelAccountName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> settingsViewModelSuggestionOption = null;
        android.view.View.OnClickListener handler = mHandler;
        OnClickListenerImpl handlerOnClickAndroidViewViewOnClickListener = null;

        // 0x2e is the union of the three read blocks below, so nothing is read from the view model
        // when only the handler (0x10) or the toolbar (0x1) changed.
        if ((dirtyFlags & 0x2eL) != 0) {



                // Example: after setSettingsViewModel the flags are 0x8, and 0x8 & 0x2a is
                // nonzero, so isPinEnabled is looked up again.
                if ((dirtyFlags & 0x2aL) != 0) {

                        if (settingsViewModel != null) {
                            // read settingsViewModel.isPinEnabled()
                            settingsViewModelIsPinEnabled = settingsViewModel.isPinEnabled();
                        }
                        // Called even when the LiveData is null, so slot 1 follows the current
                        // view model rather than a previous one.
                        updateLiveDataRegistration(1, settingsViewModelIsPinEnabled);


                        // A null LiveData or an empty value leaves the Boolean null, and safeUnbox
                        // then turns it into false, so the switch shows unchecked.
                        if (settingsViewModelIsPinEnabled != null) {
                            // read settingsViewModel.isPinEnabled().getValue()
                            settingsViewModelIsPinEnabledGetValue = settingsViewModelIsPinEnabled.getValue();
                        }
                    // read safeUnbox(settingsViewModel.isPinEnabled().getValue())
                    safeUnboxSettingsViewModelIsPinEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(settingsViewModelIsPinEnabledGetValue);
                }
                // Device name, account name and teacher flag are plain getters with no
                // observation, so they refresh only when the view model is replaced or everything
                // is invalidated (0x28).
                if ((dirtyFlags & 0x28L) != 0) {

                        if (settingsViewModel != null) {
                            // read settingsViewModel.deviceName
                            settingsViewModelDeviceName = settingsViewModel.getDeviceName();
                            // read settingsViewModel.accountName
                            settingsViewModelAccountName = settingsViewModel.getAccountName();
                            // read settingsViewModel.isTeacher
                            settingsViewModelTeacher = settingsViewModel.isTeacher();
                        }
                }
                if ((dirtyFlags & 0x2cL) != 0) {



                        if (settingsViewModel != null) {
                            // read settingsViewModel.suggestionOption
                            settingsViewModelSuggestionOption = settingsViewModel.getSuggestionOption();
                        }
                        // Slot 2 tracks suggestionOption the same way slot 1 tracks isPinEnabled.
                        updateLiveDataRegistration(2, settingsViewModelSuggestionOption);


                        if (settingsViewModelSuggestionOption != null) {
                            // read settingsViewModel.suggestionOption.getValue()
                            settingsViewModelSuggestionOptionGetValue = settingsViewModelSuggestionOption.getValue();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x30L) != 0) {

                // With a null handler the wrapper is left unused and every wrapped listener below
                // becomes null.
                if (handler != null) {
                    // read handler::onClick
                    handlerOnClickAndroidViewViewOnClickListener = ((mHandlerOnClickAndroidViewViewOnClickListener == null) ? (mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnClickAndroidViewViewOnClickListener).setValue(handler);
                }
        }
        // Most clickable rows share the one wrapper, but settingsLayout gets the raw handler, and
        // the toolbar receives it through its own variable.
        if ((dirtyFlags & 0x30L) != 0) {

            this.appInfoTextView.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.dataStorageTextView.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.logoutTextView.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.reloadDictionariesTextView.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.settingsLayout.setOnClickListener(handler);
            this.suggestionOptionLayout.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.switchUserTextView.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.toolbarLayout.setHandler(handler);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // A null suggestionOption value is passed straight to setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.autoSuggestOptionTextView, settingsViewModelSuggestionOptionGetValue);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // deviceName is not observed, so typing that calls setDeviceName sets no bit and does
            // not rewrite the text here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceNameEditText, settingsViewModelDeviceName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, settingsViewModelAccountName);
            // Hands the isTeacher flag to goneUnless for the suggestion option row.
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.suggestionOptionLayout, settingsViewModelTeacher);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // The text watcher and the switch listener are installed only on a full invalidation
            // (0x20); they read mSettingsViewModel on each change, so they need not be reinstalled
            // when the view model is replaced.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.deviceNameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, deviceNameEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.pinCodeSwitch, (androidx.databinding.adapters.CompoundButtonBindingAdapter.OnCheckedChangeListener)null, pinCodeSwitchandroidCheckedAttrChanged);
            // The toolbar configuration is constant and is set only on a full invalidation, with
            // the title taken from the settings_title string resource.
            this.toolbarLayout.setToolbarEnabled(true);
            this.toolbarLayout.setUpButtonEnabled(false);
            this.toolbarLayout.setSubtitleEnabled(false);
            this.toolbarLayout.setMenuEnabled(false);
            this.toolbarLayout.setMenuIconEnabled(false);
            this.toolbarLayout.setMenuIconSendEnabled(false);
            this.toolbarLayout.setTitle(getRoot().getResources().getString(R.string.settings_title));
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.pinCodeSwitch, safeUnboxSettingsViewModelIsPinEnabledGetValue);
        }
        // Runs the toolbar's pending bindings after its handler and settings were set above.
        executeBindingsOn(toolbarLayout);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * This is the delegate each click is forwarded to. onClick calls it without a null check,
         * and a wrapper holding null is never installed because setValue returns null for a null
         * delegate.
         */
        private android.view.View.OnClickListener value;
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
