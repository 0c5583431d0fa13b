/*
 * Binds one selectable list row to an `IGenericItem`: the item's name goes into the text view, its
 * `isSelected` `ObservableBoolean` shows or hides the checkmark, and a tap hands the item to the
 * click callback. The checkmark depends on an observable that belongs to the current item, so
 * `executeBindings` registers it as local field 0 each time the item or its selection is dirty.
 * Toggling that observable later marks bit 0x1 through `onFieldChange`, which refreshes only the
 * checkmark.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LayoutGenericObjectItemBindingImpl extends LayoutGenericObjectItemBinding implements com.selverex.tobap.generated.callback.OnClickListener.Listener  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // listeners
    private final android.view.View.OnClickListener mCallback11;

    public LayoutGenericObjectItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 3 views: the `LinearLayout` root at index 0, the text at index 1 and the
        // checkmark at index 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutGenericObjectItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, filled with the current item's `isSelected` during binding.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.checked.setTag(null);
        this.holderFl.setTag(null);
        this.itemInfo.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new com.selverex.tobap.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is in the 0xb, 0xa and 0x8 masks, so the first pass sets visibility,
                // text and the click listener.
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
        // 20 is the item and 6 is the callback. Any other id returns false.
        if (20 == variableId) {
            setGenericObject((com.selverex.tobap.model.domain.IGenericItem) variable);
        }
        else if (6 == variableId) {
            setCallback((com.selverex.tobap.adapter.ISelectGenericObjectClickCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers nothing here; the item's `isSelected` is registered in `executeBindings`, because
     * it can only be read once the item is known.
     */
    public void setGenericObject(@Nullable com.selverex.tobap.model.domain.IGenericItem GenericObject) {
        this.mGenericObject = GenericObject;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setCallback(@Nullable com.selverex.tobap.adapter.ISelectGenericObjectClickCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // No mask in `executeBindings` tests bit 0x4, because the click handler reads
            // `mCallback` directly.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the `isSelected` observable registered during the last binding
                // pass.
                return onChangeGenericObjectIsSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGenericObjectIsSelected(androidx.databinding.ObservableBoolean GenericObjectIsSelected, int fieldId) {
        // Field id 0 is the whole-value notice from `ObservableBoolean.set`. Bit 0x1 is in 0xb but
        // not 0xa, so only the checkmark is redrawn.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared under the lock so that changes made mid-pass are kept
            // for the next pass.
            mDirtyFlags = 0;
        }
        // Fetch value
        int checkedVISIBLEINVISIBLE = 0;
        boolean genericObjectIsSelectedGet = false;
        // Observable values
        com.selverex.tobap.model.domain.IGenericItem genericObject = mGenericObject;
        androidx.databinding.ObservableBoolean genericObjectIsSelected = null;
        java.lang.String genericObjectName = null;
        com.selverex.tobap.adapter.ISelectGenericObjectClickCallback callback = mCallback;

        // 0xb covers `isSelected` 0x1, the item 0x2 and invalidate 0x8. Example:
        // `setGenericObject` gives 0x2, so this block and the 0xa name block both run. A later
        // `isSelected.set(false)` gives 0x1, so only this block runs and the checkmark becomes
        // `INVISIBLE`.
        if ((dirtyFlags & 0xbL) != 0) {


            if (genericObject != null) {
                // read genericObject.isSelected
                genericObjectIsSelected = genericObject.isSelected();
            }
            // Runs even when the item is null. Registering null drops the old observable, so a
            // previous item's selection no longer triggers rebinds.
            updateRegistration(0, genericObjectIsSelected);

            if (genericObjectIsSelected != null) {
                // read genericObject.isSelected.get()
                genericObjectIsSelectedGet = genericObjectIsSelected.get();
            }
        // Records the chosen branch only in this local copy, as 0x20 for true and 0x10 for false.
        if ((dirtyFlags & 0xbL) != 0) {
            if(genericObjectIsSelectedGet) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
            // A null item or observable leaves the value false. `INVISIBLE`, unlike `GONE`, keeps
            // the checkmark's space in the row.
            if(genericObjectIsSelectedGet) {
                checkedVISIBLEINVISIBLE = View.VISIBLE;
            } else {
                checkedVISIBLEINVISIBLE = View.INVISIBLE;
            }
        }
        // 0xa is the item bit 0x2 plus 0x8; a selection-only change skips reading the name.
        if ((dirtyFlags & 0xaL) != 0) {


            if (genericObject != null) {
                // read genericObject.name
                genericObjectName = genericObject.getName();
            }
        }

        if ((dirtyFlags & 0xbL) != 0) {

            this.checked.setVisibility(checkedVISIBLEINVISIBLE);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The listener never changes, so it is attached only on the full refresh.
            this.holderFl.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // A null item leaves the name null, and that null is passed on to `setText`.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemInfo, genericObjectName);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // genericObject
        com.selverex.tobap.model.domain.IGenericItem genericObject = mGenericObject;
        com.selverex.tobap.adapter.ISelectGenericObjectClickCallback callback = mCallback;





        // With no callback set, the tap is ignored.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {




            // Passes the item held at tap time, which can be null if none has been set.
            callback.onClick(genericObject);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): genericObject.isSelected
        flag 1 (0x2L): genericObject
        flag 2 (0x4L): callback
        flag 3 (0x8L): invalidate all
        flag 4 (0x10L): genericObject.isSelected.get() is false
        flag 5 (0x20L): genericObject.isSelected.get() is true
    flag mapping end*/
}
