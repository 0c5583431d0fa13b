/*
 * Binds one objective entry to a list row. The root layout gets a highlighted or plain border, two
 * text views show the entry's categories path and description, and a check image is shown or
 * hidden from the entry's selected flag. Setters store the entry or click callback, mark bits in
 * mDirtyFlags and ask for a rebind; executeBindings then reads and clears those bits and updates
 * only the views whose inputs changed. The selected flag is an observable, so the binding listens
 * to it, and its changes alter only the image's visibility. Root clicks go through mCallback1 to
 * _internalCallbackOnClick, which hands the current entry to the callback.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selverex.tobap.BR;
import com.selverex.tobap.R;

public class LayoutSelectObjectiveItemBindingImpl extends LayoutSelectObjectiveItemBinding implements com.selverex.tobap.generated.callback.OnClickListener.Listener {

    /**
     * Both are null: the layout pulls in no included layouts and lists no extra id-only views, so
     * mapBindings collects just the tagged views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public LayoutSelectObjectiveItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 4 views: the private constructor reads index 0 as the root, 1 as the
        // check image, 2 as the description and 3 as the categories text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutSelectObjectiveItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observables this binding can watch; slot 0 is the entry's
        // selected flag, registered in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags are cleared once mapBindings has used them to find each view.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.objectiveDescription.setTag(null);
        this.selectObjective.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.selverex.tobap.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: the 0x8 bit alone falls inside every mask executeBindings
                // tests (0xb, 0xa and 0x8), so it forces a full bind, including the click
                // listener, which is set only under this bit.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock the setters and onChangeObjectiveItemIsSelected use when they
        // write mDirtyFlags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids 52 and 6 match those passed to notifyPropertyChanged in the two setters; any
        // other id returns false, so the caller learns this layout has no such variable, and a
        // value of the wrong type fails the cast with a ClassCastException.
        if (52 == variableId) {
            setObjectiveItem((com.selverex.tobap.db.entity.ObjectiveEntity) variable);
        }
        else if (6 == variableId) {
            setCallback((com.selverex.tobap.adapter.ISelectObjectiveClickCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setObjectiveItem(@Nullable com.selverex.tobap.db.entity.ObjectiveEntity ObjectiveItem) {
        this.mObjectiveItem = ObjectiveItem;
        synchronized(this) {
            // Bit 0x2 lies in masks 0xa and 0xb, so the next pass rereads the text, border and
            // selection from the new entry.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.selverex.tobap.adapter.ISelectObjectiveClickCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x4 lies in no mask that executeBindings tests, so no view changes; the new
            // callback still takes effect because clicks read mCallback at click time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the selected-flag observable registered with updateRegistration(0,
                // ...); this binding has no other slot.
                return onChangeObjectiveItemIsSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeObjectiveItemIsSelected(androidx.databinding.ObservableBoolean ObjectiveItemIsSelected, int fieldId) {
        // Only a change reported as BR._all sets bit 0x1; returning true tells the base class that
        // a rebind is needed.
        if (fieldId == BR._all) {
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
        synchronized(this) {
            // Taking a snapshot and clearing it under the lock means a setter that runs during
            // this pass sets fresh bits and gets another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String objectiveItemCategoriesPath = null;
        com.selverex.tobap.db.entity.ObjectiveEntity objectiveItem = mObjectiveItem;
        java.lang.String objectiveItemDescription = null;
        androidx.databinding.ObservableBoolean objectiveItemIsSelected = null;
        android.graphics.drawable.Drawable objectiveItemIsHighlightedHolderRootViewAndroidDrawableObservationObjectiveHighlightedBlockBorderHolderRootViewAndroidDrawableObservationDetailsBlockBorder = null;
        com.selverex.tobap.adapter.ISelectObjectiveClickCallback callback = mCallback;
        int objectiveItemIsSelectedViewVISIBLEViewINVISIBLE = 0;
        boolean objectiveItemIsSelectedGet = false;
        boolean objectiveItemIsHighlighted = false;

        // 0xb is 0x1|0x2|0x8: the selected flag changed, the entry changed, or a full bind is due.
        // For example, when only 0x1 is set because the flag was toggled, this test passes but the
        // 0xa test fails, so only the check image's visibility is recomputed.
        if ((dirtyFlags & 0xbL) != 0) {



            // 0xa is 0x2|0x8, so the text and border are reread only for a new entry or a full
            // bind; a highlighted entry gets observation_objective_highlighted_block_border, any
            // other gets observation_details_block_border, loaded with the root's context.
            if ((dirtyFlags & 0xaL) != 0) {

                    // With a null entry, the strings stay null and the highlight stays false, so
                    // the plain border is chosen.
                    if (objectiveItem != null) {
                        // read objectiveItem.categoriesPath
                        objectiveItemCategoriesPath = objectiveItem.getCategoriesPath();
                        // read objectiveItem.isHighlighted
                        objectiveItemIsHighlighted = objectiveItem.isHighlighted();
                        // read objectiveItem.description
                        objectiveItemDescription = objectiveItem.getDescription();
                    }


                    if((dirtyFlags & 0xaL) != 0) {
                        if(objectiveItemIsHighlighted) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                        // read objectiveItemIsHighlighted ? @drawable/observation_objective_highlighted_block_border : @drawable/observation_details_block_border
                        objectiveItemIsHighlightedHolderRootViewAndroidDrawableObservationObjectiveHighlightedBlockBorderHolderRootViewAndroidDrawableObservationDetailsBlockBorder = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), objectiveItemIsHighlighted ? R.drawable.observation_objective_highlighted_block_border : R.drawable.observation_details_block_border);
            }
            if (objectiveItem != null) {
                // read objectiveItem.isSelected
                objectiveItemIsSelected = objectiveItem.isSelected();
            }
            // Moves the listener from any earlier entry's flag to this one, or drops it when the
            // entry or flag is null, so later changes to the flag reach onFieldChange.
            updateRegistration(0, objectiveItemIsSelected);


            // A null flag counts as not selected.
            if (objectiveItemIsSelected != null) {
                // read objectiveItem.isSelected.get()
                objectiveItemIsSelectedGet = objectiveItemIsSelected.get();
            }
            // Selected gives VISIBLE, otherwise INVISIBLE, which hides the check image but keeps
            // its space, so the row does not reflow.
            if((dirtyFlags & 0xbL) != 0) {
                if(objectiveItemIsSelectedGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read objectiveItem.isSelected.get() ? View.VISIBLE : View.INVISIBLE
                objectiveItemIsSelectedViewVISIBLEViewINVISIBLE = ((objectiveItemIsSelectedGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, objectiveItemIsHighlightedHolderRootViewAndroidDrawableObservationObjectiveHighlightedBlockBorderHolderRootViewAndroidDrawableObservationDetailsBlockBorder);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, objectiveItemCategoriesPath);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.objectiveDescription, objectiveItemDescription);
        }
        // The listener is attached only on a full bind; it reads the current fields when clicked,
        // so later setter calls need not reattach it.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.selectObjective.setVisibility(objectiveItemIsSelectedViewVISIBLEViewINVISIBLE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // objectiveItem
        com.selverex.tobap.db.entity.ObjectiveEntity objectiveItem = mObjectiveItem;
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        com.selverex.tobap.adapter.ISelectObjectiveClickCallback callback = mCallback;



        // Entry and callback are read once into locals; a null callback makes the click do
        // nothing, while a null entry is passed on unchanged.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {




            callback.onClick(objectiveItem);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): objectiveItem.isSelected
        flag 1 (0x2L): objectiveItem
        flag 2 (0x4L): callback
        flag 3 (0x8L): null
        flag 4 (0x10L): objectiveItem.isHighlighted ? @drawable/observation_objective_highlighted_block_border : @drawable/observation_details_block_border
        flag 5 (0x20L): objectiveItem.isHighlighted ? @drawable/observation_objective_highlighted_block_border : @drawable/observation_details_block_border
        flag 6 (0x40L): objectiveItem.isSelected.get() ? View.VISIBLE : View.INVISIBLE
        flag 7 (0x80L): objectiveItem.isSelected.get() ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
