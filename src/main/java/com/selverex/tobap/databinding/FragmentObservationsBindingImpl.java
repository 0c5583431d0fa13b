/*
 * Binds the fragment_observations layout to an ObservationListViewModel and a click handler, and
 * pushes values into the views on each executeBindings pass. Each setter stores its variable, sets
 * a bit in mDirtyFlags and requests a rebind. The view model's largeView LiveData is observed as
 * local field 0, and its changes set their own bit through onFieldChange. executeBindings takes
 * the flags and clears them under the lock, then runs only the blocks whose mask overlaps them:
 * the change-view icon, the shared click listener on five views, and the visibility of menuSelect.
 * Bit 0x8, set by invalidateAll, is in every mask, so it forces a full pass.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;

public class FragmentObservationsBindingImpl extends FragmentObservationsBinding {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots of the bindings array, and slots 7 to 13 are filled by id. Slots
        // 0 to 6 are the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.observations_toolbar, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.filter_rv, 9);
        sViewsWithIds.put(R.id.observationListSwipeRefreshLayout, 10);
        sViewsWithIds.put(R.id.observationListRecyclerView, 11);
        sViewsWithIds.put(R.id.emptyList, 12);
        sViewsWithIds.put(R.id.bottomActionBar, 13);
    }
    // listeners
    @Nullable
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 14-slot array, which the private constructor unpacks by
     * fixed index.
     */
    public FragmentObservationsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentObservationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: the largeView LiveData, at local id 0.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        // Clearing the tags removes the markers that mapBindings used to find these views.
        this.bottomMenuEmail.setTag(null);
        this.browserLayout.setTag(null);
        this.changeViewButton.setTag(null);
        this.filter.setTag(null);
        this.filterClear.setTag(null);
        this.menuCancel.setTag(null);
        this.menuSelect.setTag(null);
        setRootTag(root);
        // Sets bit 0x8, so the first pass applies every binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are assigned rather than ORed, because 0x8 alone already selects every block
        // in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any dirty bit waits for the next executeBindings, which sets the
        // flags back to zero.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable by its numeric id, which is the same id the matching setter passes to
        // notifyPropertyChanged. An unknown id returns false and changes nothing, and a value of
        // the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (54 == variableId) {
            setObservationListViewModel((com.selverex.tobap.model.viewmodel.ObservationListViewModel) variable);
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
    public void setObservationListViewModel(@Nullable com.selverex.tobap.model.viewmodel.ObservationListViewModel ObservationListViewModel) {
        // Bit 0x2 reruns the icon block and the menuSelect block, and the icon block also moves
        // the LiveData observer to the new model.
        this.mObservationListViewModel = ObservationListViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        // Bit 0x4 reruns only the two listener blocks.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the largeView LiveData registered in executeBindings. Returning true tells
        // the base class that the change needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeObservationListViewModelLargeView((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeObservationListViewModelLargeView(androidx.lifecycle.LiveData<java.lang.Boolean> ObservationListViewModelLargeView, int fieldId) {
        // Field id 0 means a new LiveData value arrived, and bit 0x1 reruns only the icon block.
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

    @Override
    protected void executeBindings() {
        // The flags are read and cleared under the lock. A setter that runs during the pass sets
        // fresh bits and schedules another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selverex.tobap.model.viewmodel.ObservationListViewModel observationListViewModel = mObservationListViewModel;
        android.view.View.OnClickListener handler = mHandler;
        androidx.lifecycle.LiveData<java.lang.Boolean> observationListViewModelLargeView = null;
        android.graphics.drawable.Drawable androidxAppcompatResourcesGetDrawableObservationListViewModelLargeView0ViewModuleWhite24dpObservationListViewModelLargeView1ViewComfyWhite24dp = null;
        boolean observationListViewModelIsParentNot = false;
        OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener = null;
        boolean observationListViewModelLargeView1 = false;

        // Mask 0xb matches a largeView change, a view model change or a full invalidation.
        if ((dirtyFlags & 0xbL) != 0) {



                if (observationListViewModel != null) {
                    // read observationListViewModel.largeView
                    observationListViewModelLargeView = observationListViewModel.getLargeView();
                }
                // Points the observer on local field 0 at the current model's LiveData, so its
                // value changes reach onChangeObservationListViewModelLargeView.
                updateLiveDataRegistration(0, observationListViewModelLargeView);


                // read safeUnbox(observationListViewModel.largeView.getValue())
                observationListViewModelLargeView1 = androidx.databinding.ViewDataBinding.safeUnbox(observationListViewModelLargeView != null ? observationListViewModelLargeView.getValue() : null);
            // A null model or a null value unboxes to false. For example, largeView holding true
            // sets 0x20 and picks ic_view_module, while a null model gives false, sets 0x10 and
            // picks ic_view_comfy. Bits 0x10 and 0x20 are set only in the local copy.
            if((dirtyFlags & 0xbL) != 0) {
                if(observationListViewModelLargeView1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read observationListViewModel.largeView.getValue() ? R.drawable.ic_view_module_white_24dp : R.drawable.ic_view_comfy_white_24dp
                androidxAppcompatResourcesGetDrawableObservationListViewModelLargeView0ViewModuleWhite24dpObservationListViewModelLargeView1ViewComfyWhite24dp = observationListViewModelLargeView1 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(changeViewButton.getContext(), R.drawable.ic_view_module_white_24dp) : androidx.appcompat.content.res.AppCompatResources.getDrawable(changeViewButton.getContext(), R.drawable.ic_view_comfy_white_24dp);
        }
        // Mask 0xc matches a handler change or a full invalidation.
        if ((dirtyFlags & 0xcL) != 0) {



                // If the handler is null the local listener stays null, so all five views lose
                // their click listener.
                if (handler != null) {
                    // reuse the cached listener wrapper
                    if (this.mHandlerOnClickAndroidViewViewOnClickListener == null) {
                        this.mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // For a non-null handler, setValue returns the wrapper itself.
                    mHandlerOnClickAndroidViewViewOnClickListener = this.mHandlerOnClickAndroidViewViewOnClickListener.setValue(handler);
                }
        }
        // Mask 0xa matches a view model change or a full invalidation, so a largeView change on
        // its own skips this block.
        if ((dirtyFlags & 0xaL) != 0) {



                // With no view model, isParent counts as false, so the negated value is true.
                if (observationListViewModel != null) {
                    // read observationListViewModel.isParent()
                    observationListViewModelIsParentNot = observationListViewModel.isParent();
                }


                // read !observationListViewModel.isParent()
                observationListViewModelIsParentNot = !observationListViewModelIsParentNot;
        }
        // All five views share one listener, and the handler can tell them apart by the View
        // passed to onClick.
        if ((dirtyFlags & 0xcL) != 0) {

            this.bottomMenuEmail.setOnClickListener(mHandlerOnClickAndroidViewViewOnClickListener);
            this.filter.setOnClickListener(mHandlerOnClickAndroidViewViewOnClickListener);
            this.filterClear.setOnClickListener(mHandlerOnClickAndroidViewViewOnClickListener);
            this.menuCancel.setOnClickListener(mHandlerOnClickAndroidViewViewOnClickListener);
            this.menuSelect.setOnClickListener(mHandlerOnClickAndroidViewViewOnClickListener);
        }
        // Applies the drawable chosen above to changeViewButton.
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.changeViewButton, androidxAppcompatResourcesGetDrawableObservationListViewModelLargeView0ViewModuleWhite24dpObservationListViewModelLargeView1ViewComfyWhite24dp);
        }
        // menuSelect receives the negated isParent value, so a parent model passes false to
        // goneUnless.
        if ((dirtyFlags & 0xaL) != 0) {

            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.menuSelect, observationListViewModelIsParentNot);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the handler that clicks are forwarded to, and each setValue call replaces it.
         */
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the click through, along with the clicked view.
            this.value.onClick(arg0);
        }
    }
}
