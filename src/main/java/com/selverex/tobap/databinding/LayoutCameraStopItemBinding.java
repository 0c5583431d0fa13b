package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for layout_camera_stop_item. It holds the root FrameLayout, the option icon and
 * three bindable variables. The setters are abstract because the Impl class must also flag the
 * change and schedule a rebind.
 */
public abstract class LayoutCameraStopItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout holderFl;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView optionIv;
    @Bindable
    protected java.lang.String mResourceName;
    /**
     * Rotation is an ObservableInt rather than a plain int. The Impl listens to it, so a later
     * set() on the same instance rotates the view without another setRotation call.
     */
    @Bindable
    protected androidx.databinding.ObservableInt mRotation;
    @Bindable
    protected com.selverex.tobap.adapter.ICameraModeClickCallback mCallback;
    /**
     * _localFieldCount is the number of observable slots the subclass registers; the Impl passes
     * 1, for rotation.
     */
    protected LayoutCameraStopItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout holderFl
        , androidx.appcompat.widget.AppCompatImageView optionIv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.holderFl = holderFl;
        this.optionIv = optionIv;
    }
    public abstract void setResourceName(@Nullable java.lang.String ResourceName);
    @Nullable
    public java.lang.String getResourceName() {
        // Returns the last value set, or null before any set.
        return mResourceName;
    }
    public abstract void setRotation(@Nullable androidx.databinding.ObservableInt Rotation);
    @Nullable
    public androidx.databinding.ObservableInt getRotation() {
        return mRotation;
    }
    public abstract void setCallback(@Nullable com.selverex.tobap.adapter.ICameraModeClickCallback Callback);
    @Nullable
    public com.selverex.tobap.adapter.ICameraModeClickCallback getCallback() {
        return mCallback;
    }

    /**
     * Inflates the view hierarchy specified by the provided layout resource ID
     * and returns the binding class associated with the newly inflated views.
     *
     * @param inflater The LayoutInflater used to inflate the binding layout
     * @param container Optional view root to be the parent of the generated
     *                  hierarchy.
     * @param attachToContainer If true, the inflated hierarchy will be attached
     *                          to container as if container.addView(View) were
     *                          called. Otherwise, no attachment will be made
     * @return The newly created binding associated with the inflated views
     */
    @NonNull
    public static LayoutCameraStopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToContainer) {
        // The default component may be null; passing it on is allowed because the parameter is
        // nullable.
        return inflate(inflater, container, attachToContainer, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the view hierarchy specified by the provided layout resource ID
     * and returns the binding class associated with the newly inflated views.
     *
     * @param inflater The LayoutInflater used to inflate the binding layout
     * @param container Optional view root to be the parent of the generated
     *                  hierarchy.
     * @param attachToContainer If true, the inflated hierarchy will be attached
     *                          to container as if container.addView(View) were
     *                          called. Otherwise, no attachment will be made
     * @param bindingComponent The DataBindingComponent to use with binding.
     * @return The newly created binding associated with the inflated views
     */
    @NonNull
    @Deprecated
    public static LayoutCameraStopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToContainer, @Nullable Object bindingComponent) {
        // Unchecked cast. It holds only because the layout id belongs to this binding type.
        return (LayoutCameraStopItemBinding)ViewDataBinding.<ViewDataBinding>inflateInternal(inflater, com.selverex.tobap.R.layout.layout_camera_stop_item, container, attachToContainer, bindingComponent);
    }
    /**
     * Inflates the view hierarchy specified by the provided layout resource ID
     * and returns the binding class associated with the newly inflated views.
     *
     * @param inflater The LayoutInflater used to inflate the binding layout
     * @return The newly created binding associated with the inflated views
     */
    @NonNull
    public static LayoutCameraStopItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no container the root is not attached, and its layout_ attributes are not resolved
        // against a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the view hierarchy specified by the provided layout resource ID
     * and returns the binding class associated with the newly inflated views.
     *
     * @param inflater The LayoutInflater used to inflate the binding layout
     * @param bindingComponent The DataBindingComponent to use with binding.
     * @return The newly created binding associated with the inflated views
     */
    @NonNull
    @Deprecated
    public static LayoutCameraStopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attach false: the caller must add the returned root to a parent
        // itself.
        return (LayoutCameraStopItemBinding)ViewDataBinding.<ViewDataBinding>inflateInternal(inflater, com.selverex.tobap.R.layout.layout_camera_stop_item, null, false, bindingComponent);
    }
    /**
     * Binds to a variant View.
     *
     * @param view The root view
     * @return An Object that can bind data to the View
     */
    @NonNull
    public static LayoutCameraStopItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds to a variant View.
     *
     * @param view The root view
     * @param bindingComponent The DataBindingComponent to use with binding.
     * @return An Object that can bind data to the View
     */
    @NonNull
    @Deprecated
    public static LayoutCameraStopItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of layout_camera_stop_item, because the layout id passed here
        // selects which binding is built.
        return (LayoutCameraStopItemBinding)bind(bindingComponent, view, com.selverex.tobap.R.layout.layout_camera_stop_item);
    }
}
