/*
 * Binds the login screen's views to a LoginViewModel, a click handler and a toolbar flag, and
 * keeps the email and password fields in two-way sync. Setters and LiveData observers set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock and pushes only the affected values into the views. Text typed into the two fields flows
 * back through the two inverse listeners into the view model's MutableLiveData. The included
 * toolbar is a child binding, and invalidation, pending checks, the lifecycle owner and execution
 * are all forwarded to it.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;

/**
 * The inherited fields (btnLogin, emailEditText, toolbarLayout and the rest) are assigned by the
 * superclass constructor from the mapped bindings array, so they are usable once the private
 * constructor's super call returns.
 */
public class FragmentLoginBindingImpl extends FragmentLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array has 13 slots in all. The view at index 1 hosts the layout_toolbar include, and
        // its binding lands at index 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"layout_toolbar"},
            new int[] {8},
            new int[] {com.selverex.tobap.R.layout.layout_toolbar});
        // These views are found by id rather than by a binding tag and are placed at indices 9 to
        // 12, so the constructor can cast them from the same array as the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selverex.tobap.R.id.frame, 9);
        sViewsWithIds.put(com.selverex.tobap.R.id.logoIV, 10);
        sViewsWithIds.put(com.selverex.tobap.R.id.emailLayout, 11);
        sViewsWithIds.put(com.selverex.tobap.R.id.passwordLayout, 12);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    // listeners
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;
    // inverse binding events
    private androidx.databinding.InverseBindingListener emailEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the email field's text changes and copies it into loginViewModel.email. When
        // the view model or its email LiveData is null, the edit is dropped and nothing is
        // written.
        @Override
        public void onChange() {
            // Inverse of loginViewModel.email.get()
            //         is loginViewModel.email.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailEditText);
            // localize variables for thread safety
            // loginViewModel != null
            boolean loginViewModelJavaLangObjectNull = false;
            // loginViewModel.email != null
            boolean loginViewModelEmailJavaLangObjectNull = false;
            // loginViewModel
            com.selverex.tobap.model.viewmodel.LoginViewModel loginViewModel = mLoginViewModel;
            // loginViewModel.email
            androidx.lifecycle.MutableLiveData<java.lang.String> loginViewModelEmail = null;

            loginViewModelJavaLangObjectNull = (loginViewModel) != (null);
            if (loginViewModelJavaLangObjectNull) {

                loginViewModelEmail = loginViewModel.getEmail();

                loginViewModelEmailJavaLangObjectNull = (loginViewModelEmail) != (null);
                if (loginViewModelEmailJavaLangObjectNull) {

                    // When this binding observes email (slot 2), setValue marks bit 0x4 and leads
                    // to a rebind that writes the value back into the same field.
                    loginViewModelEmail.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener passwordEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Mirrors the email listener for the password field. It writes into
        // loginViewModel.password, which is observed in slot 3 and marks bit 0x8.
        @Override
        public void onChange() {
            // Inverse of loginViewModel.password.get()
            //         is loginViewModel.password.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordEditText);
            // localize variables for thread safety
            // loginViewModel
            com.selverex.tobap.model.viewmodel.LoginViewModel loginViewModel = mLoginViewModel;
            // loginViewModel != null
            boolean loginViewModelJavaLangObjectNull = false;
            // loginViewModel.password != null
            boolean loginViewModelPasswordJavaLangObjectNull_1 = false;
            // loginViewModel.password
            androidx.lifecycle.MutableLiveData<java.lang.String> loginViewModelPassword = null;

            loginViewModelJavaLangObjectNull = (loginViewModel) != (null);
            if (loginViewModelJavaLangObjectNull) {

                loginViewModelPassword = loginViewModel.getPassword();

                loginViewModelPasswordJavaLangObjectNull_1 = (loginViewModelPassword) != (null);
                if (loginViewModelPasswordJavaLangObjectNull_1) {

                    loginViewModelPassword.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the root hierarchy once and fills a 13-element array laid out by sIncludes
     * and sViewsWithIds, which the private constructor then consumes.
     */
    public FragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields and matches the ids 0 to 3 handled in
        // onFieldChange. The array indices passed here decide which view each inherited field
        // refers to, so they must match the mapping tables.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.selverex.tobap.databinding.LayoutToolbarBinding) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Clearing the tags removes the markers that mapBindings used to locate the bound views.
        this.btnLogin.setTag(null);
        this.emailEditText.setTag(null);
        this.logButton.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.passwordEditText.setTag(null);
        // Registers the toolbar as a contained binding of this one, so its changes reach
        // onFieldChange under local id 0.
        setContainedBinding(this.toolbarLayout);
        this.version.setTag(null);
        this.welcomeText.setTag(null);
        // Stores this binding on the root view so a later lookup on that view returns this
        // instance.
        setRootTag(root);
        // Called last so the first executeBindings pass writes every value and installs the text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning exactly 0x80 (flag 7) replaces any earlier bits. Every mask tested in
                // executeBindings includes 0x80, so the next pass refreshes every view.
                mDirtyFlags = 0x80L;
        }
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
        // The binding also counts as pending while the toolbar child has work left, even when this
        // binding's own flags are zero.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Each id matches the one its setter passes to notifyPropertyChanged: 21 for the handler,
        // 74 for toolbarEnabled, 40 for loginViewModel. An unknown id returns false and changes
        // nothing, and a value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (21 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (74 == variableId) {
            setToolbarEnabled((java.lang.Boolean) variable);
        }
        else if (40 == variableId) {
            setLoginViewModel((com.selverex.tobap.model.viewmodel.LoginViewModel) variable);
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
            // Bit 0x10 is picked up by the 0x90 mask, which rewires btnLogin, logButton and the
            // toolbar handler.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setToolbarEnabled(@Nullable java.lang.Boolean ToolbarEnabled) {
        this.mToolbarEnabled = ToolbarEnabled;
        synchronized(this) {
            // Bit 0x20 only reaches the 0xa0 branch, which forwards the value to the toolbar.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    @Override
    public void setLoginViewModel(@Nullable com.selverex.tobap.model.viewmodel.LoginViewModel LoginViewModel) {
        this.mLoginViewModel = LoginViewModel;
        synchronized(this) {
            // Bit 0x40 is part of the 0xc2, 0xc4, 0xc8 and 0xc0 masks. Replacing the view model
            // therefore re-reads welcome, email, password and version, and moves each LiveData
            // registration to the new instance.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the toolbar's own LiveData observations follow the same lifecycle
        // as this binding's.
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration (1 for welcome, 2 for
        // email, 3 for password) or 0 for the contained toolbar. Each handler sets one dirty bit
        // and returns true only when fieldId is 0; any other fieldId is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((com.selverex.tobap.databinding.LayoutToolbarBinding) object, fieldId);
            case 1 :
                return onChangeLoginViewModelWelcome((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeLoginViewModelEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeLoginViewModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-object change on the toolbar sets bit 0x1 and reports that a rebind is needed.
     */
    private boolean onChangeToolbarLayout(com.selverex.tobap.databinding.LayoutToolbarBinding ToolbarLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModelWelcome(androidx.lifecycle.LiveData<java.lang.String> LoginViewModelWelcome, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModelEmail(androidx.lifecycle.MutableLiveData<java.lang.String> LoginViewModelEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> LoginViewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside the lock means bits set by a setter while this pass
        // runs are kept for the next pass instead of being cleared unseen.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String loginViewModelWelcomeJavaLangObjectNull = null;
        android.view.View.OnClickListener handler = mHandler;
        androidx.lifecycle.LiveData<java.lang.String> loginViewModelWelcome = null;
        java.lang.String loginViewModelWelcomeGetValue = null;
        java.lang.String loginViewModelEmailGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> loginViewModelPassword = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> loginViewModelEmail = null;
        java.lang.String loginViewModelPasswordGetValue = null;
        boolean loginViewModelWelcomeJavaLangObjectNull1 = false;
        java.lang.Boolean toolbarEnabled = mToolbarEnabled;
        com.selverex.tobap.model.viewmodel.LoginViewModel loginViewModel = mLoginViewModel;
        java.lang.String loginViewModelVersion = null;
        OnClickListenerImpl androidViewViewOnClickListenerOptThisHandler = null;

        // 0x90 combines handler (0x10) with the full-rebind bit (0x80). After setHandler alone,
        // dirtyFlags is 0x10, and 0x10 & 0x90 is non-zero, so this branch runs.
        if ((dirtyFlags & 0x90L) != 0) {
                // reuse a single click listener stub pointing at the current handler
                if ((handler) != (null)) {
                    // A single stub is created lazily and then reused. When the handler is null
                    // this block is skipped, and btnLogin later receives a null listener.
                    if (mHandlerOnClickAndroidViewViewOnClickListener == null) {
                        mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    androidViewViewOnClickListenerOptThisHandler = mHandlerOnClickAndroidViewViewOnClickListener.setValue(handler);
                }
        }
        // 0xce combines welcome, email, password, loginViewModel and full rebind, meaning any
        // value derived from the view model has to be read.
        if ((dirtyFlags & 0xceL) != 0) {


                if ((dirtyFlags & 0xc2L) != 0) {

                        if (loginViewModel != null) {
                            // loginViewModel.getWelcome()
                            loginViewModelWelcome = loginViewModel.getWelcome();
                        }
                    // Moves the slot-1 observation to the current welcome LiveData, or drops it
                    // when that is null because the view model is null or returned null.
                    updateLiveDataRegistration(1, loginViewModelWelcome);


                    if (loginViewModelWelcome != null) {
                        // read loginViewModel.welcome.getValue()
                        loginViewModelWelcomeGetValue = loginViewModelWelcome.getValue();
                    }
                    // read (loginViewModel.welcome.getValue()) == (null)
                    loginViewModelWelcomeJavaLangObjectNull1 = (loginViewModelWelcomeGetValue) == (null);
                    if ((dirtyFlags & 0xc2L) != 0) {
                        if (loginViewModelWelcomeJavaLangObjectNull1) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                }
                // 0xc4 is email, view model or full rebind. A change to the welcome value alone
                // (0x2) skips this read.
                if ((dirtyFlags & 0xc4L) != 0) {

                        if (loginViewModel != null) {
                            // loginViewModel.getEmail()
                            loginViewModelEmail = loginViewModel.getEmail();
                        }
                    updateLiveDataRegistration(2, loginViewModelEmail);


                        if (loginViewModelEmail != null) {
                            // loginViewModel.email.getValue()
                            loginViewModelEmailGetValue = loginViewModelEmail.getValue();
                        }
                }
                if ((dirtyFlags & 0xc8L) != 0) {

                        if (loginViewModel != null) {
                            // loginViewModel.getPassword()
                            loginViewModelPassword = loginViewModel.getPassword();
                        }
                    updateLiveDataRegistration(3, loginViewModelPassword);


                        if (loginViewModelPassword != null) {
                            // loginViewModel.password.getValue()
                            loginViewModelPasswordGetValue = loginViewModelPassword.getValue();
                        }
                }
            // version is read directly rather than observed, so the field only refreshes when the
            // view model is replaced or on a full rebind.
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (loginViewModel != null) {
                        // loginViewModel.getVersion()
                        loginViewModelVersion = loginViewModel.getVersion();
                    }
            }
        }

        // When welcome's value is null, including when the view model or the LiveData is null, the
        // login_welcome_text resource is shown. Otherwise the value is shown as is, so "Hi"
        // displays "Hi".
        if ((dirtyFlags & 0xc2L) != 0) {
            // fall back to the default welcome text when welcome is null
            if (loginViewModelWelcomeJavaLangObjectNull1) {
                loginViewModelWelcomeJavaLangObjectNull = this.welcomeText.getResources().getString(R.string.login_welcome_text);
            }
            else {
                loginViewModelWelcomeJavaLangObjectNull = loginViewModelWelcomeGetValue;
            }
        }

        // btnLogin goes through the reusable stub, while logButton and the toolbar receive the raw
        // handler.
        if ((dirtyFlags & 0x90L) != 0) {

            this.btnLogin.setOnClickListener(androidViewViewOnClickListenerOptThisHandler);
            this.logButton.setOnClickListener(handler);
            this.toolbarLayout.setHandler(handler);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailEditText, loginViewModelEmailGetValue);
        }
        // The text watchers and the fixed toolbar settings (up button, subtitle, no menu, title
        // and subtitle strings) are applied only on a full rebind, that is after construction or
        // invalidateAll.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordEditTextandroidTextAttrChanged);
            this.toolbarLayout.setUpButtonEnabled(true);
            this.toolbarLayout.setSubtitleEnabled(true);
            this.toolbarLayout.setMenuEnabled(false);
            this.toolbarLayout.setTitle(getRoot().getResources().getString(R.string.login_title));
            this.toolbarLayout.setSubtitle(getRoot().getResources().getString(R.string.text_back));
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEditText, loginViewModelPasswordGetValue);
        }
        // 0xa0 is toolbarEnabled (0x20) or full rebind. The Boolean is passed through as is,
        // including null.
        if ((dirtyFlags & 0xa0L) != 0) {

            this.toolbarLayout.setToolbarEnabled(toolbarEnabled);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.version, loginViewModelVersion);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.welcomeText, loginViewModelWelcomeJavaLangObjectNull);
        }
        // Runs the toolbar child's pending bindings after this pass has pushed the handler, title
        // and other values into it.
        executeBindingsOn(toolbarLayout);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        /**
         * Returns this so the result can be handed straight to a view, or null when value is null
         * so the view gets no listener at all.
         */
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to whichever handler setValue stored most recently.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): loginViewModel.welcome
        flag 2 (0x4L): loginViewModel.email
        flag 3 (0x8L): loginViewModel.password
        flag 4 (0x10L): handler
        flag 5 (0x20L): toolbarEnabled
        flag 6 (0x40L): loginViewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): loginViewModel.welcome.getValue() == null ? @string/login_welcome_text : loginViewModel.welcome
        flag 9 (0x200L): loginViewModel.welcome.getValue() == null ? @string/login_welcome_text : loginViewModel.welcome
    flag mapping end*/
}
