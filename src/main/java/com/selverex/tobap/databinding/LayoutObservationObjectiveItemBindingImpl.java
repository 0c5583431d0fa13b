/*
 * Binds one objective row and routes clicks on it. Each setter stores its variable, ORs in its
 * dirty bit, notifies the property id and requests a rebind. executeBindings then takes and clears
 * the bits, refreshes the description when the item or a full rebind is pending, and attaches the
 * fixed listener mCallback1 only on a full rebind. Clicks reach _internalCallbackOnClick, which
 * reads the item, callback and flag as they are at that moment, so changing the callback or the
 * flag updates no view.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one objective row of the observation details. Dirty bits: 0x1 objectiveItem, 0x2
 * callback, 0x4 isNextStepObjectives, 0x8 full rebind. A click on the row passes the objective
 * and the next-step flag to the callback.
 */
public class LayoutObservationObjectiveItemBindingImpl extends LayoutObservationObjectiveItemBinding implements com.selverex.tobap.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no other layouts; likewise no view below is looked up by
     * id.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Two slots: 0 is the root row, 1 the description (tag binding_1).
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * The count 2 covers slots 0 and 1, the indexes the private constructor reads from the array.
     */
    public LayoutObservationObjectiveItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutObservationObjectiveItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observer slots, since no observable field is watched; this is why onFieldChange has
        // no cases.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            );
        // Clears the tags that mapBindings used to find these views.
        this.observationObjectiveDescription.setTag(null);
        this.observationObjectiveItem.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.selverex.tobap.generated.callback.OnClickListener(this, 1);
        // Sets only the 0x8 bit, so the first executeBindings both writes the description and
        // attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending item, callback or flag bits are dropped.
                // Nothing is lost because 0x8 passes both checks in executeBindings.
                mDirtyFlags = 0x8L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids: 52 is objectiveItem, 6 is callback and 29 is isNextStepObjectives. A value of the
        // wrong type throws ClassCastException at the cast.
        if (52 == variableId) {
            setObjectiveItem((com.selverex.tobap.db.entity.ObjectiveEntity) variable);
        }
        else if (6 == variableId) {
            setCallback((com.selverex.tobap.adapter.IObservationObjectiveClickCallback) variable);
        }
        else if (29 == variableId) {
            setIsNextStepObjectives((java.lang.Boolean) variable);
        }
        else {
            // Unknown ids change nothing and report false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setObjectiveItem(@Nullable com.selverex.tobap.db.entity.ObjectiveEntity ObjectiveItem) {
        this.mObjectiveItem = ObjectiveItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.selverex.tobap.adapter.IObservationObjectiveClickCallback Callback) {
        this.mCallback = Callback;
        // No check in executeBindings tests 0x2 or 0x4. These bits only keep hasPendingBindings
        // true until the next pass, since the click reads mCallback and mIsNextStepObjectives
        // directly.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setIsNextStepObjectives(@Nullable java.lang.Boolean IsNextStepObjectives) {
        this.mIsNextStepObjectives = IsNextStepObjectives;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // Always false: with no observer slots, no field change is tracked.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock. A setter that runs during this pass
            // therefore sets its bit again and causes a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selverex.tobap.db.entity.ObjectiveEntity objectiveItem = mObjectiveItem;
        java.lang.String objectiveItemDescription = null;

        // 0x9 is objectiveItem (0x1) plus full rebind (0x8). For example, setObjectiveItem alone
        // leaves 0x1: 0x1 & 0x9 is nonzero, so the text is refreshed, while 0x1 & 0x8 is zero, so
        // the listener is left alone.
        if ((dirtyFlags & 0x9L) != 0) {



                // A null item leaves the description null, and that null is passed to the text
                // adapter as is.
                if (objectiveItem != null) {
                    // read objectiveItem.description
                    objectiveItemDescription = objectiveItem.getDescription();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.observationObjectiveDescription, objectiveItemDescription);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on a full rebind, because mCallback1 never changes and reads the
            // current fields at click time.
            this.observationObjectiveItem.setOnClickListener(mCallback1);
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
        com.selverex.tobap.adapter.IObservationObjectiveClickCallback callback = mCallback;
        // isNextStepObjectives
        java.lang.Boolean isNextStepObjectives = mIsNextStepObjectives;



        // Without a callback the click is ignored; a null flag counts as false.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {



            // objectiveItem is passed on even when it is null.
            callback.onClick(objectiveItem, androidx.databinding.ViewDataBinding.safeUnbox(isNextStepObjectives));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): objectiveItem
        flag 1 (0x2L): callback
        flag 2 (0x4L): isNextStepObjectives
        flag 3 (0x8L): null
    flag mapping end*/
}
