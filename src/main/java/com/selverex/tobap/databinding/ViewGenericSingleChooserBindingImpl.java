/*
 * Binds one row of a single-choice list: a root FrameLayout with a radio button and a label,
 * driven by an item, its position and optional click and long-click callbacks. Each setter stores
 * its value, sets a dirty bit and schedules a rebind. executeBindings takes and clears the bits
 * under the lock, shows the item's selection and name, and on a full refresh attaches the root's
 * click and long-click listeners. Both handlers read the current item, position and callbacks when
 * the event fires, so a callback set after the last rebind still applies.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewGenericSingleChooserBindingImpl extends ViewGenericSingleChooserBinding implements com.selverex.tobap.generated.callback.OnClickListener.Listener, com.selverex.tobap.generated.callback.OnLongClickListener.Listener {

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
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback18;

    public ViewGenericSingleChooserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings locates 3 views, and the private constructor reads them by index: 0 is the
        // root FrameLayout, 1 the label and 2 the radio button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewGenericSingleChooserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 0 observable local fields means no field changes are tracked, so
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Tags are cleared on the located views, and setRootTag then links the root to this
        // binding.
        this.check.setTag(null);
        this.label.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new com.selverex.tobap.generated.callback.OnClickListener(this, 1);
        mCallback18 = new com.selverex.tobap.generated.callback.OnLongClickListener(this, 2);
        // invalidateAll overwrites the all-ones initial flags with 0x10 and schedules the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone triggers both the view update, which tests 0x11, and the listener
                // attachment, which tests 0x10.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any unprocessed bit counts as pending, even one for a value that no view shows.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The ids are the same numbers the setters pass to notifyPropertyChanged. An unmatched id
        // returns false, and a value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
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
            // The bit is set under the lock because executeBindings reads and clears mDirtyFlags
            // under the same lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // executeBindings has no branch for 0x2, so a position change alone updates no view;
            // the click handler reads mPosition when the click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    @Override
    public void setClickCallback(@Nullable com.selverex.tobap.view.chooser.IGenericChooserClickCallback ClickCallback) {
        this.mClickCallback = ClickCallback;
        synchronized(this) {
            // Bit 0x4 updates no view; the new click callback is used at the next click.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setLongClickCallback(@Nullable com.selverex.tobap.view.chooser.IGenericChooserLongClickCallback LongClickCallback) {
        this.mLongClickCallback = LongClickCallback;
        synchronized(this) {
            // Bit 0x8 updates no view; the new long-click callback is used at the next long press.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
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
            // Because the flags are copied and cleared together under the lock, a setter that runs
            // during this pass leaves new bits for a later pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selverex.tobap.view.chooser.IGenericChooserItem item = mItem;
        java.lang.String itemName = null;
        boolean itemIsSelected = false;
        java.lang.Integer position = mPosition;
        com.selverex.tobap.view.chooser.IGenericChooserClickCallback clickCallback = mClickCallback;
        com.selverex.tobap.view.chooser.IGenericChooserLongClickCallback longClickCallback = mLongClickCallback;

        // For example, after setItem alone the flags are 0x1, so the name and selection are read.
        // After setClickCallback alone they are 0x4 and this block is skipped. A null item leaves
        // the label with null text and the radio button with false.
        if ((dirtyFlags & 0x11L) != 0) {



                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                    // read item.isSelected()
                    itemIsSelected = item.isSelected();
                }
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // The selection is applied through setRadioButtonSrc, which matches the radio button
            // type of check.
            com.selverex.tobap.adapter.BindingAdaptersKt.setRadioButtonSrc(this.check, itemIsSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, itemName);
        }
        // Only invalidateAll sets 0x10, so no setter re-attaches the listeners.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView0.setOnClickListener(mCallback17);
            this.mboundView0.setOnLongClickListener(mCallback18);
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



        // A null click callback makes the click do nothing. The item and position are passed as
        // they are at click time, and either may be null.
        clickCallbackJavaLangObjectNull = (clickCallback) != (null);
        if (clickCallbackJavaLangObjectNull) {


            clickCallback.onClick(item, position);
        }
    }
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // item
        com.selverex.tobap.view.chooser.IGenericChooserItem item = mItem;
        // longClickCallback != null
        boolean longClickCallbackJavaLangObjectNull = false;
        // longClickCallback
        com.selverex.tobap.view.chooser.IGenericChooserLongClickCallback longClickCallback = mLongClickCallback;



        // When no long-click callback is set, the long press returns false and is reported as not
        // handled. Otherwise the callback's own result is returned.
        longClickCallbackJavaLangObjectNull = (longClickCallback) != (null);
        if (longClickCallbackJavaLangObjectNull) {
            return longClickCallback.onLongClick(item);
        }
        else {
            return false;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): position
        flag 2 (0x4L): clickCallback
        flag 3 (0x8L): longClickCallback
        flag 4 (0x10L): null
    flag mapping end*/
}
