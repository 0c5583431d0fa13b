/*
 * Binds the toolbar's views to ten nullable values: a menu label, a title, a subtitle, a click
 * handler and six Boolean visibility switches. Each setter stores its value, sets that value's bit
 * in mDirtyFlags and requests a rebind. executeBindings then takes the bits and rewrites only the
 * views tied to them. Bit 0x400, set by invalidateAll, is in every mask, so it forces a full pass.
 * One click wrapper is shared by five views, and each visibility switch is passed to goneUnless
 * for its view.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class LayoutToolbarBindingImpl extends LayoutToolbarBinding  {

    /**
     * Both tables stay null, so mapBindings gets no included layouts and no id table for this
     * layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    /**
     * mapBindings returns seven slots, and the private constructor casts each one by index. Slot
     * order must therefore match the views: slot 0 is the root FrameLayout and slot 1 the up
     * button.
     */
    public LayoutToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        // Clears the tag each view carried so that mapBindings could find it; only the root keeps
        // a tag, through setRootTag.
        this.toolbar.setTag(null);
        this.toolbarMenuButton.setTag(null);
        this.toolbarMenuIcon.setTag(null);
        this.toolbarMenuIconSend.setTag(null);
        this.toolbarSubTitle.setTag(null);
        this.toolbarTitle.setTag(null);
        this.toolbarUpButton.setTag(null);
        setRootTag(root);
        // The first executeBindings pass therefore applies every view update.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x400 instead of ORing. Every mask in executeBindings includes
     * that bit, so the next pass rewrites every view whatever was pending.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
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

    /**
     * Dispatches on the id each setter passes to notifyPropertyChanged. An unknown id changes
     * nothing and returns false. A known id given a value of the wrong type throws
     * ClassCastException at its cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (44 == variableId) {
            setMenu((String) variable);
        }
        else if (21 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (76 == variableId) {
            setUpButtonEnabled((Boolean) variable);
        }
        else if (45 == variableId) {
            setMenuEnabled((Boolean) variable);
        }
        else if (47 == variableId) {
            setMenuIconSendEnabled((Boolean) variable);
        }
        else if (73 == variableId) {
            setTitle((String) variable);
        }
        else if (74 == variableId) {
            setToolbarEnabled((Boolean) variable);
        }
        else if (71 == variableId) {
            setSubtitleEnabled((Boolean) variable);
        }
        else if (46 == variableId) {
            setMenuIconEnabled((Boolean) variable);
        }
        else if (70 == variableId) {
            setSubtitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same pattern: store the value, OR in its own bit under the lock,
     * notify for its id, then request a rebind. Several setter calls in a row collapse into one
     * pass that sees all of their bits. Null is accepted.
     */
    public void setMenu(@Nullable String Menu) {
        this.mMenu = Menu;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    /**
     * Bit 0x2 drives the click listeners of five views at once in executeBindings.
     */
    public void setHandler(@Nullable View.OnClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public void setUpButtonEnabled(@Nullable Boolean UpButtonEnabled) {
        this.mUpButtonEnabled = UpButtonEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }
    public void setMenuEnabled(@Nullable Boolean MenuEnabled) {
        this.mMenuEnabled = MenuEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    public void setMenuIconSendEnabled(@Nullable Boolean MenuIconSendEnabled) {
        this.mMenuIconSendEnabled = MenuIconSendEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    public void setToolbarEnabled(@Nullable Boolean ToolbarEnabled) {
        this.mToolbarEnabled = ToolbarEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    public void setSubtitleEnabled(@Nullable Boolean SubtitleEnabled) {
        this.mSubtitleEnabled = SubtitleEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    public void setMenuIconEnabled(@Nullable Boolean MenuIconEnabled) {
        this.mMenuIconEnabled = MenuIconEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    public void setSubtitle(@Nullable String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    /**
     * Copies and zeroes the flags under the lock, so a setter that runs during this pass sets
     * fresh bits for the next one.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String menu = mMenu;
        android.view.View.OnClickListener handler = mHandler;
        java.lang.Boolean upButtonEnabled = mUpButtonEnabled;
        java.lang.Boolean menuEnabled = mMenuEnabled;
        java.lang.Boolean menuIconSendEnabled = mMenuIconSendEnabled;
        java.lang.String title = mTitle;
        java.lang.Boolean toolbarEnabled = mToolbarEnabled;
        java.lang.Boolean subtitleEnabled = mSubtitleEnabled;
        java.lang.Boolean menuIconEnabled = mMenuIconEnabled;
        java.lang.String subtitle = mSubtitle;

        // Each block runs when its value's bit or 0x400 is set. For example, after setTitle alone
        // the flags are 0x20, so only the 0x420 test passes and only the title text is rewritten.
        if ((dirtyFlags & 0x440L) != 0) {
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.toolbar, toolbarEnabled);
        }
        if ((dirtyFlags & 0x401L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarMenuButton, menu);
        }
        // The wrapper is created on first use and then reused, with setValue swapping its target.
        // A null handler instead removes the click listener from all five views, and the wrapper
        // keeps its old target.
        if ((dirtyFlags & 0x402L) != 0) {
            if ((handler) != (null)) {
                if (mHandlerOnClickAndroidViewViewOnClickListener == null) {
                    mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                mHandlerOnClickAndroidViewViewOnClickListener.setValue(handler);
            }
            this.toolbarMenuButton.setOnClickListener(((handler) != (null)) ? mHandlerOnClickAndroidViewViewOnClickListener : null);
            this.toolbarMenuIcon.setOnClickListener(((handler) != (null)) ? mHandlerOnClickAndroidViewViewOnClickListener : null);
            this.toolbarMenuIconSend.setOnClickListener(((handler) != (null)) ? mHandlerOnClickAndroidViewViewOnClickListener : null);
            this.toolbarSubTitle.setOnClickListener(((handler) != (null)) ? mHandlerOnClickAndroidViewViewOnClickListener : null);
            this.toolbarUpButton.setOnClickListener(((handler) != (null)) ? mHandlerOnClickAndroidViewViewOnClickListener : null);
        }
        if ((dirtyFlags & 0x408L) != 0) {
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.toolbarMenuButton, menuEnabled);
        }
        // Subtitle text (mask 0x600) and subtitle visibility (mask 0x480) use separate bits, so
        // each updates without the other.
        if ((dirtyFlags & 0x500L) != 0) {
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.toolbarMenuIcon, menuIconEnabled);
        }
        if ((dirtyFlags & 0x410L) != 0) {
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.toolbarMenuIconSend, menuIconSendEnabled);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarSubTitle, subtitle);
        }
        if ((dirtyFlags & 0x480L) != 0) {
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.toolbarSubTitle, subtitleEnabled);
        }
        if ((dirtyFlags & 0x420L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarTitle, title);
        }
        if ((dirtyFlags & 0x404L) != 0) {
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.toolbarUpButton, upButtonEnabled);
        }
    }

    /**
     * Zero observable fields were registered in the constructor, so no field change ever dirties
     * this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * onClick forwards to this target without checking it; executeBindings attaches the
         * wrapper only after giving it a non-null handler.
         */
        private android.view.View.OnClickListener value;
        /**
         * Returns null for a null target and the wrapper itself otherwise, so the result can be
         * used directly as a listener.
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
        flag 0 (0x1L): menu
        flag 1 (0x2L): handler
        flag 2 (0x4L): upButtonEnabled
        flag 3 (0x8L): menuEnabled
        flag 4 (0x10L): menuIconSendEnabled
        flag 5 (0x20L): title
        flag 6 (0x40L): toolbarEnabled
        flag 7 (0x80L): subtitleEnabled
        flag 8 (0x100L): menuIconEnabled
        flag 9 (0x200L): subtitle
        flag 10 (0x400L): null
    flag mapping end*/
}
