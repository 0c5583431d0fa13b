/*
 * Binds one rotatable option tile: an `ObservableInt` sets the frame's rotation, a resource name
 * chooses the image, and a tap reports that name to a click callback. The rotation object is
 * watched as local field 0, so calling `set` on it marks the binding dirty through `onFieldChange`
 * without the setter being called again. Setters and change events record bits in `mDirtyFlags`,
 * and `executeBindings` applies only the parts those bits select. Taps reach
 * `_internalCallbackOnClick` through the single listener held in `mCallback16`.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LayoutCameraStopItemBindingImpl extends LayoutCameraStopItemBinding implements com.selverex.tobap.generated.callback.OnClickListener.Listener  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // listeners
    private final android.view.View.OnClickListener mCallback16;

    public LayoutCameraStopItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 2 views: the `FrameLayout` at index 0, which is also the root, and the image at
        // index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutCameraStopItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the rotation `ObservableInt`.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.holderFl.setTag(null);
        this.optionIv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new com.selverex.tobap.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is in the 0x9 and 0xa masks and is the only bit that attaches the click
                // listener, so the first pass sets everything.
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
        // 61 is rotation, 60 is the resource name and 6 is the callback. Any other id returns
        // false.
        if (61 == variableId) {
            setRotation((androidx.databinding.ObservableInt) variable);
        }
        else if (60 == variableId) {
            setResourceName((java.lang.String) variable);
        }
        else if (6 == variableId) {
            setCallback((com.selverex.tobap.adapter.ICameraModeClickCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRotation(@Nullable androidx.databinding.ObservableInt Rotation) {
        // Moves observation from the previous `ObservableInt` to this one, or drops it when null.
        // It runs before the field is stored so that later `set` calls on the new object reach
        // `onChangeRotation`.
        updateRegistration(0, Rotation);
        this.mRotation = Rotation;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    public void setResourceName(@Nullable java.lang.String ResourceName) {
        this.mResourceName = ResourceName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    public void setCallback(@Nullable com.selverex.tobap.adapter.ICameraModeClickCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // No mask in `executeBindings` tests bit 0x4, because the click handler reads
            // `mCallback` itself when a tap happens.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the rotation object registered in `setRotation`.
                return onChangeRotation((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRotation(androidx.databinding.ObservableInt Rotation, int fieldId) {
        // Field id 0 is the whole-value notice that `ObservableInt.set` sends. It sets the same
        // 0x1 bit as `setRotation`, and returning true lets the base class schedule a rebind.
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
            // The flags are read and cleared together under the lock so that changes arriving
            // mid-pass are kept for the next pass.
            mDirtyFlags = 0;
        }
        // Observable values
        int rotationGet = 0;
        androidx.databinding.ObservableInt rotation = mRotation;
        java.lang.String resourceName = mResourceName;
        com.selverex.tobap.adapter.ICameraModeClickCallback callback = mCallback;

        // 0x9 is rotation or invalidate. When `rotation` is null, `rotationGet` stays 0 and the
        // frame is reset to 0 degrees.
        if ((dirtyFlags & 0x9L) != 0) {


            if (rotation != null) {
                // read rotation.get()
                rotationGet = rotation.get();
            }
        }

        // The listener never changes, so only the full refresh attaches it.
        if ((dirtyFlags & 0x8L) != 0) {

            this.holderFl.setOnClickListener(mCallback16);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            android.widget.FrameLayout holderFl1 = this.holderFl;
            // `View.setRotation` exists from API 11, so older builds skip it.
            if(getBuildSdkInt() >= 11) {
            holderFl1.setRotation(rotationGet);
            }
        }
        // 0xa is the resource-name bit 0x2 plus 0x8; a rotation-only change leaves the image
        // untouched.
        if ((dirtyFlags & 0xaL) != 0) {

            com.selverex.tobap.adapter.BindingAdaptersKt.loadResourceName(this.optionIv, resourceName);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // resourceName
        java.lang.String resourceName = mResourceName;
        com.selverex.tobap.adapter.ICameraModeClickCallback callback = mCallback;



        // The fields are read at tap time, so the name passed is the current `mResourceName`,
        // which may be newer than the last bound image. With no callback set, the tap does
        // nothing.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {



            callback.onClick(resourceName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rotation
        flag 1 (0x2L): resourceName
        flag 2 (0x4L): callback
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
