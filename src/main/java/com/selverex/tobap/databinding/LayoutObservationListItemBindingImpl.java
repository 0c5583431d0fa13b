/*
 * Binds one observation list row. Six setters store the row's data, and five of them mark dirty
 * bits in mDirtyFlags; executeBindings later reads those bits and refreshes only the views whose
 * inputs changed. The row shows a green or red status dot from isSynchronized, a preview image and
 * media indicators from the observation's media list, a description built from the experience date
 * and note text, and three badges whose visibility depends on isParent and the observation entity.
 * Clicks on the preview and the media count go through _internalCallbackOnClick to the stored
 * callback. The constructor calls invalidateAll, so the first pass binds everything and attaches
 * the click listeners.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selverex.tobap.R;

/**
 * Implements the click listener interface so the two listener objects can call back into
 * _internalCallbackOnClick with their source id.
 */
public class LayoutObservationListItemBindingImpl extends LayoutObservationListItemBinding implements com.selverex.tobap.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // holder_fl has no binding expression, but mapBindings must still find it, so it gets slot
        // 9, the last of the 10 slots the constructor asks for.
        sViewsWithIds.put(R.id.holder_fl, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mediaCountView;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView statusIcon;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView multiMediaIcon;
    @NonNull
    private final android.widget.TextView descriptionView;
    // listeners
    private final android.view.View.OnClickListener mMediaCountClickListener;
    /**
     * Source id 1, used for the preview image.
     */
    private final android.view.View.OnClickListener mPreviewClickListener;

    public LayoutObservationListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills 10 slots: 0 root, 2 media count, 3 status
        // icon, 7 multi-media icon, 8 description, 9 holder frame, and 1 and 4 to 6 for the views
        // handed to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutObservationListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each located view has its tag cleared, so it no longer carries the lookup tag that
        // mapBindings used to find it.
        this.rootLayout.setTag(null);
        this.mediaCountView = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mediaCountView.setTag(null);
        this.statusIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.statusIcon.setTag(null);
        this.multiMediaIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[7];
        this.multiMediaIcon.setTag(null);
        this.descriptionView = (android.widget.TextView) bindings[8];
        this.descriptionView.setTag(null);
        this.observItemDraft.setTag(null);
        this.observItemParentShare.setTag(null);
        this.observItemParentSubmission.setTag(null);
        this.preview.setTag(null);
        // Links the root view to this binding so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mMediaCountClickListener = new com.selverex.tobap.generated.callback.OnClickListener(this, 2);
        mPreviewClickListener = new com.selverex.tobap.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting flags with the full-refresh bit and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-refresh bit. Every mask tested in executeBindings (0x42, 0x48,
                // 0x58, 0x68, 0x40) includes it, so all views are rebound.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a setter or invalidateAll has marked work that executeBindings has not
            // yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (33 == variableId) {
            setIsVideo((java.lang.Boolean) variable);
        }
        else if (32 == variableId) {
            setIsSynchronized((java.lang.Boolean) variable);
        }
        else if (6 == variableId) {
            setCallback((com.selverex.tobap.adapter.IObservationListClickCallback) variable);
        }
        else if (53 == variableId) {
            setObservation((com.selverex.tobap.db.entity.ObservationWithMedia) variable);
        }
        else if (50 == variableId) {
            setNoteText((java.lang.String) variable);
        }
        else if (30 == variableId) {
            setIsParent((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsVideo(@Nullable java.lang.Boolean IsVideo) {
        this.mIsVideo = IsVideo;
    }
    @Override
    public void setIsSynchronized(@Nullable java.lang.Boolean IsSynchronized) {
        // Each setter stores its value, sets its bit under the lock (0x2 here), notifies observers
        // of the property id, then requests a rebind. The rebind runs executeBindings later rather
        // than inside the setter.
        this.mIsSynchronized = IsSynchronized;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.selverex.tobap.adapter.IObservationListClickCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setObservation(@Nullable com.selverex.tobap.db.entity.ObservationWithMedia Observation) {
        this.mObservation = Observation;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setNoteText(@Nullable java.lang.String NoteText) {
        this.mNoteText = NoteText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    @Override
    public void setIsParent(@Nullable java.lang.Boolean IsParent) {
        this.mIsParent = IsParent;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes made inside the bound objects go unseen
        // until a setter is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter called during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied to locals, and the rest of the pass reads only these copies.
        java.lang.Boolean isSynchronized = mIsSynchronized;
        com.selverex.tobap.adapter.IObservationListClickCallback callback = mCallback;
        com.selverex.tobap.db.entity.ObservationWithMedia observation = mObservation;
        java.lang.String noteText = mNoteText;
        java.lang.Boolean isParent = mIsParent;
        boolean safeUnboxIsSynchronized = false;
        java.lang.Integer observationParentSubmissionStatus = null;
        java.util.Date observationExperienceDate = null;
        int observationMediaListSize = 0;
        java.util.List<com.selverex.tobap.db.entity.MediaEntity> observationMediaList = null;
        android.graphics.drawable.Drawable statusIconDrawable = null;
        boolean mediaListNotEmpty = false;
        boolean mediaListEmpty = false;
        boolean mediaListSizeGreaterThanOne = false;
        boolean notParent = false;
        boolean observationParentSubmissionStatusNull = false;
        boolean observationParentSubmissionStatusNotNull = false;
        boolean observationStatusZero = false;
        boolean observationParentShare = false;
        boolean parentShareVisible = false;
        com.selverex.tobap.db.entity.ObservationEntity observationObservationEntity = null;

        // 0x42 means a full refresh or a change to isSynchronized. A null isSynchronized unboxes
        // to false and therefore shows the red circle.
        if ((dirtyFlags & 0x42L) != 0) {
            // read safeUnbox(isSynchronized)
            safeUnboxIsSynchronized = androidx.databinding.ViewDataBinding.safeUnbox(isSynchronized);

            if ((dirtyFlags & 0x42L) != 0) {
                if (safeUnboxIsSynchronized) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }

                // read safeUnbox(isSynchronized) ? green circle : red circle
                statusIconDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.statusIcon.getContext(),
                        safeUnboxIsSynchronized ? R.drawable.ic_circle_green_24dp : R.drawable.ic_circle_red_24dp);
        }
        // 0x58 means a full refresh or a change to observation or noteText. The entity is read
        // even for a noteText-only change (0x10) because the description combines its experience
        // date with the note text.
        if ((dirtyFlags & 0x58L) != 0) {

                // read observation.observationEntity
                observationObservationEntity = (observation != null) ? observation.getObservationEntity() : null;

                // The submission status is read here only when the observation changed (0x48). The
                // badge blocks below read it again when they need it.
                if (((dirtyFlags & 0x48L) != 0) && (observationObservationEntity != null)) {
                        // read observation.observationEntity.parentSubmissionStatus
                        observationParentSubmissionStatus = observationObservationEntity.getParentSubmissionStatus();
                }

                if ((observationObservationEntity) != null) {
                    // read observation.observationEntity.experienceDate
                    observationExperienceDate = observationObservationEntity.getExperienceDate();
                }

            // 0x48 means a full refresh or a change to observation. A null media list leaves the
            // size at 0 and mediaListEmpty false, which makes mediaListNotEmpty true. A list of 3
            // gives size 3, empty false and greater-than-one true.
            if ((dirtyFlags & 0x48L) != 0) {

                    // read observation.mediaList
                    observationMediaList = (observation != null) ? observation.getMediaList() : null;

                if ((observationMediaList) != null) {

                    // read observation.mediaList.size()
                    observationMediaListSize = observationMediaList.size();

                    // read observation.mediaList.empty
                    mediaListEmpty = observationMediaList.isEmpty();
                }

                    // read observation.mediaList.size() > 1
                    mediaListSizeGreaterThanOne = observationMediaListSize > 1;
                // read !observation.mediaList.empty
                mediaListNotEmpty = !mediaListEmpty;
            }
        }
        // 0x68 means a full refresh or a change to isParent or observation, and a null isParent
        // unboxes to false, which makes notParent true. The branch sets local bits that steer the
        // next blocks: 0x100, 0x400 and 0x4000 for a non-parent row, and 0x80, 0x200 and 0x2000
        // otherwise.
        if ((dirtyFlags & 0x68L) != 0) {
            // read !isParent
            notParent = !androidx.databinding.ViewDataBinding.safeUnbox(isParent);

            if ((dirtyFlags & 0x68L) != 0) {

                if (notParent) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                }
            }
        }
        // 0x4500 is reached only on the non-parent path. The entity is fetched again because, when
        // only isParent changed (0x20), the 0x58 block did not run and the local is still null.
        if ((dirtyFlags & 0x4500L) != 0) {

                if (observation != null) {
                    // read observation.observationEntity
                    observationObservationEntity = observation.getObservationEntity();
                }

            // 0x500 computes the two null tests on the submission status. Each test is also gated
            // on its own bit, and the non-parent path sets both bits together.
            if ((dirtyFlags & 0x500L) != 0) {

                    if (observationObservationEntity != null) {
                        // read observation.observationEntity.parentSubmissionStatus
                        observationParentSubmissionStatus = observationObservationEntity.getParentSubmissionStatus();
                    }

                    // read observation.observationEntity.parentSubmissionStatus == null
                    observationParentSubmissionStatusNull = ((dirtyFlags & 0x100L) != 0) && (observationParentSubmissionStatus == null);
                    // read observation.observationEntity.parentSubmissionStatus != null
                    observationParentSubmissionStatusNotNull = ((dirtyFlags & 0x400L) != 0) && (observationParentSubmissionStatus != null);
            }
            // A missing observation or entity counts as status 0. For example, a non-parent row
            // bound with a null observation ends with observationStatusZero true.
            if ((dirtyFlags & 0x4000L) != 0) {

                    // read observation.observationEntity.status
                    int observationStatus = (observationObservationEntity != null) ? observationObservationEntity.getStatus() : 0;
                    // read 0 == observation.observationEntity.status
                    observationStatusZero = (0) == (observationStatus);
            }
        }
        // For a parent row, all three badge conditions are forced to false, which hides every
        // badge. When neither isParent nor observation changed, the else branch resets them too,
        // and the badge block at the end does not run in that case either.
        if ((dirtyFlags & 0x68L) != 0) {
            if (!notParent) {
                    observationParentSubmissionStatusNull = false;
                    observationParentSubmissionStatusNotNull = false;
                    observationStatusZero = false;
            }
            // 0x1000 marks the only case that needs parentShare, a non-parent row with a null
            // submission status; 0x800 marks every other case.
            if((dirtyFlags & 0x68L) != 0) {
                if(observationParentSubmissionStatusNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }
        else {
            observationStatusZero = false;
            observationParentSubmissionStatusNull = false;
            observationParentSubmissionStatusNotNull = false;
        }
        // A missing entity here leaves parentShare false.
        if ((dirtyFlags & 0x1000L) != 0) {

                if (observation != null) {
                    // read observation.observationEntity
                    observationObservationEntity = observation.getObservationEntity();
                }
                if (observationObservationEntity != null) {
                    // read observation.observationEntity.parentShare
                    observationParentShare = observationObservationEntity.isParentShare();
                }
        }
        // Example: isParent false, a null status and parentShare true give parentShareVisible
        // true. A non-null status leaves it false and shows the submission badge instead.
        if (((dirtyFlags & 0x68L) != 0) && observationParentSubmissionStatusNull) {
            // read !isParent && parentSubmissionStatus == null ? parentShare : false
            parentShareVisible = observationParentShare;
        }
        // The entity passed to setParentShareBg was read in the 0x58 block, which always runs when
        // 0x48 does.
        if ((dirtyFlags & 0x48L) != 0) {

            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.mediaCountView, mediaListEmpty);
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.multiMediaIcon, mediaListSizeGreaterThanOne);
            com.selverex.tobap.adapter.BindingAdaptersKt.setParentShareBg(this.observItemParentShare, observationObservationEntity);
            com.selverex.tobap.adapter.BindingAdaptersKt.setParentSubmissionBg(this.observItemParentSubmission, observationParentSubmissionStatus);
            com.selverex.tobap.adapter.BindingAdaptersKt.loadImage(this.preview, observationMediaList);
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.preview, mediaListNotEmpty);
        }
        // Listeners are attached only on a full refresh, and the constructor's invalidateAll
        // guarantees one on the first pass.
        if ((dirtyFlags & 0x40L) != 0) {

            this.mediaCountView.setOnClickListener(this.mMediaCountClickListener);
            this.preview.setOnClickListener(this.mPreviewClickListener);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.statusIcon, statusIconDrawable);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            // Runs when either observation or noteText changes. A null observation passes a null
            // date.
            com.selverex.tobap.adapter.BindingAdaptersKt.setObservationDescription(this.descriptionView, observationExperienceDate, noteText);
        }
        // Badge visibility: the draft badge when the status is 0, the parent share badge as
        // computed above, and the parent submission badge when the status is non-null. All three
        // are hidden for a parent row.
        if ((dirtyFlags & 0x68L) != 0) {

            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.observItemDraft, observationStatusZero);
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.observItemParentShare, parentShareVisible);
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.observItemParentSubmission, observationParentSubmissionStatusNotNull);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both source ids lead to the same call, passing the current observation, which may be
        // null. With no callback set, the click is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // observation
                com.selverex.tobap.db.entity.ObservationWithMedia observation = mObservation;
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                com.selverex.tobap.adapter.IObservationListClickCallback callback = mCallback;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {


                    callback.onClick(observation);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // observation
                com.selverex.tobap.db.entity.ObservationWithMedia observation = mObservation;
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                com.selverex.tobap.adapter.IObservationListClickCallback callback = mCallback;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {


                    callback.onClick(observation);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
}
