/*
 * Declares the typed binding base for the layout_camera_setting layout: three switch views, two
 * boolean flags and a nullable Integer rotation, with static factories to inflate the layout or
 * bind an existing view. The setters are abstract. A subclass stores each value and updates the
 * views, while the getters return the stored fields without waiting for a rebind.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;
import com.selverex.tobap.view.widget.OrientationView;

public abstract class LayoutCameraSettingBinding extends ViewDataBinding {
    @NonNull
    public final OrientationView ivCameraSwitch;
    @NonNull
    public final AppCompatImageView ivCropOutSwitch;
    @NonNull
    public final AppCompatImageView ivFlashSwitch;
    /**
     * Stored as a primitive, so it reads false until a setter runs.
     */
    @Bindable
    protected boolean mSettingsEnabled;
    @Bindable
    protected boolean mCameraSwitchEnabled;
    /**
     * A boxed Integer, unlike the two flags, so it can be null until set.
     */
    @Bindable
    protected Integer mRotation;

    /**
     * The three views arrive already mapped from the inflated layout; _localFieldCount is the
     * number of observable slots the subclass tracks.
     */
    protected LayoutCameraSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        OrientationView ivCameraSwitch, AppCompatImageView ivCropOutSwitch,
        AppCompatImageView ivFlashSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCameraSwitch = ivCameraSwitch;
        this.ivCropOutSwitch = ivCropOutSwitch;
        this.ivFlashSwitch = ivFlashSwitch;
    }

    public abstract void setSettingsEnabled(boolean settingsEnabled);

    public boolean getSettingsEnabled() {
        return mSettingsEnabled;
    }

    public abstract void setCameraSwitchEnabled(boolean cameraSwitchEnabled);

    public boolean getCameraSwitchEnabled() {
        return mCameraSwitchEnabled;
    }

    public abstract void setRotation(Integer rotation);

    public Integer getRotation() {
        return mRotation;
    }

    @NonNull
    public static LayoutCameraSettingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the app's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutCameraSettingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // inflateInternal inflates the layout and creates its binding; attachToRoot chooses
        // whether the view is added to root.
        return (LayoutCameraSettingBinding)ViewDataBinding.<LayoutCameraSettingBinding>inflateInternal(inflater, R.layout.layout_camera_setting, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutCameraSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutCameraSettingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and does not attach; the caller must place the returned root
        // view.
        return (LayoutCameraSettingBinding)ViewDataBinding.<LayoutCameraSettingBinding>inflateInternal(inflater, R.layout.layout_camera_setting, null, false, component);
    }

    public static LayoutCameraSettingBinding bind(@NonNull View view) {
        // Uses the default component to bind a view already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutCameraSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to an existing view hierarchy of this layout instead of inflating a new one.
        return (LayoutCameraSettingBinding)bind(component, view, R.layout.layout_camera_setting);
    }
}
