/*
 * Connects the tags screen's views and an included toolbar binding, sending one click handler to
 * both the add button and the toolbar. setHandler and toolbar change callbacks set bits in
 * mDirtyFlags under this object's lock and request a rebind. executeBindings takes and clears the
 * bits and wraps a non-null handler in a reused OnClickListenerImpl. It applies the fixed toolbar
 * title, subtitle and switches on a full rebind, then gives the wrapper to the button and the raw
 * handler to the toolbar. The constructor's invalidateAll supplies the full-rebind bit for the
 * first pass.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selverex.tobap.R;

/**
 * Binds the observation tags screen. Dirty bits: 0x1 toolbar, 0x2 handler, 0x4 full rebind.
 * The handler goes to the add button and to the toolbar; the fragment sets up the search field,
 * the swipe refresh and the list.
 */
public class FragmentObservationTagsBindingImpl extends FragmentObservationTagsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 6 slots: slot 0 is the root; slot 1 is buttonAdd (tag binding_1); slot 2 is the toolbar
        // included directly under the root; slots 3, 4 and 5 are found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // The toolbar include's binding lands in slot 2 of the array mapBindings returns.
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {2},
            new int[] {com.selverex.tobap.R.layout.layout_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selverex.tobap.R.id.search, 3);
        sViewsWithIds.put(com.selverex.tobap.R.id.tagsSwipeRefreshLayout, 4);
        sViewsWithIds.put(com.selverex.tobap.R.id.tags, 5);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    // listeners
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    public FragmentObservationTagsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 6 entries, indexed by the slots above, and the private constructor
        // casts each one to its field type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentObservationTagsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot, 0, is reserved for the toolbar binding.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.SearchView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (com.selverex.tobap.databinding.LayoutToolbarBinding) bindings[2]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tag mapBindings used to locate the button for slot 1, as the root's tag is
        // cleared above.
        this.buttonAdd.setTag(null);
        // Routes the toolbar's rebind requests through this binding, so both bind in one pass.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: 0x4 reaches both branches, since 0x6 contains it.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            // Only id 21 is accepted; a value that is not an OnClickListener throws
            // ClassCastException at the cast.
            setHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        // The field is stored before the bit, so the pass the bit triggers reads the new handler.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the lifecycle owner to the toolbar so anything observed inside it follows this
        // screen's lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.selverex.tobap.databinding.LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.selverex.tobap.databinding.LayoutToolbarBinding Toolbar, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets bit 0x1 and returns true, asking for a rebind. No branch tests
            // 0x1, so that pass only re-executes the toolbar's bindings.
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
        synchronized(this) {
            // Taking and clearing the bits under the lock keeps bits set by a concurrent setter
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handler = mHandler;
        OnClickListenerImpl androidViewViewOnClickListenerOptThisHandler = null;

        // 0x6 is 0x2 plus 0x4. After setHandler(null) the flags are 0x2, so the wrapper stays null
        // and the button's listener is cleared below.
        if ((dirtyFlags & 0x6L) != 0) {
                if ((handler) != (null)) {
                    // read handler::onClick
                    if (mHandlerOnClickAndroidViewViewOnClickListener == null) {
                        mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    androidViewViewOnClickListenerOptThisHandler = mHandlerOnClickAndroidViewViewOnClickListener.setValue(handler);
                }
        }

        if ((dirtyFlags & 0x4L) != 0) {

            // Fixed toolbar setup: it depends on no variable, so it runs only after invalidateAll.
            this.toolbar.setToolbarEnabled(true);
            this.toolbar.setUpButtonEnabled(true);
            this.toolbar.setSubtitleEnabled(true);
            this.toolbar.setMenuEnabled(false);
            this.toolbar.setTitle(getRoot().getResources().getString(R.string.observation_tags_title));
            this.toolbar.setSubtitle(getRoot().getResources().getString(R.string.text_back));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The button gets the wrapper, while the toolbar receives the handler itself.
            this.buttonAdd.setOnClickListener(androidViewViewOnClickListenerOptThisHandler);
            this.toolbar.setHandler(handler);
        }
        // Executes the toolbar's pending bindings now, so the title, subtitle and handler set
        // above reach its views in this pass.
        executeBindingsOn(toolbar);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        /**
         * Returns null for a null value, so the caller installs no listener at all rather than a
         * wrapper around null.
         */
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // A wrapper is only handed out while its value is non-null; a later null clears the
            // button's listener instead of reaching this call.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
    flag mapping end*/
}
