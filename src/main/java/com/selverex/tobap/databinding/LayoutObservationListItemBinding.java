/*
 * Declares the binding type for an observation list entry. It holds six bindable values: the
 * observation with its media, synchronized, video and parent flags, note text and a click
 * callback. It exposes five views: the frame holder, three text labels and a preview image.
 * Setters are abstract and each getter returns the last stored value, or null. The static inflate
 * and bind helpers all resolve to the layout_observation_list_item resource, and the overloads
 * without a component use DataBindingUtil's default component.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.adapter.IObservationListClickCallback;
import com.selverex.tobap.db.entity.ObservationWithMedia;

public abstract class LayoutObservationListItemBinding extends ViewDataBinding {
    /**
     * Typed as the ObservationWithMedia entity, not the IObservation interface that the
     * single-item layout uses.
     */
    @Bindable
    protected ObservationWithMedia mObservation;

    @Bindable
    protected Boolean mIsSynchronized;

    @Bindable
    protected Boolean mIsVideo;

    @Bindable
    protected Boolean mIsParent;

    /**
     * Plain String; a change only reaches the views through setNoteText.
     */
    @Bindable
    protected String mNoteText;

    @Bindable
    protected IObservationListClickCallback mCallback;

    /**
     * Each view is assigned once in the constructor from the references the subclass supplies.
     */
    public final FrameLayout holderFl;

    public final TextView observItemDraft;

    public final TextView observItemParentShare;

    public final TextView observItemParentSubmission;

    public final androidx.appcompat.widget.AppCompatImageView preview;

    /**
     * A subclass must pass the views in exactly this parameter order, since each one is stored by
     * position.
     */
    protected LayoutObservationListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout holderFl, TextView observItemDraft, TextView observItemParentShare,
        TextView observItemParentSubmission, androidx.appcompat.widget.AppCompatImageView preview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.holderFl = holderFl;
        this.observItemDraft = observItemDraft;
        this.observItemParentShare = observItemParentShare;
        this.observItemParentSubmission = observItemParentSubmission;
        this.preview = preview;
    }

    /**
     * Abstract, so the implementation can mark this value dirty and schedule a rebind.
     */
    public abstract void setObservation(@Nullable ObservationWithMedia Observation);

    @Nullable
    public ObservationWithMedia getObservation() {
        return mObservation;
    }

    public abstract void setIsSynchronized(@Nullable Boolean IsSynchronized);

    @Nullable
    public Boolean getIsSynchronized() {
        return mIsSynchronized;
    }

    public abstract void setIsVideo(@Nullable Boolean IsVideo);

    @Nullable
    public Boolean getIsVideo() {
        return mIsVideo;
    }

    /**
     * Only a value handed to setIsParent is stored; the getter returns it, or null if none was
     * set.
     */
    public abstract void setIsParent(@Nullable Boolean IsParent);

    @Nullable
    public Boolean getIsParent() {
        return mIsParent;
    }

    public abstract void setNoteText(@Nullable String NoteText);

    @Nullable
    public String getNoteText() {
        return mNoteText;
    }

    public abstract void setCallback(@Nullable IObservationListClickCallback Callback);

    @Nullable
    public IObservationListClickCallback getCallback() {
        return mCallback;
    }

    @NonNull
    public static LayoutObservationListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutObservationListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates layout_observation_list_item under root and adds it to root only when
        // attachToRoot is true.
        return ViewDataBinding.<LayoutObservationListItemBinding>inflateInternal(inflater, com.selverex.tobap.R.layout.layout_observation_list_item, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutObservationListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutObservationListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the view comes back unattached and without layout parameters from
        // a parent.
        return ViewDataBinding.<LayoutObservationListItemBinding>inflateInternal(inflater, com.selverex.tobap.R.layout.layout_observation_list_item, null, false, component);
    }
    public static LayoutObservationListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutObservationListItemBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must be the root of layout_observation_list_item, since bind resolves it
        // against that layout resource.
        return (LayoutObservationListItemBinding)bind(component, view, com.selverex.tobap.R.layout.layout_observation_list_item);
    }
}
