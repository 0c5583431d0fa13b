/*
 * Declares the binding type for the observation item layout. It holds five bindable variables
 * (rotation, observation, video flag, synchronized flag and click callback) and exposes the frame
 * holder and the preview image. A subclass implements the setters so that it can track changes.
 * The static inflate and bind helpers all resolve to the layout_observation_item resource, and the
 * overloads without a component pass DataBindingUtil's default component.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.adapter.IObservationClickCallback;
import com.selverex.tobap.model.data.IObservation;

public abstract class LayoutObservationItemBinding extends ViewDataBinding {
    /**
     * Held as an ObservableInt, so a change to its value can trigger a rebind without the setter
     * being called again.
     */
    @Bindable
    protected ObservableInt mRotation;

    @Bindable
    protected IObservation mObservation;

    @Bindable
    protected Boolean mIsVideo;

    @Bindable
    protected Boolean mIsSynchronized;

    @Bindable
    protected IObservationClickCallback mCallback;

    public final FrameLayout holderFl;

    public final androidx.appcompat.widget.AppCompatImageView preview;

    /**
     * Receives views that the subclass has already located; _localFieldCount tells the base class
     * how many observable fields the subclass watches.
     */
    protected LayoutObservationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout holderFl, androidx.appcompat.widget.AppCompatImageView preview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.holderFl = holderFl;
        this.preview = preview;
    }

    /**
     * Abstract, so the implementation can record which value changed and schedule a rebind; the
     * matching getter returns the last value set, or null.
     */
    public abstract void setRotation(@Nullable ObservableInt Rotation);

    @Nullable
    public ObservableInt getRotation() {
        return mRotation;
    }

    public abstract void setObservation(@Nullable IObservation Observation);

    @Nullable
    public IObservation getObservation() {
        return mObservation;
    }

    public abstract void setIsVideo(@Nullable Boolean IsVideo);

    @Nullable
    public Boolean getIsVideo() {
        return mIsVideo;
    }

    public abstract void setIsSynchronized(@Nullable Boolean IsSynchronized);

    @Nullable
    public Boolean getIsSynchronized() {
        return mIsSynchronized;
    }

    public abstract void setCallback(@Nullable IObservationClickCallback Callback);

    @Nullable
    public IObservationClickCallback getCallback() {
        return mCallback;
    }

    @NonNull
    public static LayoutObservationItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutObservationItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated view is added to root; when false, root only
        // supplies layout parameters.
        return ViewDataBinding.<LayoutObservationItemBinding>inflateInternal(inflater, com.selverex.tobap.R.layout.layout_observation_item, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutObservationItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutObservationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the layout's root view is returned unattached.
        return ViewDataBinding.<LayoutObservationItemBinding>inflateInternal(inflater, com.selverex.tobap.R.layout.layout_observation_item, null, false, component);
    }
    public static LayoutObservationItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutObservationItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view passed in must be the root of layout_observation_item, because bind resolves it
        // against that layout resource.
        return (LayoutObservationItemBinding)bind(component, view, com.selverex.tobap.R.layout.layout_observation_item);
    }
}
