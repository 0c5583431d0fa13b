/*
 * Declares the views and bindable fields for a media thumbnail item, a frame holding a preview
 * image, with static factories that inflate R.layout.layout_selected_media_item or bind a view
 * already inflated from it. The setters for the gallery entry and click callback are abstract; a
 * subclass turns them into view updates.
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
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;
import com.selverex.tobap.adapter.IMediaClickCallback;
import com.selverex.tobap.model.data.GalleryData;

public abstract class LayoutSelectedMediaItemBinding extends ViewDataBinding {
    /**
     * Root frame of the item layout, taken from index 0 of the bound-view array.
     */
    @NonNull
    public final FrameLayout holderFl;
    @NonNull
    public final AppCompatImageView preview;
    /**
     * Returned by getItem and read by the click path; only the subclass setters write these two
     * fields, so each write also requests a rebind.
     */
    @Bindable
    protected GalleryData mItem;
    @Bindable
    protected IMediaClickCallback mCallback;
    /**
     * _localFieldCount is how many observables the binding may watch; it passes straight through
     * to ViewDataBinding.
     */
    protected LayoutSelectedMediaItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout holderFl, AppCompatImageView preview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.holderFl = holderFl;
        this.preview = preview;
    }
    public abstract void setItem(@Nullable GalleryData Item);
    @Nullable
    public GalleryData getItem() {
        return mItem;
    }
    public abstract void setCallback(@Nullable IMediaClickCallback Callback);
    @Nullable
    public IMediaClickCallback getCallback() {
        return mCallback;
    }
    @NonNull
    public static LayoutSelectedMediaItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutSelectedMediaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<LayoutSelectedMediaItemBinding>inflateInternal(inflater, R.layout.layout_selected_media_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutSelectedMediaItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach the returned root itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutSelectedMediaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<LayoutSelectedMediaItemBinding>inflateInternal(inflater, R.layout.layout_selected_media_item, null, false, bindingComponent);
    }
    @NonNull
    public static LayoutSelectedMediaItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutSelectedMediaItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (LayoutSelectedMediaItemBinding)bind(bindingComponent, view, R.layout.layout_selected_media_item);
    }
}
