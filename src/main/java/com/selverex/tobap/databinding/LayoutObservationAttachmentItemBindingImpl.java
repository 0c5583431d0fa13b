/*
 * Binds one attachment row: the item's name goes into a TextView, and clicks on the row layout are
 * passed, with the current item, to a select-attachment callback. Each setter stores its variable,
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears those
 * bits under the object's lock and refreshes only the views whose bits match. The click listener
 * is attached only on a full invalidation, because it reads mItem and mCallback when the click
 * happens rather than capturing them.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutObservationAttachmentItemBindingImpl extends LayoutObservationAttachmentItemBinding implements com.selverex.tobap.generated.callback.OnClickListener.Listener {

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
    private final android.view.View.OnClickListener mItemClickListener;

    public LayoutObservationAttachmentItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the root's views into a two-slot array; slot 1 is the description
        // TextView and slot 0 the row layout, as the casts in the private constructor show.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutObservationAttachmentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            );
        // Resets the tags that the mapping step used to locate these views.
        this.observationObjectiveDescription.setTag(null);
        this.observationObjectiveItem.setTag(null);
        setRootTag(root);
        // listeners
        mItemClickListener = new com.selverex.tobap.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 replaces any pending bits, and since 0x4 is in both masks
                // executeBindings tests, the next pass rewrites the text and re-attaches the
                // listener.
                mDirtyFlags = 0x4L;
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
        // 35 routes to setItem and 6 to setCallback, the same ids each setter reports through
        // notifyPropertyChanged; any other id returns false, and a value of the wrong type throws
        // ClassCastException on the cast.
        if (35 == variableId) {
            setItem((com.selverex.tobap.db.entity.AttachmentEntity) variable);
        }
        else if (6 == variableId) {
            setCallback((com.selverex.tobap.adapter.ISelectAttachmentClickCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.selverex.tobap.db.entity.AttachmentEntity Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    public void setCallback(@Nullable com.selverex.tobap.adapter.ISelectAttachmentClickCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemName = null;
        com.selverex.tobap.db.entity.AttachmentEntity item = mItem;
        com.selverex.tobap.adapter.ISelectAttachmentClickCallback callback = mCallback;

        // Mask 0x5 is item (0x1) or invalidate-all (0x4): after setItem alone, 0x1 & 0x5 is
        // nonzero so the name is re-read, while setCallback alone (0x2) skips it; a null item
        // leaves itemName null for setText.
        if ((dirtyFlags & 0x5L) != 0) {



                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.observationObjectiveDescription, itemName);
        }
        // Only a full invalidation re-attaches the listener; after setItem, 0x1 & 0x4 is 0 and the
        // existing listener stays.
        if ((dirtyFlags & 0x4L) != 0) {

            this.observationObjectiveItem.setOnClickListener(mItemClickListener);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.selverex.tobap.db.entity.AttachmentEntity item = mItem;
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        com.selverex.tobap.adapter.ISelectAttachmentClickCallback callback = mCallback;



        // The callback is read at click time, so one set after binding is used at once; with no
        // callback the click does nothing, while a null item is still passed through.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {




            callback.onClick(item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): callback
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
