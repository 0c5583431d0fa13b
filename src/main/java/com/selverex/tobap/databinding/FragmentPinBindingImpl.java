/*
 * Implements the fragment_pin binding. It maps the layout's views, embeds the included toolbar
 * binding, and pushes the click handler, the button visibility and the info message into the
 * views. Setters and observed-field callbacks set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears the bits, runs each block whose mask overlaps them, and
 * finishes by executing the toolbar binding. invalidateAll, hasPendingBindings and
 * setLifecycleOwner all reach into the included toolbar too, which keeps the two bindings in step.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;

public class FragmentPinBindingImpl extends FragmentPinBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array has seven slots. Slot 1, the LinearLayoutCompat, includes layout_toolbar,
        // whose binding is placed in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"layout_toolbar"},
            new int[] {4},
            new int[] {R.layout.layout_toolbar});
        // Slots 5 and 6 hold views that are found by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.frame, 5);
        sViewsWithIds.put(R.id.pass_code_view, 6);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    // listeners
    @Nullable
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FragmentPinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills all seven slots, including the toolbar binding it inflates.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 2 observed local fields: id 0 is the toolbar binding and id 1 is
        // infoMessageId.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[3]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (com.selverex.tobap.view.passcodeview.PassCodeView) bindings[6]
            , (com.selverex.tobap.databinding.LayoutToolbarBinding) bindings[4]
            );
        this.forgottenPinBtn.setTag(null);
        this.info.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        // Links the toolbar binding to this one as its container.
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        // Sets bit 0x20, so the first pass also performs the one-time toolbar setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // Invalidates the toolbar as well, so its own bindings are reapplied.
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
        // Pending work in the toolbar binding also counts as pending work here.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the numeric ids that the setters pass to notifyPropertyChanged. An unknown
        // id returns false, and a wrong type fails the cast.
        boolean variableSet = true;
        if (21 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (5 == variableId) {
            setButtonEnabled((java.lang.Boolean) variable);
        }
        else if (69 == variableId) {
            setSubTitle((java.lang.String) variable);
        }
        else if (24 == variableId) {
            setInfoMessageId((androidx.databinding.ObservableInt) variable);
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
            // Bit 0x4 rebinds the forgotten-PIN listener and the toolbar's handler.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setButtonEnabled(@Nullable java.lang.Boolean ButtonEnabled) {
        this.mButtonEnabled = ButtonEnabled;
        synchronized(this) {
            // Bit 0x8 reruns only the goneUnless block.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setSubTitle(@Nullable java.lang.String SubTitle) {
        // Only stores the value: executeBindings never reads mSubTitle, so no dirty bit is set and
        // no rebind is requested.
        this.mSubTitle = SubTitle;
    }
    @Override
    public void setInfoMessageId(@Nullable androidx.databinding.ObservableInt InfoMessageId) {
        // Moves the change listener from the previous ObservableInt to this one, so later set()
        // calls on it mark bit 0x2 through onChangeInfoMessageId.
        updateRegistration(1, InfoMessageId);
        this.mInfoMessageId = InfoMessageId;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Gives the toolbar the same lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((com.selverex.tobap.databinding.LayoutToolbarBinding) object, fieldId);
            case 1 :
                return onChangeInfoMessageId((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 appears in no executeBindings mask, so a toolbar change reapplies none of this
     * binding's values.
     */
    private boolean onChangeToolbarLayout(com.selverex.tobap.databinding.LayoutToolbarBinding ToolbarLayout, int fieldId) {
        switch (fieldId) {
            // 0 means the whole object changed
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
     * Field id 0 means a new int value, and bit 0x2 re-resolves the info text.
     */
    private boolean onChangeInfoMessageId(androidx.databinding.ObservableInt InfoMessageId, int fieldId) {
        switch (fieldId) {
            // 0 means the whole object changed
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
     * Dirty bits are 0x1 toolbar, 0x2 infoMessageId, 0x4 handler, 0x8 buttonEnabled and 0x20 full
     * invalidation. Clearing them under the lock means any update made during the pass schedules
     * another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handler = mHandler;
        java.lang.Boolean buttonEnabled = mButtonEnabled;
        androidx.databinding.ObservableInt infoMessageId = mInfoMessageId;
        int infoMessageIdGet = 0;
        java.lang.String infoMessageIdStringResourceFromInfoMessageIdGet = null;
        OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener = null;

        // Mask 0x24 matches a handler change or a full pass.
        if ((dirtyFlags & 0x24L) != 0) {
                if (handler != null) {
                    // reuse the cached listener wrapper
                    if (this.mHandlerOnClickAndroidViewViewOnClickListener == null) {
                        this.mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    mHandlerOnClickAndroidViewViewOnClickListener = this.mHandlerOnClickAndroidViewViewOnClickListener.setValue(handler);
                }
        }
        // Mask 0x22 matches an info message change or a full pass.
        if ((dirtyFlags & 0x22L) != 0) {



                // The int is treated as a string resource id. For example, infoMessageId.set(id)
                // marks bit 0x2, and the next pass turns id into text with getString on the root
                // view's context.
                if (infoMessageId != null) {
                    // read infoMessageId.get()
                    infoMessageIdGet = infoMessageId.get();
                }


                // read context.getString(infoMessageId.get())
                infoMessageIdStringResourceFromInfoMessageIdGet = getRoot().getContext().getString(infoMessageIdGet);
        }
        // A null handler leaves the button with no listener, and the toolbar also receives null.
        if ((dirtyFlags & 0x24L) != 0) {

            this.forgottenPinBtn.setOnClickListener(mHandlerOnClickAndroidViewViewOnClickListener);
            this.toolbarLayout.setHandler(handler);
        }
        // Mask 0x28 matches a buttonEnabled change or a full pass, and the boxed Boolean, null
        // included, is handed straight to goneUnless.
        if ((dirtyFlags & 0x28L) != 0) {

            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.forgottenPinBtn, buttonEnabled);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.info, infoMessageIdStringResourceFromInfoMessageIdGet);
        }
        // Only a full pass (0x20) configures the toolbar. These values are constants, so ordinary
        // setter calls skip this block.
        if ((dirtyFlags & 0x20L) != 0) {

            this.toolbarLayout.setToolbarEnabled(true);
            this.toolbarLayout.setUpButtonEnabled(true);
            this.toolbarLayout.setSubtitleEnabled(true);
            this.toolbarLayout.setMenuEnabled(false);
            this.toolbarLayout.setTitle(getRoot().getResources().getString(R.string.pin_title));
            this.toolbarLayout.setSubtitle(getRoot().getResources().getString(R.string.text_back));
        }
        // Runs last, so the toolbar applies the values that were set on it earlier in this pass.
        executeBindingsOn(toolbarLayout);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        /**
         * Returns null for a null handler, so the caller ends up with no listener.
         */
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the stored handler, along with the clicked view.
            this.value.onClick(arg0);
        }
    }
}
