/*
 * Declares the views and bindable values of the objectives block and the ways to create a binding
 * for it. The view fields are fixed at construction, while each bindable value has a public getter
 * here and an abstract setter that a subclass supplies, so every change goes through that
 * subclass's rebind logic. The static inflate and bind methods all reach ViewDataBinding with the
 * layout R.layout.layout_observation_details_block_objectives, using the default binding component
 * unless a caller passes one.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selverex.tobap.R;
import com.github.florent37.expansionpanel.ExpansionLayout;

public abstract class LayoutObservationDetailsBlockObjectivesBinding extends ViewDataBinding {
    @NonNull
    public final TextView addObjectivesTextView;
    @NonNull
    public final TextView editObjectivesTextView;
    @NonNull
    public final ExpansionLayout expansionLayoutObjectives;
    @NonNull
    public final ImageView headerIndicatorObjectives;
    @NonNull
    public final RecyclerView objectivesRecyclerView;
    /**
     * Each protected field holds the last value passed to its setter; the getters return it as is,
     * so they return null until a setter has been called.
     */
    @Bindable
    protected String mTitle;
    @Bindable
    protected Boolean mInfoEnabled;
    @Bindable
    protected View.OnClickListener mHandler;
    @Bindable
    protected Boolean mEditEnabled;
    @Bindable
    protected Boolean mIsVisible;

    /**
     * Takes views that the subclass has already located; _localFieldCount tells the base class how
     * many observable fields it must track.
     */
    protected LayoutObservationDetailsBlockObjectivesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView addObjectivesTextView
        , TextView editObjectivesTextView
        , ExpansionLayout expansionLayoutObjectives
        , ImageView headerIndicatorObjectives
        , RecyclerView objectivesRecyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addObjectivesTextView = addObjectivesTextView;
        this.editObjectivesTextView = editObjectivesTextView;
        this.expansionLayoutObjectives = expansionLayoutObjectives;
        this.headerIndicatorObjectives = headerIndicatorObjectives;
        this.objectivesRecyclerView = objectivesRecyclerView;
    }
    /**
     * Abstract so that a subclass can record which value changed before the views are updated.
     */
    public abstract void setTitle(@Nullable String Title);
    @Nullable
    public String getTitle() {
        return mTitle;
    }
    public abstract void setInfoEnabled(@Nullable Boolean InfoEnabled);
    @Nullable
    public Boolean getInfoEnabled() {
        return mInfoEnabled;
    }
    public abstract void setHandler(@Nullable View.OnClickListener Handler);
    @Nullable
    public View.OnClickListener getHandler() {
        return mHandler;
    }
    public abstract void setEditEnabled(@Nullable Boolean EditEnabled);
    @Nullable
    public Boolean getEditEnabled() {
        return mEditEnabled;
    }
    public abstract void setIsVisible(@Nullable Boolean IsVisible);
    @Nullable
    public Boolean getIsVisible() {
        return mIsVisible;
    }
    @NonNull
    public static LayoutObservationDetailsBlockObjectivesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component; the deprecated overloads let a caller pass another
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutObservationDetailsBlockObjectivesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both inflate paths end here with this block's layout id, so a binding always matches
        // that layout.
        return ViewDataBinding.<LayoutObservationDetailsBlockObjectivesBinding>inflateInternal(inflater, R.layout.layout_observation_details_block_objectives, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutObservationDetailsBlockObjectivesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the returned root is not attached to any view group.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutObservationDetailsBlockObjectivesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutObservationDetailsBlockObjectivesBinding>inflateInternal(inflater, R.layout.layout_observation_details_block_objectives, null, false, component);
    }
    public static LayoutObservationDetailsBlockObjectivesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutObservationDetailsBlockObjectivesBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for an already inflated view by this layout id and casts the result
        // to this type.
        return (LayoutObservationDetailsBlockObjectivesBinding)bind(component, view, R.layout.layout_observation_details_block_objectives);
    }
}
