/*
 * Base type for the blur-image screen's binding. It holds references to the cancel, done and
 * restore buttons, the info text, the blur frame and the image, along with a click handler and an
 * observable info flag. The static inflate and bind methods all go through ViewDataBinding with
 * the fragment_blur_image layout. The overloads without a component pass the default component
 * from DataBindingUtil. The setters are abstract so that the concrete binding can mark dirty bits
 * and schedule a rebind, while the getters just return the stored fields.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;

public abstract class FragmentBlurImageBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView blurButtonCancel;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView blurButtonDone;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView blurButtonRestore;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView blurInfo;
    @NonNull
    public final android.widget.FrameLayout blurLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView image;

    /**
     * One listener for the three buttons; the concrete binding installs it on cancel, done and
     * restore.
     */
    @Bindable
    protected android.view.View.OnClickListener mHandler;
    /**
     * An observable, so its value can change in place without calling the setter again.
     */
    @Bindable
    protected androidx.databinding.ObservableBoolean mInfoEnabled;

    protected FragmentBlurImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.appcompat.widget.AppCompatTextView blurButtonCancel,
        androidx.appcompat.widget.AppCompatTextView blurButtonDone,
        androidx.appcompat.widget.AppCompatImageView blurButtonRestore,
        androidx.appcompat.widget.AppCompatTextView blurInfo,
        android.widget.FrameLayout blurLayout,
        androidx.appcompat.widget.AppCompatImageView image
    ) {
        // The parent sizes its observed-field tracking from _localFieldCount, so this count must
        // match the fields the subclass registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.blurButtonCancel = blurButtonCancel;
        this.blurButtonDone = blurButtonDone;
        this.blurButtonRestore = blurButtonRestore;
        this.blurInfo = blurInfo;
        this.blurLayout = blurLayout;
        this.image = image;
    }
    public abstract void setHandler(@Nullable android.view.View.OnClickListener Handler);
    @Nullable
    public android.view.View.OnClickListener getHandler() {
        return mHandler;
    }

    /**
     * Implementations should register the observable as well as storing it, otherwise later
     * changes to its value would not reach the view.
     */
    public abstract void setInfoEnabled(@Nullable androidx.databinding.ObservableBoolean InfoEnabled);
    @Nullable
    public androidx.databinding.ObservableBoolean getInfoEnabled() {
        return mInfoEnabled;
    }

    @NonNull
    public static FragmentBlurImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentBlurImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates by layout id and returns the binding attached to the new view tree;
        // attachToRoot decides whether the tree is added to root.
        return ViewDataBinding.<FragmentBlurImageBinding>inflateInternal(inflater, R.layout.fragment_blur_image, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentBlurImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentBlurImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the tree is inflated unattached.
        return ViewDataBinding.<FragmentBlurImageBinding>inflateInternal(inflater, R.layout.fragment_blur_image, null, false, component);
    }
    @NonNull
    public static FragmentBlurImageBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentBlurImageBinding bind(@NonNull View view, @Nullable Object component) {
        // Used when the views already exist: binds to a view inflated from fragment_blur_image
        // instead of inflating a new one.
        return (FragmentBlurImageBinding)bind(component, view, R.layout.fragment_blur_image);
    }
}
