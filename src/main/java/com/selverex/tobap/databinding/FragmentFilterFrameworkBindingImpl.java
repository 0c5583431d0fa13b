/*
 * Connects the frameworks filter layout to its binding, with the included toolbar as a child
 * binding. The constructor maps the views, links the toolbar and calls invalidateAll. setHandler
 * and changes on the toolbar record bits in mDirtyFlags and ask for a rebind. executeBindings
 * takes and clears those bits under the lock and decides from them what to push into the toolbar.
 * It then runs the toolbar's own bindings, so one pass updates both layouts.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selverex.tobap.R;

/**
 * Binds the frameworks filter screen. Dirty bits: 0x1 toolbarLayout, 0x2 handler, 0x4 full
 * rebind. The handler goes to the toolbar; the fragment sets up the search field and the list.
 */
public class FragmentFilterFrameworkBindingImpl extends FragmentFilterFrameworkBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 4 slots: slot 0 is the root; slot 1 is the toolbar included directly under the root; slots 2
        // and 3 are found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {1},
            new int[] {com.selverex.tobap.R.layout.layout_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selverex.tobap.R.id.filterSearch, 2);
        sViewsWithIds.put(com.selverex.tobap.R.id.frameworksRecyclerView, 3);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public FragmentFilterFrameworkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The four slots are filled from the inflated tree: 0 the root, 1 the binding created for
        // the toolbar include, 2 the search field and 3 the list, the last two matched by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentFilterFrameworkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot, 0, is reserved for the toolbar binding.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.SearchView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.selverex.tobap.databinding.LayoutToolbarBinding) bindings[1]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        // Once linked, the toolbar binding's rebind requests are passed up, and its bindings run
        // inside this binding's executeBindings.
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting the flags leaves only 0x4. The next pass therefore redoes the fixed
                // toolbar setup and the handler, and the toolbar is invalidated so all its values
                // are rebound too.
                mDirtyFlags = 0x4L;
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
        // Checks the toolbar too: its pending values are only applied through this binding's pass.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 21 is accepted, matching the id setHandler notifies; anything else returns false
        // without touching the flags.
        if (21 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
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
        // Listeners on this binding hear of the new handler through id 21, and the bit 0x2 set
        // above makes the next pass forward it to the toolbar.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the included toolbar's lifecycle-aware bindings use the same
        // owner as this screen.
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((com.selverex.tobap.databinding.LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(com.selverex.tobap.databinding.LayoutToolbarBinding ToolbarLayout, int fieldId) {
        switch (fieldId) {
            // Field 0 is a change reported for the toolbar binding itself. It is recorded as 0x1
            // and acknowledged with true, while other field ids are not handled.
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
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing the flags under one lock means a bit that a setter sets on
            // another thread lands either in this pass or the next, and is never lost.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handler = mHandler;

        if ((dirtyFlags & 0x4L) != 0) {

            // Fixed toolbar setup: it depends on no variable, so it runs only after invalidateAll.
            this.toolbarLayout.setToolbarEnabled(true);
            this.toolbarLayout.setUpButtonEnabled(true);
            this.toolbarLayout.setSubtitleEnabled(true);
            this.toolbarLayout.setMenuEnabled(false);
            this.toolbarLayout.setTitle(getRoot().getResources().getString(R.string.select_frameworks_title));
            this.toolbarLayout.setSubtitle(getRoot().getResources().getString(R.string.text_back));
        }
        // True when the handler bit 0x2 or the full-rebind bit 0x4 is set. For example, flags 0x2
        // from setHandler skip the fixed setup (0x2 & 0x4 is 0) but still reach this line.
        if ((dirtyFlags & 0x6L) != 0) {

            this.toolbarLayout.setHandler(handler);
        }
        // Applies the toolbar's pending bindings now, after this pass has set its values, so the
        // title and handler take effect together.
        executeBindingsOn(toolbarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
    flag mapping end*/
}
