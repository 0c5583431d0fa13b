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
 * Base binding for layout_generic_object_item. It holds the check mark, the root row and the name
 * text, plus a bindable item and click callback. The setters are abstract and are implemented by
 * the Impl class.
 */
public abstract class LayoutGenericObjectItemBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView checked;
    @NonNull
    public final android.widget.LinearLayout holderFl;
    @NonNull
    public final android.widget.TextView itemInfo;
    /**
     * The Impl also observes this item's isSelected value. Toggling the selection updates the
     * check mark without setting the item again.
     */
    @Bindable
    protected com.selverex.tobap.model.domain.IGenericItem mGenericObject;
    @Bindable
    protected com.selverex.tobap.adapter.ISelectGenericObjectClickCallback mCallback;
    /**
     * _localFieldCount is the number of observable slots the subclass uses; the Impl passes 1, for
     * isSelected.
     */
    protected LayoutGenericObjectItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView checked
        , android.widget.LinearLayout holderFl
        , android.widget.TextView itemInfo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checked = checked;
        this.holderFl = holderFl;
        this.itemInfo = itemInfo;
    }
    public abstract void setGenericObject(@Nullable com.selverex.tobap.model.domain.IGenericItem GenericObject);
    @Nullable
    public com.selverex.tobap.model.domain.IGenericItem getGenericObject() {
        // Null until an item is set.
        return mGenericObject;
    }
    public abstract void setCallback(@Nullable com.selverex.tobap.adapter.ISelectGenericObjectClickCallback Callback);
    @Nullable
    public com.selverex.tobap.adapter.ISelectGenericObjectClickCallback getCallback() {
        // Null until a callback is set.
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
    public static LayoutGenericObjectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToContainer) {
        // Uses the app-wide default component, which may be null.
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
    public static LayoutGenericObjectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToContainer, @Nullable Object bindingComponent) {
        // Unchecked cast; it holds only because this layout id maps to this binding type.
        return (LayoutGenericObjectItemBinding)ViewDataBinding.<ViewDataBinding>inflateInternal(inflater, com.selverex.tobap.R.layout.layout_generic_object_item, container, attachToContainer, bindingComponent);
    }
    /**
     * Inflates the view hierarchy specified by the provided layout resource ID
     * and returns the binding class associated with the newly inflated views.
     *
     * @param inflater The LayoutInflater used to inflate the binding layout
     * @return The newly created binding associated with the inflated views
     */
    @NonNull
    public static LayoutGenericObjectItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so nothing is attached and the root's layout_ attributes are
        // not applied.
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
    public static LayoutGenericObjectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Null parent with attach false: the caller must add the root to a parent itself.
        return (LayoutGenericObjectItemBinding)ViewDataBinding.<ViewDataBinding>inflateInternal(inflater, com.selverex.tobap.R.layout.layout_generic_object_item, null, false, bindingComponent);
    }
    /**
     * Binds to a variant View.
     *
     * @param view The root view
     * @return An Object that can bind data to the View
     */
    @NonNull
    public static LayoutGenericObjectItemBinding bind(@NonNull View view) {
        // The view must be the root of layout_generic_object_item.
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
    public static LayoutGenericObjectItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id selects the binding class, so a view from another layout will not yield
        // this type.
        return (LayoutGenericObjectItemBinding)bind(bindingComponent, view, com.selverex.tobap.R.layout.layout_generic_object_item);
    }
}
