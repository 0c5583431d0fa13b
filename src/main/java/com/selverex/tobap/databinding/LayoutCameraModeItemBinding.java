/*
 * Declares the typed binding base for the layout_camera_mode_item layout: a frame and an image
 * view, a resource name, an observable rotation and a click callback, plus factories to inflate or
 * bind it. The setters are abstract. The subclass stores the values, observes the rotation and
 * sends clicks to the callback, while the getters return the stored fields.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;
import com.selverex.tobap.adapter.ICameraModeClickCallback;

public abstract class LayoutCameraModeItemBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout holderFl;
    @NonNull
    public final AppCompatImageView optionIv;
    @Bindable
    protected String mResourceName;
    /**
     * Held as an ObservableInt so the subclass can react when the value inside it changes, not
     * only when a new object is set.
     */
    @Bindable
    protected ObservableInt mRotation;
    @Bindable
    protected ICameraModeClickCallback mCallback;

    /**
     * The two views come from the inflated layout; the subclass passes 1 as _localFieldCount for
     * the rotation slot.
     */
    protected LayoutCameraModeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout holderFl, AppCompatImageView optionIv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.holderFl = holderFl;
        this.optionIv = optionIv;
    }

    public abstract void setResourceName(String resourceName);

    public String getResourceName() {
        return mResourceName;
    }

    public abstract void setRotation(ObservableInt rotation);

    public ObservableInt getRotation() {
        return mRotation;
    }

    public abstract void setCallback(ICameraModeClickCallback callback);

    public ICameraModeClickCallback getCallback() {
        return mCallback;
    }

    @NonNull
    public static LayoutCameraModeItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the app's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutCameraModeItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // inflateInternal inflates the layout and creates its binding; attachToRoot chooses
        // whether the new view is added to root.
        return (LayoutCameraModeItemBinding)ViewDataBinding.<LayoutCameraModeItemBinding>inflateInternal(inflater, R.layout.layout_camera_mode_item, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutCameraModeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutCameraModeItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and does not attach; the caller places the returned root.
        return (LayoutCameraModeItemBinding)ViewDataBinding.<LayoutCameraModeItemBinding>inflateInternal(inflater, R.layout.layout_camera_mode_item, null, false, component);
    }

    public static LayoutCameraModeItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutCameraModeItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to a view already inflated from this layout instead of inflating a new one.
        return (LayoutCameraModeItemBinding)bind(component, view, R.layout.layout_camera_mode_item);
    }
}
