/*
 * Binds one observation item view to its rotation, its observation path, a video flag, a
 * synchronized flag and a click callback. The rotation is an ObservableInt registered as observed
 * field 0. Changing its value marks bit 0x1 dirty through onFieldChange without going through the
 * setter. The other values follow the usual pattern: each setter sets a dirty bit and requests a
 * rebind. Clicks on the preview reach _internalCallbackOnClick through a listener made once with
 * source id 1. That method reads the current callback and observation when the click happens.
 * executeBindings takes the dirty bits and then sets overlay visibility, the sync-status drawable,
 * the holder rotation and the preview image.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.selverex.tobap.R;
import com.selverex.tobap.generated.callback.OnClickListener;

public class LayoutObservationItemBindingImpl extends LayoutObservationItemBinding implements com.selverex.tobap.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Every view in this layout is found through its binding tag, so no id table is needed and
        // mapBindings fills 5 slots.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView2;
    @NonNull
    private final android.view.View mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView4;
    /**
     * Made once in the constructor and attached to the preview only on a full invalidate, because
     * it reads the callback when clicked and so needs no rebinding when the callback changes.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    /**
     * Starts with all bits set, so a pending bind is reported before invalidateAll narrows the
     * flags to 0x20.
     */
    private long mDirtyFlags = -1L;
    public LayoutObservationItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutObservationItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the rotation ObservableInt registered in setRotation.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.holderFl.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.preview.setTag(null);
        setRootTag(root);
        // listeners
        mCallback19 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
        if (61 == variableId) {
            setRotation((androidx.databinding.ObservableInt) variable);
        }
        else if (53 == variableId) {
            setObservation((com.selverex.tobap.model.data.IObservation) variable);
        }
        else if (33 == variableId) {
            setIsVideo((Boolean) variable);
        }
        else if (32 == variableId) {
            setIsSynchronized((Boolean) variable);
        }
        else if (6 == variableId) {
            setCallback((com.selverex.tobap.adapter.IObservationClickCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRotation(@Nullable androidx.databinding.ObservableInt Rotation) {
        // Moves the change listener from the previous ObservableInt to the new one; a null
        // argument only removes the old registration.
        updateRegistration(0, Rotation);
        this.mRotation = Rotation;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    @Override
    public void setObservation(@Nullable com.selverex.tobap.model.data.IObservation Observation) {
        this.mObservation = Observation;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setIsVideo(@Nullable Boolean IsVideo) {
        this.mIsVideo = IsVideo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setIsSynchronized(@Nullable Boolean IsSynchronized) {
        this.mIsSynchronized = IsSynchronized;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.selverex.tobap.adapter.IObservationClickCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field id 0 is the only registered field, the rotation.
        switch (localFieldId) {
            case 0 :
                return onChangeRotation((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRotation(androidx.databinding.ObservableInt Rotation, int fieldId) {
        // ObservableInt.set reports its change with field id 0; returning true tells the base
        // binding to schedule a rebind.
        if (fieldId == 0) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableInt rotation = mRotation;
        com.selverex.tobap.model.data.IObservation observation = mObservation;
        java.lang.Boolean isVideo = mIsVideo;
        java.lang.Boolean isSynchronized = mIsSynchronized;
        android.graphics.drawable.Drawable syncStatus = null;
        // Stays 0 when no rotation is set, so the holder is set back to 0 degrees.
        int rotationGetRotation = 0;
        com.selverex.tobap.adapter.IObservationClickCallback callback = mCallback;
        // Stays null when no observation is set, and that null is passed on to loadUrl.
        java.lang.String observationPath = null;
        if ((dirtyFlags & 0x21L) != 0) {

                if (rotation != null) {
                    // read rotation.get()
                    rotationGetRotation = rotation.get();
                }
        }
        if ((dirtyFlags & 0x22L) != 0) {

                if (observation != null) {
                    // read observation.getPath()
                    observationPath = observation.getPath();
                }
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // One visibility is used for both overlay views; a null video flag unboxes to false
            // and hides them.
            int videoVisibility = androidx.databinding.ViewDataBinding.safeUnbox(isVideo) ? View.VISIBLE : View.GONE;
            this.mboundView3.setVisibility(videoVisibility);
            this.mboundView4.setVisibility(videoVisibility);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // green when synchronized, red otherwise (also when unknown)
            syncStatus = AppCompatResources.getDrawable(this.mboundView2.getContext(),
                    androidx.databinding.ViewDataBinding.safeUnbox(isSynchronized) ? R.drawable.ic_circle_green_24dp : R.drawable.ic_circle_red_24dp);
        }
        // Only invalidateAll sets 0x20 on its own, so the click listener is attached on the first
        // bind and after full invalidations.
        if ((dirtyFlags & 0x20L) != 0) {
            this.preview.setOnClickListener(mCallback19);
        }
        // For example, rotation.set(90) sets bit 0x1 through onChangeRotation; the next pass then
        // reads 90 and rotates holderFl by 90 degrees.
        if ((dirtyFlags & 0x21L) != 0) {
            // api target 11

            if(getBuildSdkInt() >= 11) this.holderFl.setRotation(rotationGetRotation);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // syncStatus was computed above under the same 0x28 mask, so this line applies the
            // drawable picked in that pass.
            this.mboundView2.setImageDrawable(syncStatus);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            com.selverex.tobap.adapter.BindingAdaptersKt.loadUrl(this.preview, observationPath);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean callbackJavaLangObjectNull = false;
        // Reads the fields when the click happens, so a callback or observation set after the last
        // bind is still the one used.
        com.selverex.tobap.adapter.IObservationClickCallback callback = mCallback;
        com.selverex.tobap.model.data.IObservation observation = mObservation;

        // With no callback the click is ignored; the observation is passed as it is, even when
        // null.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {
            callback.onClick(observation);
        }
    }
}
