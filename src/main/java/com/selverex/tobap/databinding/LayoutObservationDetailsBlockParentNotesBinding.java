/*
 * Declares the views and bindable values of the parent notes block together with its inflate and
 * bind entry points. Five views are fixed at construction, and five bindable values are each
 * exposed by a getter here and set through an abstract setter that a subclass implements. Every
 * inflate and bind call resolves to ViewDataBinding with the layout
 * R.layout.layout_observation_details_block_parent_notes, using the default component unless a
 * caller gives another.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;
import com.github.florent37.expansionpanel.ExpansionLayout;

public abstract class LayoutObservationDetailsBlockParentNotesBinding extends ViewDataBinding {
    @NonNull
    public final TextView addParentNotesTextView;
    @NonNull
    public final ExpansionLayout expansionLayoutNotes;
    @NonNull
    public final ImageView headerIndicatorNotes;
    @NonNull
    public final FrameLayout parentNotesArea;
    @NonNull
    public final TextView seeAllParentNotesTextView;
    /**
     * Each field holds the last value given to its setter; the getters return it unchanged and
     * return null until it has been set.
     */
    @Bindable
    protected String mNotesText;
    @Bindable
    protected Boolean mInfoEnabled;
    @Bindable
    protected Boolean mIsVisible;
    @Bindable
    protected String mTitle;
    @Bindable
    protected View.OnClickListener mHandler;

    /**
     * The subclass passes in views it has already located, while the base class receives the root
     * and the count of observable fields to track.
     */
    protected LayoutObservationDetailsBlockParentNotesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView addParentNotesTextView
        , ExpansionLayout expansionLayoutNotes
        , ImageView headerIndicatorNotes
        , FrameLayout parentNotesArea
        , TextView seeAllParentNotesTextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addParentNotesTextView = addParentNotesTextView;
        this.expansionLayoutNotes = expansionLayoutNotes;
        this.headerIndicatorNotes = headerIndicatorNotes;
        this.parentNotesArea = parentNotesArea;
        this.seeAllParentNotesTextView = seeAllParentNotesTextView;
    }
    /**
     * Abstract so that the implementing class can mark the value as changed and schedule a rebind.
     */
    public abstract void setNotesText(@Nullable String NotesText);
    @Nullable
    public String getNotesText() {
        return mNotesText;
    }
    public abstract void setInfoEnabled(@Nullable Boolean InfoEnabled);
    @Nullable
    public Boolean getInfoEnabled() {
        return mInfoEnabled;
    }
    public abstract void setIsVisible(@Nullable Boolean IsVisible);
    @Nullable
    public Boolean getIsVisible() {
        return mIsVisible;
    }
    public abstract void setTitle(@Nullable String Title);
    @Nullable
    public String getTitle() {
        return mTitle;
    }
    public abstract void setHandler(@Nullable View.OnClickListener Handler);
    @Nullable
    public View.OnClickListener getHandler() {
        return mHandler;
    }
    @NonNull
    public static LayoutObservationDetailsBlockParentNotesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated layout is added to root; root may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutObservationDetailsBlockParentNotesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both inflate paths end here with this block's layout id, so the binding always matches
        // that layout.
        return ViewDataBinding.<LayoutObservationDetailsBlockParentNotesBinding>inflateInternal(inflater, R.layout.layout_observation_details_block_parent_notes, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutObservationDetailsBlockParentNotesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching the result.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutObservationDetailsBlockParentNotesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutObservationDetailsBlockParentNotesBinding>inflateInternal(inflater, R.layout.layout_observation_details_block_parent_notes, null, false, component);
    }
    public static LayoutObservationDetailsBlockParentNotesBinding bind(@NonNull View view) {
        // Binds to an existing view of this layout using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutObservationDetailsBlockParentNotesBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for the view by this layout id and casts the result to this type.
        return (LayoutObservationDetailsBlockParentNotesBinding)bind(component, view, R.layout.layout_observation_details_block_parent_notes);
    }
}
