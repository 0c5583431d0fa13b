/*
 * Binds the select-learners fragment layout to a click handler and a SelectLearnersViewModel, and
 * keeps the included toolbar binding in step with it. Setters and LiveData callbacks set bits in
 * mDirtyFlags and request a rebind. executeBindings then copies and clears those bits under the
 * lock and updates only the views whose inputs changed. The selected group's name goes into
 * itemInfo, the view model's isSelectClassVisible chooses VISIBLE or GONE for selectClass, and the
 * handler goes to both selectClass and the toolbar. A full invalidation also writes the toolbar's
 * fixed settings, and the toolbar binding is invalidated, given the lifecycle owner, and executed
 * along with this one.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selverex.tobap.R;

public class FragmentSelectLearnersBindingImpl extends FragmentSelectLearnersBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots match the six binding array entries; the root (index 0) includes
        // layout_toolbar, and its binding is stored in slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {3},
            new int[] {com.selverex.tobap.R.layout.layout_toolbar});
        // Views with no binding expressions are found by id instead of by tag, so filterSearch
        // lands in slot 4 and learnersRecyclerView in slot 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.filterSearch, 4);
        sViewsWithIds.put(R.id.learnersRecyclerView, 5);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public FragmentSelectLearnersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a six-element array from tagged views,
        // the included toolbar binding and the id-mapped views; the private constructor then casts
        // each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSelectLearnersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are watched: slot 0 is the toolbar binding and slot 1 is the
        // selectedGroup LiveData, which matches the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.SearchView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            , (com.selverex.tobap.databinding.LayoutToolbarBinding) bindings[3]
            );
        // The tags that mapBindings used to locate these views are cleared once the views are held
        // in fields.
        this.itemInfo.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.selectClass.setTag(null);
        // Registers the toolbar as local field 0, so its changes come back through
        // onChangeToolbarLayout.
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        // Schedules the first full bind, so every view is written before the layout is first
        // shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs; 0x10 alone is enough, because every mask tested in
                // executeBindings (0x1a, 0x18, 0x14, 0x10) contains it.
                mDirtyFlags = 0x10L;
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
        // Bindings still pending in the nested toolbar also count as pending here.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 21 and 62 are the variable ids for handler and selectLearnersViewModel; any other id
        // returns false, so the caller knows the variable does not belong to this layout.
        if (21 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (62 == variableId) {
            setSelectLearnersViewModel((com.selverex.tobap.model.viewmodel.SelectLearnersViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x4 is only matched by the 0x14 mask, so a new handler rewires the click
            // listeners and nothing else.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public void setSelectLearnersViewModel(@Nullable com.selverex.tobap.model.viewmodel.SelectLearnersViewModel SelectLearnersViewModel) {
        this.mSelectLearnersViewModel = SelectLearnersViewModel;
        synchronized(this) {
            // Bit 0x8 falls in both 0x1a and 0x18, so a new view model recomputes the text and the
            // visibility and re-registers the selectedGroup LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot given in the constructor and in
        // updateLiveDataRegistration.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((com.selverex.tobap.databinding.LayoutToolbarBinding) object, fieldId);
            case 1 :
                return onChangeSelectLearnersViewModelSelectedGroup((androidx.lifecycle.LiveData<com.selverex.tobap.model.domain.Group>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(com.selverex.tobap.databinding.LayoutToolbarBinding ToolbarLayout, int fieldId) {
        // Only field id 0 marks the toolbar dirty. Bit 0x1 is in none of the masks below, so the
        // resulting pass only reaches executeBindingsOn(toolbarLayout).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectLearnersViewModelSelectedGroup(androidx.lifecycle.LiveData<com.selverex.tobap.model.domain.Group> SelectLearnersViewModelSelectedGroup, int fieldId) {
        // A new value posted to selectedGroup sets 0x2, which falls in the 0x1a mask, so only the
        // itemInfo text is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during this pass sets bits
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handler = mHandler;
        com.selverex.tobap.model.viewmodel.SelectLearnersViewModel selectLearnersViewModel = mSelectLearnersViewModel;
        int selectLearnersViewModelIsSelectClassVisibleViewVISIBLEViewGONE = 0;
        java.lang.String selectLearnersViewModelSelectedGroupGetName = null;
        com.selverex.tobap.model.domain.Group selectLearnersViewModelSelectedGroupValue = null;
        boolean selectLearnersViewModelIsSelectClassVisible = false;
        androidx.lifecycle.LiveData<com.selverex.tobap.model.domain.Group> selectLearnersViewModelSelectedGroup = null;

        // 0x1a is selectedGroup (0x2), view model (0x8) and invalidateAll (0x10). The handler bit
        // is left out, because these values do not depend on it.
        if ((dirtyFlags & 0x1aL) != 0) {


            // Visibility depends only on the view model itself, so the selectedGroup bit is
            // excluded. For example, a null view model gives false, which gives View.GONE.
            if ((dirtyFlags & 0x18L) != 0) {

                    // read selectLearnersViewModel != null
                    selectLearnersViewModelIsSelectClassVisible = ((selectLearnersViewModel) != (null)) ? (selectLearnersViewModel.isSelectClassVisible()) : (false);
                // The chosen branch is recorded in the local copy, as 0x40 for true and 0x20 for
                // false.
                if((dirtyFlags & 0x18L) != 0) {
                    if(selectLearnersViewModelIsSelectClassVisible) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read selectLearnersViewModel != null ? selectLearnersViewModel.isSelectClassVisible() : false
                    selectLearnersViewModelIsSelectClassVisibleViewVISIBLEViewGONE = ((selectLearnersViewModelIsSelectClassVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

                // With a null view model the LiveData stays null, and the text later resolves to
                // null.
                if (selectLearnersViewModel != null) {
                    // read selectLearnersViewModel.selectedGroup
                    selectLearnersViewModelSelectedGroup = selectLearnersViewModel.getSelectedGroup();
                }
                // Observes the current LiveData in slot 1, so a later change to its value reaches
                // onFieldChange case 1.
                updateLiveDataRegistration(1, selectLearnersViewModelSelectedGroup);


                // Each link is null-checked: a missing LiveData, value or group leaves the name
                // null instead of throwing.
                if (selectLearnersViewModelSelectedGroup != null) {
                    // read selectLearnersViewModel.selectedGroup.getValue()
                    selectLearnersViewModelSelectedGroupValue = selectLearnersViewModelSelectedGroup.getValue();
                }


                if (selectLearnersViewModelSelectedGroupValue != null) {
                    // read selectLearnersViewModel.selectedGroup.getValue().getName()
                    selectLearnersViewModelSelectedGroupGetName = selectLearnersViewModelSelectedGroupValue.getName();
                }
        }

        if ((dirtyFlags & 0x1aL) != 0) {

            // Runs on a selectedGroup change, a new view model or invalidateAll, and passes the
            // name, which may be null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemInfo, selectLearnersViewModelSelectedGroupGetName);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.selectClass.setVisibility(selectLearnersViewModelIsSelectClassVisibleViewVISIBLEViewGONE);
        }
        // 0x14 is the handler bit plus invalidateAll; the same listener drives selectClass and the
        // toolbar's own handler variable.
        if ((dirtyFlags & 0x14L) != 0) {

            this.selectClass.setOnClickListener(handler);
            this.toolbarLayout.setHandler(handler);
        }
        // Runs only on invalidateAll. It applies constant toolbar settings, with the title and
        // subtitle read from string resources.
        if ((dirtyFlags & 0x10L) != 0) {

            this.toolbarLayout.setToolbarEnabled(true);
            this.toolbarLayout.setUpButtonEnabled(true);
            this.toolbarLayout.setSubtitleEnabled(true);
            this.toolbarLayout.setMenuEnabled(false);
            this.toolbarLayout.setTitle(getRoot().getResources().getString(R.string.select_learners_title));
            this.toolbarLayout.setSubtitle(getRoot().getResources().getString(R.string.text_back));
        }
        // Runs the toolbar's pending bindings in every pass, after this layout's variables have
        // been pushed into it.
        executeBindingsOn(toolbarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): selectLearnersViewModel.selectedGroup
        flag 2 (0x4L): handler
        flag 3 (0x8L): selectLearnersViewModel
        flag 4 (0x10L): invalidateAll
        flag 5 (0x20L): selectLearnersViewModel.isSelectClassVisible() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): selectLearnersViewModel.isSelectClassVisible() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
