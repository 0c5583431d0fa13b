/*
 * Binds the app-info screen: the constructor collects the inflated views into a seven-slot array,
 * hands the frame, logo, included toolbar and welcome text to the parent class, and keeps the
 * remaining views itself. Each setter stores its value, sets that value's dirty bit under the
 * instance lock, notifies listeners and requests a rebind. executeBindings then takes and clears
 * the bits and writes only the changed values into the views. The included toolbar is a child
 * binding: invalidation, pending-binding checks, the lifecycle owner and execution are all passed
 * on to it so the two stay in step.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selverex.tobap.R;

public class FragmentAppInfoBindingImpl extends FragmentAppInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots, matching the count given to mapBindings. The view in slot 1 includes
        // layout_toolbar, and that include's binding goes into slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"layout_toolbar"},
            new int[] {4},
            new int[] {R.layout.layout_toolbar});
        // Views that have an id but no binding expression take the last slots, 5 and 6, after the
        // expression-bound views in 0 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.frame, 5);
        sViewsWithIds.put(R.id.logoIV, 6);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;

    public FragmentAppInfoBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a seven-entry array, so each index
        // cast in the private constructor must match the slot numbers set up in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentAppInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; the toolbar binding is that field,
        // reported to onFieldChange as localFieldId 0.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (com.selverex.tobap.databinding.LayoutToolbarBinding) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the marker tag that the layout placed for binding lookup, which leaves the view's
        // tag free for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        // Makes the toolbar binding a child of this one, so a rebind it requests is scheduled
        // through this binding.
        setContainedBinding(this.toolbarLayout);
        this.welcomeText.setTag(null);
        setRootTag(root);
        // Runs last, after every view field is assigned, so the first pass can reach all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 alone is enough, because each mask in
                // executeBindings includes it (for example 0x10 & 0x12 = 0x10), so every branch
                // runs.
                mDirtyFlags = 0x10L;
        }
        // The toolbar keeps its own dirty bits, so it has to be invalidated separately.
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
        // The screen still counts as pending while the toolbar has work queued, even if this
        // binding's own bits are clear.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only ids 21, 4 and 25 are accepted. Any other id returns false so the caller can tell it
        // was ignored, and a value of the wrong type fails on the cast.
        if (21 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (4 == variableId) {
            setAppInfo((java.lang.String) variable);
        }
        else if (25 == variableId) {
            setInstallationId((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        // The field is stored before the bit is set, so a pass that sees the bit also reads the
        // new value.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        // Only schedules executeBindings, so several setters called together are applied in one
        // pass.
        super.requestRebind();
    }
    @Override
    public void setAppInfo(@Nullable java.lang.String AppInfo) {
        this.mAppInfo = AppInfo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setInstallationId(@Nullable java.lang.String InstallationId) {
        this.mInstallationId = InstallationId;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that LiveData inside the toolbar binding observes the same owner.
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
        // Field id 0 means the whole object changed; any other field id is ignored and returns
        // false.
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
        // The bits are copied and cleared under the lock, so a setter running during this pass
        // sets fresh bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String toolbarLayoutSubtitleEnabledToolbarLayoutSubtitleResToolbarLayoutSubtitleString = null;
        java.lang.String toolbarLayoutTitleEnabledToolbarLayoutTitleResToolbarLayoutTitleString = null;
        android.view.View.OnClickListener handler = mHandler;
        java.lang.String appInfo = mAppInfo;
        java.lang.String installationId = mInstallationId;

        // Each mask pairs a value's own bit with 0x10, so a value is written when its setter ran
        // or after invalidateAll.
        long andLogicOp_handlerDirtyFlags = dirtyFlags & 0x12L;
        long andLogicOp_appInfoDirtyFlags = dirtyFlags & 0x14L;
        long andLogicOp_installationIdDirtyFlags = dirtyFlags & 0x18L;
        long andLogicOp_constVarDirtyFlags = dirtyFlags & 0x10L;
        // The title and subtitle strings are only looked up when the constant bit 0x10 is set.
        if (andLogicOp_constVarDirtyFlags != 0) {
            toolbarLayoutSubtitleEnabledToolbarLayoutSubtitleResToolbarLayoutSubtitleString = getRoot().getResources().getString(R.string.text_back);
            toolbarLayoutTitleEnabledToolbarLayoutTitleResToolbarLayoutTitleString = getRoot().getResources().getString(R.string.app_info_title);
        }
        if (andLogicOp_installationIdDirtyFlags != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, installationId);
        }
        // The fixed toolbar options and texts only change on a full invalidation, so setting them
        // once is enough.
        if (andLogicOp_constVarDirtyFlags != 0) {
            this.toolbarLayout.setToolbarEnabled(true);
            this.toolbarLayout.setUpButtonEnabled(true);
            this.toolbarLayout.setSubtitleEnabled(true);
            this.toolbarLayout.setMenuEnabled(false);
            this.toolbarLayout.setMenuIconEnabled(false);
            this.toolbarLayout.setTitle(toolbarLayoutTitleEnabledToolbarLayoutTitleResToolbarLayoutTitleString);
            this.toolbarLayout.setSubtitle(toolbarLayoutSubtitleEnabledToolbarLayoutSubtitleResToolbarLayoutSubtitleString);
        }
        if (andLogicOp_handlerDirtyFlags != 0) {
            this.toolbarLayout.setHandler(handler);
        }
        if (andLogicOp_appInfoDirtyFlags != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.welcomeText, appInfo);
        }
        // Runs the toolbar's pending bindings right after its variables are set, in the same pass.
        executeBindingsOn(toolbarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): handler
        flag 2 (0x4L): appInfo
        flag 3 (0x8L): installationId
        flag 4 (0x10L): null
    flag mapping end*/
}
