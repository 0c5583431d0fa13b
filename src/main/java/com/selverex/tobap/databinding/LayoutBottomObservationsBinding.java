/*
 * Declares the typed binding base for the layout_bottom_observations layout: three view fields, a
 * loading flag and an empty-list flag, plus static factories that inflate the layout or bind an
 * existing view. The flag setters are abstract. A subclass stores the value and schedules a
 * rebind, and the getters only return the stored field.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selverex.tobap.R;

public abstract class LayoutBottomObservationsBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottomSheet;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Protected so the subclass setters can write it; getLoadingEnabled reads it back even before
     * a rebind has run.
     */
    @Bindable
    protected boolean mLoadingEnabled;
    @Bindable
    protected boolean mEmptyListEnabled;

    /**
     * The views arrive already looked up from the inflated layout; _localFieldCount is the number
     * of observable slots the subclass will track.
     */
    protected LayoutBottomObservationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout bottomSheet, AppCompatImageView imageView, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomSheet = bottomSheet;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
    }

    public abstract void setLoadingEnabled(boolean loadingEnabled);

    public boolean getLoadingEnabled() {
        return mLoadingEnabled;
    }

    public abstract void setEmptyListEnabled(boolean emptyListEnabled);

    public boolean getEmptyListEnabled() {
        return mEmptyListEnabled;
    }

    @NonNull
    public static LayoutBottomObservationsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the app's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutBottomObservationsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // inflateInternal inflates the layout and creates its binding; attachToRoot chooses
        // whether the new view is added to root.
        return (LayoutBottomObservationsBinding)ViewDataBinding.<LayoutBottomObservationsBinding>inflateInternal(inflater, R.layout.layout_bottom_observations, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutBottomObservationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutBottomObservationsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and does not attach, so the caller must add the returned root
        // view somewhere.
        return (LayoutBottomObservationsBinding)ViewDataBinding.<LayoutBottomObservationsBinding>inflateInternal(inflater, R.layout.layout_bottom_observations, null, false, component);
    }

    public static LayoutBottomObservationsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutBottomObservationsBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Binds to a view hierarchy that was already inflated from this layout, instead of
        // inflating a new one.
        return (LayoutBottomObservationsBinding)bind(component, view, R.layout.layout_bottom_observations);
    }
}
