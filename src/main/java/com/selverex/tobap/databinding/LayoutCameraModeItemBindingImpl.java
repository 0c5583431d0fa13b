/*
 * Binds a resource name, an observable rotation and a callback onto a frame holding one image. The
 * image shows the named resource, turns by the rotation value, and on click or long click hands
 * the current resource name to the callback. The rotation is watched through observable slot 0,
 * which updateRegistration sets up in setRotation. A later set() on that ObservableInt reaches
 * onFieldChange, marks bit 0x1 and causes a rebind. Bit 0x8 marks the first full pass.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutCameraModeItemBindingImpl extends LayoutCameraModeItemBinding implements com.selverex.tobap.generated.callback.OnLongClickListener.Listener, com.selverex.tobap.generated.callback.OnClickListener.Listener {

    @Nullable
        private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
        private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @Nullable
    private final android.view.View.OnLongClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;

    public LayoutCameraModeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the layout's 2 tagged views: index 0 is the frame, 1 the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutCameraModeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observable slots, used only by the rotation.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.holderFl.setTag(null);
        this.optionIv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new com.selverex.tobap.generated.callback.OnLongClickListener(this, 2);
        mCallback20 = new com.selverex.tobap.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Unknown ids return false so the caller knows this layout has no such variable.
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

    @Override
    public void setRotation(@Nullable androidx.databinding.ObservableInt Rotation) {
        // Registering before storing moves the change listener from the previous ObservableInt to
        // this one; slot 0 must match case 0 in onFieldChange.
        updateRegistration(0, Rotation);
        this.mRotation = Rotation;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    @Override
    public void setResourceName(@Nullable java.lang.String ResourceName) {
        this.mResourceName = ResourceName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.selverex.tobap.adapter.ICameraModeClickCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so any other slot is reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeRotation((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRotation(androidx.databinding.ObservableInt Rotation, int fieldId) {
        switch (fieldId) {
            // Only field id 0 is handled; returning true tells the base class to schedule a rebind
            // for the 0x1 bit set here.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableInt rotation = mRotation;
        java.lang.String resourceName = mResourceName;
        com.selverex.tobap.adapter.ICameraModeClickCallback callback = mCallback;
        int rotationGet = 0;

        // 0x9 is rotation plus init; a null rotation leaves rotationGet at 0.
        if ((dirtyFlags & 0x9L) != 0) {


            if (rotation != null) {
                // read rotation.get()
                rotationGet = rotation.get();
            }
        }
        // Listeners are set only on the init pass; they read mCallback and mResourceName when the
        // event fires, so later setters do not need to re-set them.
        if ((dirtyFlags & 0x8L) != 0) {

            this.optionIv.setOnClickListener(mCallback20);
            this.optionIv.setOnLongClickListener(mCallback21);
        }
        // 0xa is resourceName plus init; the image reloads only when the name changes.
        if ((dirtyFlags & 0xaL) != 0) {

            com.selverex.tobap.adapter.BindingAdaptersKt.loadResourceName(this.optionIv, resourceName);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 11

            if(getBuildSdkInt() >= 11) {
                // The int is widened to float, and View.setRotation reads it as degrees; the SDK
                // check is there because the method exists only from API 11.
                this.optionIv.setRotation(rotationGet);
            }
        }
    }
    // Listener Stub Implementations
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // resourceName
        java.lang.String resourceName = mResourceName;
        // callback
        com.selverex.tobap.adapter.ICameraModeClickCallback callback = mCallback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback.onLongClick(resourceName)
        boolean callbackOnLongClickResourceNameInt0Boolean = false;



        // With no callback the method returns false, so the long click is not consumed.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {




            callbackOnLongClickResourceNameInt0Boolean = callback.onLongClick(resourceName);
        }
        return callbackOnLongClickResourceNameInt0Boolean;
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // resourceName
        java.lang.String resourceName = mResourceName;
        // callback
        com.selverex.tobap.adapter.ICameraModeClickCallback callback = mCallback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;



        // Fields are copied to locals first, so a callback set to null from another thread cannot
        // be used after the null check.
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
        flag 3 (0x8L): null
    flag mapping end*/
}
