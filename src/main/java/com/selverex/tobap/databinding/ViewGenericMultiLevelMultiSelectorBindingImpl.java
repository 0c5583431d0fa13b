/*
 * Binds one row of a multi-level selector: a root FrameLayout with a checkbox and a label, driven
 * by an item, its position and a click callback. Setters store a value, set a dirty bit and
 * schedule a rebind. executeBindings takes and clears the bits under the lock, updates the
 * checkbox and label from the item, and attaches the root click listener on a full refresh. A
 * click reads the current item, position and click callback at the moment it happens. A long-click
 * callback can be stored and read back, but this row attaches only a click listener.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewGenericMultiLevelMultiSelectorBindingImpl extends ViewGenericMultiLevelMultiSelectorBinding implements com.selverex.tobap.generated.callback.OnClickListener.Listener {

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
    private final android.widget.FrameLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public ViewGenericMultiLevelMultiSelectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings locates 3 views, and the private constructor reads them by index: 0 is the
        // root FrameLayout, 1 the label and 2 the checkbox.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewGenericMultiLevelMultiSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields are tracked, so onFieldChange has nothing to react to and
        // returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Tags are cleared on each located view, and setRootTag links the root to this binding.
        this.check.setTag(null);
        this.label.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.selverex.tobap.generated.callback.OnClickListener(this, 1);
        // The field initializer set every bit; invalidateAll replaces that with 0x10 and schedules
        // the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x10 passes both the 0x11 check for the views and the 0x10 check
                // for the listener, so it refreshes the whole row.
                mDirtyFlags = 0x10L;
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
        // The long-click id is still accepted and stored, so a caller that sets all four values
        // gets true for each.
        if (35 == variableId) {
            setItem((com.selverex.tobap.view.chooser.IGenericChooserItem) variable);
        }
        else if (57 == variableId) {
            setPosition((Integer) variable);
        }
        else if (10 == variableId) {
            setClickCallback((com.selverex.tobap.view.chooser.IGenericChooserClickCallback) variable);
        }
        else if (41 == variableId) {
            setLongClickCallback((com.selverex.tobap.view.chooser.IGenericChooserLongClickCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.selverex.tobap.view.chooser.IGenericChooserItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // The bit is set under the lock that executeBindings uses to read and clear the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // No branch in executeBindings tests 0x2, so a new position shows nowhere until a
            // click passes it to the callback.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    @Override
    public void setClickCallback(@Nullable com.selverex.tobap.view.chooser.IGenericChooserClickCallback ClickCallback) {
        this.mClickCallback = ClickCallback;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setLongClickCallback(@Nullable com.selverex.tobap.view.chooser.IGenericChooserLongClickCallback LongClickCallback) {
        // Unlike the other setters, this one sets no dirty bit and does not call
        // notifyPropertyChanged, so it schedules no rebind and observers of id 41 are not told.
        this.mLongClickCallback = LongClickCallback;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags in the same locked block that copies them lets a setter that runs
            // during this pass set new bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selverex.tobap.view.chooser.IGenericChooserItem item = mItem;
        java.lang.String itemName = null;
        boolean itemIsSelected = false;
        java.lang.Integer position = mPosition;
        com.selverex.tobap.view.chooser.IGenericChooserClickCallback clickCallback = mClickCallback;

        // For example, flags of 0x1 after setItem pass 0x11, so the name and selection are read.
        // Flags of 0x2 or 0x4 alone skip this block. A null item leaves the label with null text
        // and the checkbox with false.
        if ((dirtyFlags & 0x11L) != 0) {



                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                    // read item.isSelected()
                    itemIsSelected = item.isSelected();
                }
        }
        if ((dirtyFlags & 0x11L) != 0) {

            com.selverex.tobap.adapter.BindingAdaptersKt.setCheckBoxSrc(this.check, itemIsSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, itemName);
        }
        // No setter sets 0x10, so the listener is attached only by invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView0.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item
        com.selverex.tobap.view.chooser.IGenericChooserItem item = mItem;
        // position
        java.lang.Integer position = mPosition;
        // clickCallback != null
        boolean clickCallbackJavaLangObjectNull = false;
        // clickCallback
        com.selverex.tobap.view.chooser.IGenericChooserClickCallback clickCallback = mClickCallback;



        // When no click callback is set, the click is ignored. The item and position may be null
        // when they are passed on.
        clickCallbackJavaLangObjectNull = (clickCallback) != (null);
        if (clickCallbackJavaLangObjectNull) {


            clickCallback.onClick(item, position);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): position
        flag 2 (0x4L): clickCallback
        flag 3 (0x8L): null
        flag 4 (0x10L): null
    flag mapping end*/
}
