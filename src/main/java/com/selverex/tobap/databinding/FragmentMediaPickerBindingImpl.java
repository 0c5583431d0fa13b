/*
 * Binds the media picker screen's views to a MediaPickerViewModel and a click handler, recomputing
 * view state only for the inputs marked as changed. Setters and observable callbacks set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * object lock, reads the view model's selectedItems LiveData, isAlbumsExpanded and selectedAlbum,
 * and pushes the results into the album list, tabs, toolbar and bottom bar. The two included
 * bindings share this binding's lifecycle owner and are invalidated and executed together with it.
 */
package com.selverex.tobap.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;

/**
 * Concrete binding whose constructor fills the parent's view fields from a 10-slot array produced
 * by mapBindings.
 */
public class FragmentMediaPickerBindingImpl extends FragmentMediaPickerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot count of 10 matches the mapBindings call in the public constructor; slot 0 is
        // the root coordinator, and slots 7 to 9 hold the two includes and the view pager.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The layout included under slot 0 is stored in slot 8, which the private constructor
        // casts to LayoutPickerBottomLayoutBinding.
        sIncludes.setIncludes(0, 
            new String[] {"layout_picker_bottom_layout"},
            new int[] {8},
            new int[] {R.layout.layout_picker_bottom_layout});
        // The toolbar layout included inside the slot 1 container lands in slot 7 and becomes
        // layoutToolbar.
        sIncludes.setIncludes(1, 
            new String[] {"layout_toolbar"},
            new int[] {7},
            new int[] {R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        // The view pager is found by its id and placed in slot 9.
        sViewsWithIds.put(R.id.viewPager, 9);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    /**
     * The unnamed views from slots 1, 3 and 4 are held only here; slot 3 receives the selected
     * album text and slot 4 the dropdown state.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    // OnClickListener
    private com.selverex.tobap.databinding.FragmentMediaPickerBindingImpl.OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    /**
     * Maps the inflated tree into the slot array once, then hands the array to the private
     * constructor.
     */
    public FragmentMediaPickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentMediaPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, matching the five cases in onFieldChange.
        super(bindingComponent, root, 5
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.selverex.tobap.databinding.LayoutPickerBottomLayoutBinding) bindings[8]
            , (com.selverex.tobap.databinding.LayoutToolbarBinding) bindings[7]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            , (androidx.viewpager.widget.ViewPager) bindings[9]
            );
        // The tags that located these views are cleared once each view is held in a field.
        this.albumSelection.setTag(null);
        this.albums.setTag(null);
        this.coordinator.setTag(null);
        // Registers the includes as contained bindings so that their changes arrive through
        // onFieldChange slots 1 and 2.
        setContainedBinding(this.layoutPickerBottomLayout);
        setContainedBinding(this.layoutToolbar);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.tabs.setTag(null);
        // Tags the root with this binding so the binding can be found again from the view.
        setRootTag(root);
        // Schedules the first full bind; the 0x100 bit it sets passes every mask checked in
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits are dropped; 0x100 alone is enough
                // because every mask in executeBindings includes it.
                mDirtyFlags = 0x100L;
        }
        // Each include gets its own full invalidation so it redraws along with this layout.
        layoutToolbar.invalidateAll();
        layoutPickerBottomLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding or either include still has unapplied flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutToolbar.hasPendingBindings()) {
            return true;
        }
        if (layoutPickerBottomLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a generic variable id to its typed setter; any id other than the three handled here
     * returns false, so the caller learns the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (70 == variableId) {
            // A value of the wrong type makes these casts throw ClassCastException.
            setSubtitle((String) variable);
        }
        else if (21 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (43 == variableId) {
            setMediaPickerViewModel((com.selverex.tobap.model.viewmodel.MediaPickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSubtitle(@Nullable String Subtitle) {
        this.mSubtitle = Subtitle;
    }
    /**
     * Sets bit 0x40, which together with 0x100 forms the mask 0x140 that rewraps the listener and
     * hands it to albumSelection and the toolbar.
     */
    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    /**
     * Sets bit 0x80; every view-model mask includes 0x80, so a new view model re-reads all three
     * observables and moves the registrations to them.
     */
    public void setMediaPickerViewModel(@Nullable com.selverex.tobap.model.viewmodel.MediaPickerViewModel MediaPickerViewModel) {
        this.mMediaPickerViewModel = MediaPickerViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutToolbar.setLifecycleOwner(lifecycleOwner);
        layoutPickerBottomLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMediaPickerViewModelSelectedItems((androidx.lifecycle.LiveData<java.util.List<com.selverex.tobap.model.data.GalleryData>>) object, fieldId);
            case 1 :
                return onChangeLayoutToolbar((com.selverex.tobap.databinding.LayoutToolbarBinding) object, fieldId);
            case 2 :
                return onChangeLayoutPickerBottomLayout((com.selverex.tobap.databinding.LayoutPickerBottomLayoutBinding) object, fieldId);
            case 3 :
                return onChangeMediaPickerViewModelIsAlbumsExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeMediaPickerViewModelSelectedAlbum((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMediaPickerViewModelSelectedItems(androidx.lifecycle.LiveData<java.util.List<com.selverex.tobap.model.data.GalleryData>> MediaPickerViewModelSelectedItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutToolbar(com.selverex.tobap.databinding.LayoutToolbarBinding LayoutToolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutPickerBottomLayout(com.selverex.tobap.databinding.LayoutPickerBottomLayoutBinding LayoutPickerBottomLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeMediaPickerViewModelIsAlbumsExpanded(androidx.databinding.ObservableBoolean MediaPickerViewModelIsAlbumsExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeMediaPickerViewModelSelectedAlbum(androidx.databinding.ObservableField<java.lang.String> MediaPickerViewModelSelectedAlbum, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
            return true;
        }
        return false;
    }

    /**
     * Each block runs only when its mask meets a changed bit. Bits 0x200 to 0x1000 are set on the
     * local copy only, to record which branch a condition took. For example, if only
     * isAlbumsExpanded fires, the flags are 0x8: the 0x140 handler block is skipped, the 0x189 and
     * 0x188 blocks run, and the 0x190 block is skipped, so the album text is left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock, so a change arriving during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at false or null, and views receive these values when the view model or any
        // observable along the chain is null.
        boolean androidXDatabindingViewDataBindingSafeUnboxMediaPickerViewModelSelectedItemsIsEmpty = false;
        java.util.List<com.selverex.tobap.model.data.GalleryData> mediaPickerViewModelSelectedItemsGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<com.selverex.tobap.model.data.GalleryData>> mediaPickerViewModelSelectedItems = null;
        android.view.View.OnClickListener handler = mHandler;
        androidx.databinding.ObservableBoolean mediaPickerViewModelIsAlbumsExpanded = null;
        com.selverex.tobap.model.viewmodel.MediaPickerViewModel mediaPickerViewModel = mMediaPickerViewModel;
        boolean androidXDatabindingViewDataBindingSafeUnboxMediaPickerViewModelIsAlbumsExpandedGet = false;
        com.selverex.tobap.databinding.FragmentMediaPickerBindingImpl.OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener = null;
        java.lang.String androidXDatabindingViewDataBindingSafeUnboxSelectedAlbumGet = null;
        androidx.databinding.ObservableField<java.lang.String> selectedAlbum = null;
        boolean mediaPickerViewModelIsAlbumsExpandedBooleanFalseBooleanTrue = false;
        java.lang.String rootViewResourcesString1 = null;
        boolean mediaPickerViewModelSelectedItemsIsEmptyBooleanTrueMediaPickerViewModelIsAlbumsExpandedGet = false;
        boolean notMediaPickerViewModelSelectedItemsIsEmptyBooleanTrueMediaPickerViewModelIsAlbumsExpandedGet = false;

        if ((dirtyFlags & 0x140L) != 0) {


            // One wrapper instance is reused across rebinds; a null handler leaves the local null,
            // so albumSelection's click listener is cleared.
            if (handler != null) {
                // read handler::onClick
                mHandlerOnClickAndroidViewViewOnClickListener = (((this.mHandlerOnClickAndroidViewViewOnClickListener == null) ? (this.mHandlerOnClickAndroidViewViewOnClickListener = new com.selverex.tobap.databinding.FragmentMediaPickerBindingImpl.OnClickListenerImpl()) : this.mHandlerOnClickAndroidViewViewOnClickListener).setValue(handler));
            }
        }
        if ((dirtyFlags & 0x199L) != 0) {


            // The mask includes isAlbumsExpanded's bit 0x8 because the bottom bar's visibility
            // combines both values, so the selection is re-read when only the expanded state
            // changes.
            if ((dirtyFlags & 0x189L) != 0) {

                    if (mediaPickerViewModel != null) {
                        // read MediaPickerViewModel.selectedItems
                        mediaPickerViewModelSelectedItems = mediaPickerViewModel.getSelectedItems();
                    }
                    // Passing null here drops the observer from an earlier view model's LiveData.
                    updateLiveDataRegistration(0, mediaPickerViewModelSelectedItems);


                    if (mediaPickerViewModelSelectedItems != null) {
                        // read MediaPickerViewModel.selectedItems.getValue()
                        mediaPickerViewModelSelectedItemsGetValue = mediaPickerViewModelSelectedItems.getValue();
                    }


                    // A null list counts as not empty, so before any value arrives the bar's
                    // visibility depends only on the expanded state.
                    if (mediaPickerViewModelSelectedItemsGetValue != null) {
                        // read MediaPickerViewModel.selectedItems.getValue().isEmpty()
                        androidXDatabindingViewDataBindingSafeUnboxMediaPickerViewModelSelectedItemsIsEmpty = mediaPickerViewModelSelectedItemsGetValue.isEmpty();
                    }
                if((dirtyFlags & 0x189L) != 0) {
                    // Records the branch taken as bit 0x1000 or 0x800; the 0x800 bit later forces
                    // a read of the expanded state.
                    if(androidXDatabindingViewDataBindingSafeUnboxMediaPickerViewModelSelectedItemsIsEmpty) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (mediaPickerViewModel != null) {
                        // read MediaPickerViewModel.isAlbumsExpanded
                        mediaPickerViewModelIsAlbumsExpanded = mediaPickerViewModel.isAlbumsExpanded();
                    }
                    // Slot 3 routes this ObservableBoolean's changes to
                    // onChangeMediaPickerViewModelIsAlbumsExpanded and re-registers when the view
                    // model supplies another instance.
                    updateRegistration(3, mediaPickerViewModelIsAlbumsExpanded);


                    if (mediaPickerViewModelIsAlbumsExpanded != null) {
                        // read MediaPickerViewModel.isAlbumsExpanded.get()
                        androidXDatabindingViewDataBindingSafeUnboxMediaPickerViewModelIsAlbumsExpandedGet = mediaPickerViewModelIsAlbumsExpanded.get();
                    }
                if((dirtyFlags & 0x188L) != 0) {
                    if(androidXDatabindingViewDataBindingSafeUnboxMediaPickerViewModelIsAlbumsExpandedGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read MediaPickerViewModel.isAlbumsExpanded.get() ? false : true
                    mediaPickerViewModelIsAlbumsExpandedBooleanFalseBooleanTrue = androidXDatabindingViewDataBindingSafeUnboxMediaPickerViewModelIsAlbumsExpandedGet ? false : true;


                    // read MediaPickerViewModel.isAlbumsExpanded.get() ? context.getString(R.string.media_picker_title_album) : context.getString(R.string.media_picker_title)
                    rootViewResourcesString1 = androidXDatabindingViewDataBindingSafeUnboxMediaPickerViewModelIsAlbumsExpandedGet ? getRoot().getResources().getString(R.string.media_picker_title_album) : getRoot().getResources().getString(R.string.media_picker_title);
            }

            // Runs on selectedAlbum changes, on a new view model or on full invalidation.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (mediaPickerViewModel != null) {
                        // read MediaPickerViewModel.selectedAlbum
                        selectedAlbum = mediaPickerViewModel.getSelectedAlbum();
                    }
                    updateRegistration(4, selectedAlbum);


                    // A null field or null content leaves the text null.
                    if (selectedAlbum != null) {
                        // read MediaPickerViewModel.selectedAlbum.get()
                        androidXDatabindingViewDataBindingSafeUnboxSelectedAlbumGet = selectedAlbum.get();
                    }
            }
        }
        // the expanded state is also needed when the selection is not empty
        if ((dirtyFlags & 0x800L) != 0) {

                // Reading and registering again here keeps the value fresh when the 0x188 block
                // did not run. For example, if only selectedItems changed (flags 0x1) and the list
                // is non-empty, only this block supplies the expanded state.
                if (mediaPickerViewModel != null) {
                    // read MediaPickerViewModel.isAlbumsExpanded
                    mediaPickerViewModelIsAlbumsExpanded = mediaPickerViewModel.isAlbumsExpanded();
                }
                updateRegistration(3, mediaPickerViewModelIsAlbumsExpanded);


                if (mediaPickerViewModelIsAlbumsExpanded != null) {
                    // read MediaPickerViewModel.isAlbumsExpanded.get()
                    androidXDatabindingViewDataBindingSafeUnboxMediaPickerViewModelIsAlbumsExpandedGet = mediaPickerViewModelIsAlbumsExpanded.get();
                }
            if((dirtyFlags & 0x188L) != 0) {
                if(androidXDatabindingViewDataBindingSafeUnboxMediaPickerViewModelIsAlbumsExpandedGet) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }

        // The bar shows only when the selection is non-empty and the albums are collapsed. With
        // two items and the albums collapsed, the ternary yields false and the bar is visible; an
        // empty list yields true and hides it whatever the expanded state.
        if ((dirtyFlags & 0x189L) != 0) {

                // read MediaPickerViewModel.selectedItems.getValue().isEmpty() ? true : MediaPickerViewModel.isAlbumsExpanded.get()
                mediaPickerViewModelSelectedItemsIsEmptyBooleanTrueMediaPickerViewModelIsAlbumsExpandedGet = androidXDatabindingViewDataBindingSafeUnboxMediaPickerViewModelSelectedItemsIsEmpty ? true : androidXDatabindingViewDataBindingSafeUnboxMediaPickerViewModelIsAlbumsExpandedGet;

                // read !(MediaPickerViewModel.selectedItems.getValue().isEmpty() ? true : MediaPickerViewModel.isAlbumsExpanded.get())
                notMediaPickerViewModelSelectedItemsIsEmptyBooleanTrueMediaPickerViewModelIsAlbumsExpandedGet = !mediaPickerViewModelSelectedItemsIsEmptyBooleanTrueMediaPickerViewModelIsAlbumsExpandedGet;
        }

        // The wrapper goes to the album selector, while the raw handler goes to the toolbar
        // binding.
        if ((dirtyFlags & 0x140L) != 0) {

            this.albumSelection.setOnClickListener(mHandlerOnClickAndroidViewViewOnClickListener);
            this.layoutToolbar.setHandler(handler);
        }
        // When expanded, the albums list shows and the dropdown is set expanded; when collapsed,
        // the tabs show and the toolbar menu is enabled instead. The title switches between the
        // album and plain picker strings.
        if((dirtyFlags & 0x188L) != 0) {

            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.albums, androidXDatabindingViewDataBindingSafeUnboxMediaPickerViewModelIsAlbumsExpandedGet);
            this.layoutToolbar.setMenuEnabled(mediaPickerViewModelIsAlbumsExpandedBooleanFalseBooleanTrue);
            this.layoutToolbar.setTitle(rootViewResourcesString1);
            com.selverex.tobap.adapter.BindingAdaptersKt.dropdownExpanded(this.mboundView4, androidXDatabindingViewDataBindingSafeUnboxMediaPickerViewModelIsAlbumsExpandedGet);
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.tabs, mediaPickerViewModelIsAlbumsExpandedBooleanFalseBooleanTrue);
        }
        // These toolbar values never change, so they are applied only on full invalidation.
        if ((dirtyFlags & 0x100L) != 0) {

            this.layoutToolbar.setToolbarEnabled(true);
            this.layoutToolbar.setUpButtonEnabled(true);
            this.layoutToolbar.setSubtitleEnabled(true);
            this.layoutToolbar.setSubtitle(getRoot().getResources().getString(R.string.text_back));
            this.layoutToolbar.setMenu(getRoot().getResources().getString(R.string.media_picker_done));
        }
        if ((dirtyFlags & 0x189L) != 0) {

            this.layoutPickerBottomLayout.setIsVisible(notMediaPickerViewModelSelectedItemsIsEmptyBooleanTrueMediaPickerViewModelIsAlbumsExpandedGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, androidXDatabindingViewDataBindingSafeUnboxSelectedAlbumGet);
        }
        // Runs after the values above were pushed into the includes, so the includes apply them in
        // this same pass.
        executeBindingsOn(layoutToolbar);
        executeBindingsOn(layoutPickerBottomLayout);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The listener that onClick forwards to; it must be non-null when a click arrives.
         */
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returning null for a null input makes the binding install no listener at all, rather
            // than a wrapper with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view through unchanged.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mediaPickerViewModel.selectedItems
        flag 1 (0x2L): layoutToolbar
        flag 2 (0x4L): layoutPickerBottomLayout
        flag 3 (0x8L): mediaPickerViewModel.isAlbumsExpanded
        flag 4 (0x10L): mediaPickerViewModel.selectedAlbum
        flag 5 (0x20L): subtitle
        flag 6 (0x40L): handler
        flag 7 (0x80L): mediaPickerViewModel
        flag 8 (0x100L): invalidateAll
        flag 9 (0x200L): mediaPickerViewModel.isAlbumsExpanded.get() is false
        flag 10 (0x400L): mediaPickerViewModel.isAlbumsExpanded.get() is true
        flag 11 (0x800L): mediaPickerViewModel.selectedItems.getValue().isEmpty() is false
        flag 12 (0x1000L): mediaPickerViewModel.selectedItems.getValue().isEmpty() is true
    flag mapping end*/
    //end
}
