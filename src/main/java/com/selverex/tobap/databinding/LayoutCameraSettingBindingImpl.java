/*
 * Shows a row of camera controls and keeps three values in step with it: `rotation` turns all
 * three icons, `cameraSwitchEnabled` shows or hides the camera-switch icon, and `settingsEnabled`
 * shows or hides the whole row. Each setter stores its value, sets one bit in `mDirtyFlags` and
 * asks for a rebind. `executeBindings` later takes and clears those bits under the lock and
 * updates only the views whose inputs changed. `invalidateAll` sets bit 0x8, which every mask
 * includes, so the first pass after construction updates every view.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LayoutCameraSettingBindingImpl extends LayoutCameraSettingBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public LayoutCameraSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 is the number of views collected into the array. Index 0 is the root
        // `LinearLayoutCompat` and index 2 is the `OrientationView` used for the camera switch.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutCameraSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 0 means no observable objects are watched, which is why `onFieldChange`
        // always returns false.
        super(bindingComponent, root, 0
            , (com.selverex.tobap.view.widget.OrientationView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        // Clears the layout tags `mapBindings` used to find these views; `setRootTag` then
        // attaches this binding to the root.
        this.ivCameraSwitch.setTag(null);
        this.ivCropOutSwitch.setTag(null);
        this.ivFlashSwitch.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment rather than an OR, so the initial all-ones value is
                // replaced by the single invalidate bit. That bit is in the 0xa, 0xc and 0x9
                // masks, so every view is refreshed.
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
        // The ids are the same ones the setters pass to `notifyPropertyChanged`: 66 is
        // `settingsEnabled`, 61 is `rotation` and 7 is `cameraSwitchEnabled`. Any other id returns
        // false so the caller knows this layout has no such variable.
        if (66 == variableId) {
            setSettingsEnabled((boolean) variable);
        }
        else if (61 == variableId) {
            setRotation((java.lang.Integer) variable);
        }
        else if (7 == variableId) {
            setCameraSwitchEnabled((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSettingsEnabled(boolean SettingsEnabled) {
        this.mSettingsEnabled = SettingsEnabled;
        synchronized(this) {
            // Bit 0x1 is tested only by the 0x9 mask, so this change touches just the row's
            // visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    public void setRotation(@Nullable java.lang.Integer Rotation) {
        this.mRotation = Rotation;
        synchronized(this) {
            // Example: `setRotation(90)` leaves `dirtyFlags` at 0x2. Then 0x2 & 0xa is nonzero, so
            // the icons turn to 90, while 0x2 & 0xc and 0x2 & 0x9 are zero, so visibility is left
            // alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    public void setCameraSwitchEnabled(boolean CameraSwitchEnabled) {
        this.mCameraSwitchEnabled = CameraSwitchEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags inside the lock means a setter that runs during this
            // pass sets fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fetch value
        boolean viewVisibleV8Integer = false;
        // Observable values
        boolean settingsEnabled = mSettingsEnabled;
        java.lang.Integer rotation = mRotation;
        boolean cameraSwitchEnabled = mCameraSwitchEnabled;

        // Intermediate
        int viewGoneV7Integer = 0;

        // 0xa is the rotation bit 0x2 plus the invalidate bit 0x8.
        if ((dirtyFlags & 0xaL) != 0) {
            // unbox rotation
            viewGoneV7Integer = androidx.databinding.ViewDataBinding.safeUnbox(rotation);
        }
        boolean viewVisibleV8Integer1 = cameraSwitchEnabled;

        if ((dirtyFlags & 0xaL) != 0) {

            com.selverex.tobap.view.widget.OrientationView ivCameraSwitch1 = this.ivCameraSwitch;
            // `View.setRotation` exists from API 11, so older builds skip it.
            if(getBuildSdkInt() >= 11) {
            ivCameraSwitch1.setRotation(viewGoneV7Integer);
            }
            androidx.appcompat.widget.AppCompatImageView ivCropOutSwitch1 = this.ivCropOutSwitch;
            if(getBuildSdkInt() >= 11) {
            ivCropOutSwitch1.setRotation(viewGoneV7Integer);
            }
            androidx.appcompat.widget.AppCompatImageView ivFlashSwitch1 = this.ivFlashSwitch;
            if(getBuildSdkInt() >= 11) {
            ivFlashSwitch1.setRotation(viewGoneV7Integer);
            }
        }
        // 0xc is the `cameraSwitchEnabled` bit 0x4 plus 0x8; only the camera-switch icon's
        // visibility depends on it.
        if ((dirtyFlags & 0xcL) != 0) {

            // setValue visibility
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.ivCameraSwitch, viewVisibleV8Integer1);
        }
        // 0x9 is the `settingsEnabled` bit 0x1 plus 0x8; the flag drives the visibility of the
        // whole row at index 0.
        if ((dirtyFlags & 0x9L) != 0) {

                viewVisibleV8Integer = settingsEnabled;
            // setValue visibility
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.mboundView0, viewVisibleV8Integer);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): settingsEnabled
        flag 1 (0x2L): rotation
        flag 2 (0x4L): cameraSwitchEnabled
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
