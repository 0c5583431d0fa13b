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
 * Base binding for layout_learner_item. It holds the check mark, root holder, info text and
 * preview image, plus a bindable learner, text size and click callback. The setters are abstract
 * and are implemented by the Impl class.
 */
public abstract class LayoutLearnerItemBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView checked;
    @NonNull
    public final android.widget.FrameLayout holderFl;
    @NonNull
    public final android.widget.TextView itemInfo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView preview;
    @Bindable
    protected com.selverex.tobap.model.domain.Learner mLearner;
    /**
     * A boxed Float, so null is accepted here, unlike a primitive float.
     */
    @Bindable
    protected java.lang.Float mTextSize;
    @Bindable
    protected com.selverex.tobap.adapter.ISelectLearnerClickCallback mCallback;
    /**
     * Views arrive in the order checked, holderFl, itemInfo, preview. _localFieldCount is the
     * subclass's number of observable slots.
     */
    protected LayoutLearnerItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView checked
        , android.widget.FrameLayout holderFl
        , android.widget.TextView itemInfo
        , androidx.appcompat.widget.AppCompatImageView preview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checked = checked;
        this.holderFl = holderFl;
        this.itemInfo = itemInfo;
        this.preview = preview;
    }
    public abstract void setLearner(@Nullable com.selverex.tobap.model.domain.Learner Learner);
    @Nullable
    public com.selverex.tobap.model.domain.Learner getLearner() {
        // Null until a learner is set.
        return mLearner;
    }
    public abstract void setTextSize(@Nullable java.lang.Float TextSize);
    @Nullable
    public java.lang.Float getTextSize() {
        // Null until a size is set, and also after null is set.
        return mTextSize;
    }
    public abstract void setCallback(@Nullable com.selverex.tobap.adapter.ISelectLearnerClickCallback Callback);
    @Nullable
    public com.selverex.tobap.adapter.ISelectLearnerClickCallback getCallback() {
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
    public static LayoutLearnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToContainer) {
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
    public static LayoutLearnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToContainer, @Nullable Object bindingComponent) {
        // Unchecked cast; it holds only because this layout id maps to this binding type.
        return (LayoutLearnerItemBinding)ViewDataBinding.<ViewDataBinding>inflateInternal(inflater, com.selverex.tobap.R.layout.layout_learner_item, container, attachToContainer, bindingComponent);
    }
    /**
     * Inflates the view hierarchy specified by the provided layout resource ID
     * and returns the binding class associated with the newly inflated views.
     *
     * @param inflater The LayoutInflater used to inflate the binding layout
     * @return The newly created binding associated with the inflated views
     */
    @NonNull
    public static LayoutLearnerItemBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static LayoutLearnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Null parent with attach false: the caller must add the root to a parent itself.
        return (LayoutLearnerItemBinding)ViewDataBinding.<ViewDataBinding>inflateInternal(inflater, com.selverex.tobap.R.layout.layout_learner_item, null, false, bindingComponent);
    }
    /**
     * Binds to a variant View.
     *
     * @param view The root view
     * @return An Object that can bind data to the View
     */
    @NonNull
    public static LayoutLearnerItemBinding bind(@NonNull View view) {
        // The view must be the root of layout_learner_item.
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
    public static LayoutLearnerItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id selects the binding class, so a view from another layout will not yield
        // this type.
        return (LayoutLearnerItemBinding)bind(bindingComponent, view, com.selverex.tobap.R.layout.layout_learner_item);
    }
}
