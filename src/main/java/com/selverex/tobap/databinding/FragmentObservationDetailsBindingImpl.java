/*
 * Binds an observation-details screen: it takes view references from the inflated layout, reads
 * values from an ObservationDetailsViewModel and three other variables (learner edit mode, a sync
 * flag and a click handler), and pushes them into views and eight nested layout bindings. Each
 * setter and each observed ObservableBoolean or LiveData change sets one bit in mDirtyFlags and
 * asks for a rebind. executeBindings later takes and clears those bits under a lock and rewrites
 * only the views whose masks overlap them. Bit 31 means a full refresh and is part of every mask,
 * so invalidateAll redraws everything. LiveData sources are observed through the owner passed to
 * setLifecycleOwner, which is also handed to every nested binding.
 */
package com.selverex.tobap.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selverex.tobap.BR;
import com.selverex.tobap.R;
import com.selverex.tobap.adapter.BindingAdaptersKt;
import com.selverex.tobap.db.entity.AttachmentEntity;
import com.selverex.tobap.db.entity.LearnerEntity;
import com.selverex.tobap.db.entity.MediaEntity;
import com.selverex.tobap.db.entity.ObjectiveEntity;
import com.selverex.tobap.db.entity.ObservationEntity;
import com.selverex.tobap.db.entity.ObservationOverall;
import com.selverex.tobap.db.entity.ObservationTagEntity;
import com.selverex.tobap.db.entity.SyncErrorEntity;
import com.selverex.tobap.model.viewmodel.ObservationDetailsViewModel;

import java.util.Date;
import java.util.List;

/**
 * Keeps five views that the parent type has no field for: the root, the row driven by the sync
 * state, the edit-only frame, the pending-state row and the updated-by text. It also keeps one
 * reusable click wrapper. The parent constructor receives all other views.
 */
public class FragmentObservationDetailsBindingImpl extends FragmentObservationDetailsBinding  {

    /**
     * Describes the nested layouts. Slot 0 (the root) holds the toolbar layout at index 31, and
     * slot 9 holds seven detail blocks at indices 32 to 38. mapBindings stores each nested binding
     * at those positions, and the private constructor reads them back by the same indices.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that are found by id rather than by a binding tag. The date and time labels go
     * to indices 39 and 40, which is why the array has 41 entries, numbered 0 to 40.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size must be one more than the highest index used in either table (40), or
        // mapBindings would have no slot for the last label.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(41);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {31},
            new int[] {com.selverex.tobap.R.layout.layout_toolbar});
        // Slot 9 is the container that the private constructor casts to rootLinearLayout. All
        // seven detail blocks are nested inside it, in the order given, and each matches one index
        // and one layout resource at the same position in the three arrays.
        sIncludes.setIncludes(9, 
            new String[] {"layout_observation_details_block_learners", "layout_observation_details_block_notes", "layout_observation_details_block_attachments", "layout_observation_details_block_parent_notes", "layout_observation_details_block_objectives", "layout_observation_details_block_next_step_objectives", "layout_observation_details_block_more"},
            new int[] {32, 33, 34, 35, 36, 37, 38},
            new int[] {com.selverex.tobap.R.layout.layout_observation_details_block_learners, com.selverex.tobap.R.layout.layout_observation_details_block_notes, com.selverex.tobap.R.layout.layout_observation_details_block_attachments, com.selverex.tobap.R.layout.layout_observation_details_block_parent_notes, com.selverex.tobap.R.layout.layout_observation_details_block_objectives, com.selverex.tobap.R.layout.layout_observation_details_block_next_step_objectives, com.selverex.tobap.R.layout.layout_observation_details_block_more});
        // Only the two label views need an explicit id entry. Every other view is found through
        // its binding tag during mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.details_label_date, 39);
        sViewsWithIds.put(R.id.details_label_time, 40);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    /**
     * Row whose visibility follows the sync state. It is hidden only when isSync is true and the
     * view model's sync-error value is null.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    /**
     * Frame shown when the view model reports edit enabled. Otherwise it is made INVISIBLE, not
     * GONE, so it keeps its space in the layout.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView26;
    /**
     * Row passed to BindingAdaptersKt.showHide with the view model's observation-pending flag,
     * which is registered under local id 23.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    /**
     * Text filled by BindingAdaptersKt.setUpdatedBy from the observation's last-update user name
     * and updated date. Both are null when there is no observation.
     */
    @NonNull
    private final android.widget.TextView mboundView30;
    // listeners
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    /**
     * Maps the inflated root into a 41-slot array using the include and id tables above, then
     * passes that array to the private constructor.
     */
    public FragmentObservationDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 28 to the parent as the count of locally observed fields, matching local ids 0 to 27
     * in onFieldChange. It then casts array slots into typed fields, so each index here must agree
     * with the static tables and the layout.
     */
    private FragmentObservationDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 28
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[12]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (com.selverex.tobap.databinding.LayoutObservationDetailsBlockAttachmentsBinding) bindings[34]
            , (com.selverex.tobap.databinding.LayoutObservationDetailsBlockLearnersBinding) bindings[32]
            , (com.selverex.tobap.databinding.LayoutObservationDetailsBlockMoreBinding) bindings[38]
            , (com.selverex.tobap.databinding.LayoutObservationDetailsBlockNextStepObjectivesBinding) bindings[37]
            , (com.selverex.tobap.databinding.LayoutObservationDetailsBlockNotesBinding) bindings[33]
            , (com.selverex.tobap.databinding.LayoutObservationDetailsBlockObjectivesBinding) bindings[36]
            , (com.selverex.tobap.databinding.LayoutObservationDetailsBlockParentNotesBinding) bindings[35]
            , (com.smarteist.autoimageslider.SliderView) bindings[10]
            , (androidx.appcompat.widget.SwitchCompat) bindings[23]
            , (android.widget.ProgressBar) bindings[14]
            , (com.github.rahatarmanahmed.cpv.CircularProgressView) bindings[13]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (com.selverex.tobap.databinding.LayoutToolbarBinding) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            );
        // Each mapped view's tag is reset to null after its slot has been read.
        this.blankText.setTag(null);
        this.blankView.setTag(null);
        this.buttonApprove.setTag(null);
        this.buttonDelete.setTag(null);
        this.buttonOverwrite.setTag(null);
        this.buttonReject.setTag(null);
        this.buttonRevert.setTag(null);
        this.detailsLabelObservedBy.setTag(null);
        this.detailsLabelParentShare.setTag(null);
        this.detailsLabelParentSubmission.setTag(null);
        this.detailsLabelTags.setTag(null);
        this.detailsTextDate.setTag(null);
        this.detailsTextObservedBy.setTag(null);
        this.detailsTextObservedByParentSubmission.setTag(null);
        this.detailsTextTags.setTag(null);
        this.detailsTextTime.setTag(null);
        this.errorMessage.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView26 = (android.widget.FrameLayout) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView30 = (android.widget.TextView) bindings[30];
        this.mboundView30.setTag(null);
        // Each nested binding is registered as a child of this one, so it takes part in the
        // lifecycle and pending-binding handling of this binding.
        setContainedBinding(this.observationDetailsBlockAttachmentsLayout);
        setContainedBinding(this.observationDetailsBlockLearnersLayout);
        setContainedBinding(this.observationDetailsBlockMoreLayout);
        setContainedBinding(this.observationDetailsBlockNextStepObjectivesLayout);
        setContainedBinding(this.observationDetailsBlockNotesLayout);
        setContainedBinding(this.observationDetailsBlockObjectivesLayout);
        setContainedBinding(this.observationDetailsBlockParentNotesLayout);
        this.observationImages.setTag(null);
        this.parentShareSwitch.setTag(null);
        this.progress.setTag(null);
        this.progressBar.setTag(null);
        this.rootLinearLayout.setTag(null);
        this.selectFromGalleryView.setTag(null);
        this.takePhotoImageView.setTag(null);
        this.takeVideoImageView.setTag(null);
        setContainedBinding(this.toolbarLayout);
        this.tooltipObservedBy.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pass writes every view, including
        // the static titles.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag words are replaced, not ORed. Bit 31 alone is enough because every mask in
        // executeBindings includes it, so one pass rewrites all views. The nested bindings are
        // invalidated as well, and then one rebind is requested for the whole tree.
        synchronized(this) {
                mDirtyFlags = 0x80000000L;
                mDirtyFlags_1 = 0x0L;
        }
        toolbarLayout.invalidateAll();
        observationDetailsBlockLearnersLayout.invalidateAll();
        observationDetailsBlockNotesLayout.invalidateAll();
        observationDetailsBlockAttachmentsLayout.invalidateAll();
        observationDetailsBlockParentNotesLayout.invalidateAll();
        observationDetailsBlockObjectivesLayout.invalidateAll();
        observationDetailsBlockNextStepObjectivesLayout.invalidateAll();
        observationDetailsBlockMoreLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if either flag word is non-zero, checked under the same lock the
        // setters use. Otherwise it asks each nested binding in turn and returns at the first one
        // with pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        if (observationDetailsBlockLearnersLayout.hasPendingBindings()) {
            return true;
        }
        if (observationDetailsBlockNotesLayout.hasPendingBindings()) {
            return true;
        }
        if (observationDetailsBlockAttachmentsLayout.hasPendingBindings()) {
            return true;
        }
        if (observationDetailsBlockParentNotesLayout.hasPendingBindings()) {
            return true;
        }
        if (observationDetailsBlockObjectivesLayout.hasPendingBindings()) {
            return true;
        }
        if (observationDetailsBlockNextStepObjectivesLayout.hasPendingBindings()) {
            return true;
        }
        if (observationDetailsBlockMoreLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable by its numeric id to the typed setter: 37 edit mode, 14 view model, 31
        // sync flag, 21 handler. An unknown id returns false and changes nothing. A value of the
        // wrong type for a known id fails at the cast.
        boolean variableSet = true;
        if (37 == variableId) {
            setLearnerEditMode((androidx.databinding.ObservableBoolean) variable);
        }
        else if (14 == variableId) {
            setDetailsViewModel((com.selverex.tobap.model.viewmodel.ObservationDetailsViewModel) variable);
        }
        else if (31 == variableId) {
            setIsSync((java.lang.Boolean) variable);
        }
        else if (21 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLearnerEditMode(@Nullable androidx.databinding.ObservableBoolean LearnerEditMode) {
        // Unlike the other setters, this one also registers the ObservableBoolean under local id
        // 5. A later set on that object then reaches onFieldChange and sets the same 0x20 bit
        // without this setter being called again. Passing another object moves the registration to
        // it.
        updateRegistration(5, LearnerEditMode);
        this.mLearnerEditMode = LearnerEditMode;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setDetailsViewModel(@Nullable com.selverex.tobap.model.viewmodel.ObservationDetailsViewModel DetailsViewModel) {
        // Only stores the view model and sets bit 28. Its observable members are registered later,
        // inside executeBindings, each under its own local id.
        this.mDetailsViewModel = DetailsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10000000L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setIsSync(@Nullable java.lang.Boolean IsSync) {
        // Sets bit 29 (0x20000000). Only the sync-row mask 0xb0008000 tests this bit, so changing
        // isSync recomputes nothing else.
        this.mIsSync = IsSync;
        synchronized(this) {
            mDirtyFlags |= 0x20000000L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        // Sets bit 30 (0x40000000). The mask 0xc0000000 that rewires every click listener holds
        // only this bit and the full-refresh bit 31.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x40000000L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed down to every nested binding so that LiveData used inside them is
        // observed with the same lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
        observationDetailsBlockLearnersLayout.setLifecycleOwner(lifecycleOwner);
        observationDetailsBlockNotesLayout.setLifecycleOwner(lifecycleOwner);
        observationDetailsBlockAttachmentsLayout.setLifecycleOwner(lifecycleOwner);
        observationDetailsBlockParentNotesLayout.setLifecycleOwner(lifecycleOwner);
        observationDetailsBlockObjectivesLayout.setLifecycleOwner(lifecycleOwner);
        observationDetailsBlockNextStepObjectivesLayout.setLifecycleOwner(lifecycleOwner);
        observationDetailsBlockMoreLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps the local id of a changed observable to its handler. The ids match the
        // updateRegistration and updateLiveDataRegistration calls in executeBindings and
        // setLearnerEditMode. Ids 10, 11, 13, 17, 18, 20, 22 and 25 belong to the nested bindings.
        // An id outside 0 to 27 returns false, meaning no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDetailsViewModelIsTooltipIconEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeDetailsViewModelButtonApplyEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeDetailsViewModelAttachments((androidx.lifecycle.LiveData<java.util.List<com.selverex.tobap.db.entity.AttachmentEntity>>) object, fieldId);
            case 3 :
                return onChangeDetailsViewModelLearners((androidx.lifecycle.LiveData<java.util.List<com.selverex.tobap.db.entity.LearnerEntity>>) object, fieldId);
            case 4 :
                return onChangeDetailsViewModelSpinnerDownload((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeLearnerEditMode((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeDetailsViewModelParentNotes((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeDetailsViewModelFileSizeDownloaded((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeDetailsViewModelObservedBy((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeDetailsViewModelMediaList((androidx.lifecycle.LiveData<java.util.List<com.selverex.tobap.db.entity.MediaEntity>>) object, fieldId);
            case 10 :
                return onChangeObservationDetailsBlockNextStepObjectivesLayout((com.selverex.tobap.databinding.LayoutObservationDetailsBlockNextStepObjectivesBinding) object, fieldId);
            case 11 :
                return onChangeObservationDetailsBlockLearnersLayout((com.selverex.tobap.databinding.LayoutObservationDetailsBlockLearnersBinding) object, fieldId);
            case 12 :
                return onChangeDetailsViewModelNextStepObjectives((androidx.lifecycle.LiveData<java.util.List<com.selverex.tobap.db.entity.ObjectiveEntity>>) object, fieldId);
            case 13 :
                return onChangeObservationDetailsBlockNotesLayout((com.selverex.tobap.databinding.LayoutObservationDetailsBlockNotesBinding) object, fieldId);
            case 14 :
                return onChangeDetailsViewModelButtonDiscardEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 15 :
                return onChangeDetailsViewModelSyncErrors((androidx.lifecycle.MutableLiveData<com.selverex.tobap.db.entity.SyncErrorEntity>) object, fieldId);
            case 16 :
                return onChangeDetailsViewModelFileSize((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 17 :
                return onChangeObservationDetailsBlockObjectivesLayout((com.selverex.tobap.databinding.LayoutObservationDetailsBlockObjectivesBinding) object, fieldId);
            case 18 :
                return onChangeObservationDetailsBlockMoreLayout((com.selverex.tobap.databinding.LayoutObservationDetailsBlockMoreBinding) object, fieldId);
            case 19 :
                return onChangeDetailsViewModelIsHideParentNotes((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 20 :
                return onChangeObservationDetailsBlockAttachmentsLayout((com.selverex.tobap.databinding.LayoutObservationDetailsBlockAttachmentsBinding) object, fieldId);
            case 21 :
                return onChangeDetailsViewModelButtonDeleteEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 22 :
                return onChangeToolbarLayout((com.selverex.tobap.databinding.LayoutToolbarBinding) object, fieldId);
            case 23 :
                return onChangeDetailsViewModelIsObservationPending((androidx.databinding.ObservableBoolean) object, fieldId);
            case 24 :
                return onChangeDetailsViewModelObjectives((androidx.lifecycle.LiveData<java.util.List<com.selverex.tobap.db.entity.ObjectiveEntity>>) object, fieldId);
            case 25 :
                return onChangeObservationDetailsBlockParentNotesLayout((com.selverex.tobap.databinding.LayoutObservationDetailsBlockParentNotesBinding) object, fieldId);
            case 26 :
                return onChangeDetailsViewModelNotes((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 27 :
                return onChangeDetailsViewModelErrorMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to a whole-object change (BR._all) and sets bit 1 << localFieldId,
     * which is bit 0 here. A change to one named property returns false and leaves the flags
     * alone. Bit 0 feeds mask 0x90000001 for the tooltip icon.
     */
    private boolean onChangeDetailsViewModelIsTooltipIconEnabled(androidx.databinding.ObservableBoolean DetailsViewModelIsTooltipIconEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 1 gives 1 << 1 = 0x2. This bit is tested through mask 0x90000002, which decides the
     * overwrite button's visibility.
     */
    private boolean onChangeDetailsViewModelButtonApplyEnabled(androidx.databinding.ObservableBoolean DetailsViewModelButtonApplyEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 2 gives 0x4, tested through 0x90000004. That mask re-reads the attachment list and
     * sets the attachments block's visibility.
     */
    private boolean onChangeDetailsViewModelAttachments(androidx.lifecycle.LiveData<java.util.List<com.selverex.tobap.db.entity.AttachmentEntity>> DetailsViewModelAttachments, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 3 gives 0x8, tested through 0x90000008. That mask sets the learners block's info
     * state from whether the list is empty.
     */
    private boolean onChangeDetailsViewModelLearners(androidx.lifecycle.LiveData<java.util.List<com.selverex.tobap.db.entity.LearnerEntity>> DetailsViewModelLearners, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 4 gives 0x10, tested through 0x90000010. That mask shows or hides the blank view
     * and both progress indicators together.
     */
    private boolean onChangeDetailsViewModelSpinnerDownload(androidx.lifecycle.LiveData<java.lang.Boolean> DetailsViewModelSpinnerDownload, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 5 gives 0x20, tested through 0x80000020. That mask leaves out bit 28, so swapping
     * the view model does not re-read edit mode.
     */
    private boolean onChangeLearnerEditMode(androidx.databinding.ObservableBoolean LearnerEditMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 6 gives 0x40, tested through 0x90000040. That mask recomputes the parent-notes text
     * and its info state.
     */
    private boolean onChangeDetailsViewModelParentNotes(androidx.lifecycle.LiveData<java.lang.String> DetailsViewModelParentNotes, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 7 gives 0x80, tested through 0x90000080. That mask sets only the progress value of
     * the download indicator.
     */
    private boolean onChangeDetailsViewModelFileSizeDownloaded(androidx.lifecycle.LiveData<java.lang.Integer> DetailsViewModelFileSizeDownloaded, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 8 gives 0x100, tested through 0x90000100. That mask sets the observed-by text.
     */
    private boolean onChangeDetailsViewModelObservedBy(androidx.lifecycle.MutableLiveData<java.lang.String> DetailsViewModelObservedBy, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 9 gives 0x200, tested through 0x90000200. That mask switches between the blank text
     * and the image slider.
     */
    private boolean onChangeDetailsViewModelMediaList(androidx.lifecycle.LiveData<java.util.List<com.selverex.tobap.db.entity.MediaEntity>> DetailsViewModelMediaList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 10 gives 0x400. No branch in executeBindings tests this bit alone; the nested
     * binding is executed at the end of every pass anyway.
     */
    private boolean onChangeObservationDetailsBlockNextStepObjectivesLayout(com.selverex.tobap.databinding.LayoutObservationDetailsBlockNextStepObjectivesBinding ObservationDetailsBlockNextStepObjectivesLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 11 gives 0x800. As with the other nested bindings, only the flag is recorded, so
     * the pass runs and the nested binding is executed.
     */
    private boolean onChangeObservationDetailsBlockLearnersLayout(com.selverex.tobap.databinding.LayoutObservationDetailsBlockLearnersBinding ObservationDetailsBlockLearnersLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 12 gives 0x1000, tested through 0x90001000. That mask sets the next-step block's
     * info state from whether its list is empty.
     */
    private boolean onChangeDetailsViewModelNextStepObjectives(androidx.lifecycle.LiveData<java.util.List<com.selverex.tobap.db.entity.ObjectiveEntity>> DetailsViewModelNextStepObjectives, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 13 gives 0x2000 for the nested notes binding. No branch below tests this bit by
     * itself.
     */
    private boolean onChangeObservationDetailsBlockNotesLayout(com.selverex.tobap.databinding.LayoutObservationDetailsBlockNotesBinding ObservationDetailsBlockNotesLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 14 gives 0x4000, tested through 0x90004000. That mask sets the revert button's
     * visibility.
     */
    private boolean onChangeDetailsViewModelButtonDiscardEnabled(androidx.databinding.ObservableBoolean DetailsViewModelButtonDiscardEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 15 gives 0x8000. With bits 28, 29 and 31 it forms the sync-row mask 0xb0008000.
     */
    private boolean onChangeDetailsViewModelSyncErrors(androidx.lifecycle.MutableLiveData<com.selverex.tobap.db.entity.SyncErrorEntity> DetailsViewModelSyncErrors, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 16 gives 0x10000, tested through 0x90010000. That mask sets only the maximum of the
     * download indicator.
     */
    private boolean onChangeDetailsViewModelFileSize(androidx.lifecycle.LiveData<java.lang.Integer> DetailsViewModelFileSize, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 17 gives 0x20000 for the nested objectives binding. No branch below tests this bit
     * alone.
     */
    private boolean onChangeObservationDetailsBlockObjectivesLayout(com.selverex.tobap.databinding.LayoutObservationDetailsBlockObjectivesBinding ObservationDetailsBlockObjectivesLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 18 gives 0x40000 for the nested more binding. No branch below tests this bit alone.
     */
    private boolean onChangeObservationDetailsBlockMoreLayout(com.selverex.tobap.databinding.LayoutObservationDetailsBlockMoreBinding ObservationDetailsBlockMoreLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 19 gives 0x80000, tested through 0x90080000. That mask decides whether the
     * parent-notes block is visible.
     */
    private boolean onChangeDetailsViewModelIsHideParentNotes(androidx.lifecycle.LiveData<java.lang.Boolean> DetailsViewModelIsHideParentNotes, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 20 gives 0x100000 for the nested attachments binding. No branch below tests this
     * bit alone.
     */
    private boolean onChangeObservationDetailsBlockAttachmentsLayout(com.selverex.tobap.databinding.LayoutObservationDetailsBlockAttachmentsBinding ObservationDetailsBlockAttachmentsLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 21 gives 0x200000, tested through 0x90200000. That mask sets the delete button's
     * visibility.
     */
    private boolean onChangeDetailsViewModelButtonDeleteEnabled(androidx.databinding.ObservableBoolean DetailsViewModelButtonDeleteEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 22 gives 0x400000 for the toolbar binding. No branch below tests this bit alone.
     */
    private boolean onChangeToolbarLayout(com.selverex.tobap.databinding.LayoutToolbarBinding ToolbarLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 23 gives 0x800000, tested through 0x90800000. That mask drives the showHide call on
     * the pending-state row.
     */
    private boolean onChangeDetailsViewModelIsObservationPending(androidx.databinding.ObservableBoolean DetailsViewModelIsObservationPending, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 24 gives 0x1000000, tested through 0x91000000. That mask sets the objectives
     * block's info state.
     */
    private boolean onChangeDetailsViewModelObjectives(androidx.lifecycle.LiveData<java.util.List<com.selverex.tobap.db.entity.ObjectiveEntity>> DetailsViewModelObjectives, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 25 gives 0x2000000 for the nested parent-notes binding. No branch below tests this
     * bit alone.
     */
    private boolean onChangeObservationDetailsBlockParentNotesLayout(com.selverex.tobap.databinding.LayoutObservationDetailsBlockParentNotesBinding ObservationDetailsBlockParentNotesLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 26 gives 0x4000000. Combined with bits 28 and 31 this makes the notes mask
     * 0x94000000, which also reads the teacher flag.
     */
    private boolean onChangeDetailsViewModelNotes(androidx.lifecycle.LiveData<java.lang.String> DetailsViewModelNotes, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 27 is the highest: 1 << 27 = 0x8000000. Combined with 0x90000000 it gives the
     * error-text mask 0x98000000.
     */
    private boolean onChangeDetailsViewModelErrorMessage(androidx.lifecycle.MutableLiveData<java.lang.String> DetailsViewModelErrorMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Both flag words are copied and zeroed in one locked step. A change that arrives during
        // the pass therefore sets new bits and causes another rebind instead of being lost. In the
        // local copy, bits 0 to 31 mean an input changed. The pass then ORs higher bits into the
        // local copy only, to record which way a condition went for later sections.
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // The four variables are read once into locals, so the whole pass works from one
        // consistent set of values.
        ObservableBoolean learnerEditMode = mLearnerEditMode;
        ObservationDetailsViewModel detailsViewModel = mDetailsViewModel;
        java.lang.Boolean isSync = mIsSync;
        View.OnClickListener handler = mHandler;
        boolean learnerEditModeValue = false;
        // 0x80000020 is bit 31 plus bit 5. The edit-mode value is read on a full refresh or when
        // the registered ObservableBoolean reports a change. A null edit mode leaves it false.
        if ((dirtyFlags & 0x80000020L) != 0 && learnerEditMode != null) {
            learnerEditModeValue = learnerEditMode.get();
        }
        // Each value starts at a default (null, 0 or false), so sections skipped for clean inputs
        // or a null view model still leave a defined value. Only values whose masks are dirty are
        // ever written to views.
        java.lang.String errorMessageText = null;
        java.lang.String observedByText = null;
        java.lang.String lastUpdateUserName = null;
        java.lang.String parentNotesValue = null;
        List<ObservationTagEntity> tags = null;
        java.lang.String notesValue = null;
        java.lang.String parentNotesText = null;
        Date updatedDate = null;
        java.lang.Integer parentSubmissionStatus = null;
        java.lang.String notesText = null;
        Date experienceDate = null;
        int overwriteVisibility = 0;
        int deleteVisibility = 0;
        int blankTextVisibility = 0;
        int spinnerVisibility = 0;
        int revertVisibility = 0;
        int parentShareVisibility = 0;
        int imagesVisibility = 0;
        int editVisibility = 0;
        int parentSubmissionVisibility = 0;
        int tagsVisibility = 0;
        int fileSizeDownloaded = 0;
        int fileSize = 0;
        boolean objectivesEmpty = false;
        boolean observationPending = false;
        boolean moreBlockVisible = false;
        boolean learnersEmpty = false;
        boolean attachmentsVisible = false;
        boolean editLearnersEnabled = false;
        boolean nextStepObjectivesVisible = false;
        boolean objectivesVisible = false;
        boolean parentNotesNull = false;
        boolean nextStepObjectivesEmpty = false;
        boolean tooltipIconEnabled = false;
        boolean notesNull = false;
        boolean teacher = false;
        boolean showParentNotes = false;
        boolean parentShare = false;

        // 0x9da953df is bits 28 and 31 plus the bit of every view-model member read below: 0 to 4,
        // 6 to 9, 12, 14, 16, 19, 21, 23, 24, 26 and 27. When none of these is set, the whole
        // view-model section is skipped.
        if ((dirtyFlags & 0x9da953dfL) != 0) {
            // Plain getters with no observable wrapper are read only when the view model itself
            // changes or on a full refresh. A change to them alone causes no rebind.
            if ((dirtyFlags & 0x90000000L) != 0) {
                ObservationOverall observationOverall = null;
                boolean editEnabled = false;
                boolean parentSubmissionVisible = false;
                boolean parentShareVisible = false;
                if (detailsViewModel != null) {
                    moreBlockVisible = detailsViewModel.isMoreBlockVisible();
                    observationOverall = detailsViewModel.getObservationOverall();
                    editEnabled = detailsViewModel.getEditEnabled();
                    parentSubmissionVisible = detailsViewModel.isParentSubmissionVisible();
                    editLearnersEnabled = detailsViewModel.getEditLearnersEnabled();
                    nextStepObjectivesVisible = detailsViewModel.isNextStepObjectivesVisible();
                    parentShareVisible = detailsViewModel.isParentShareVisible();
                    objectivesVisible = detailsViewModel.isObjectivesVisible();
                }
                // These branch bits, for edit, parent-submission and parent-share visibility,
                // exist only in the local copy and are never written back to mDirtyFlags.
                if((dirtyFlags & 0x90000000L) != 0) {
                    if(editEnabled) {
                            dirtyFlags |= 0x8000000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000000000L;
                    }
                }
                if((dirtyFlags & 0x90000000L) != 0) {
                    if(parentSubmissionVisible) {
                            dirtyFlags |= 0x200000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000000L;
                    }
                }
                if((dirtyFlags & 0x90000000L) != 0) {
                    if(parentShareVisible) {
                            dirtyFlags |= 0x8000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000000L;
                    }
                }
                // The observation fields stay null or false when the view model, its
                // ObservationOverall or the observation is null. The date, tag and updated-by
                // adapters then receive null.
                ObservationEntity observation = null;
                if (observationOverall != null) {
                    observation = observationOverall.getObservation();
                    tags = observationOverall.getTags();
                }
                // Edit visibility uses INVISIBLE so the frame keeps its space. The
                // parent-submission and parent-share rows use GONE and collapse.
                editVisibility = ((editEnabled) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                parentSubmissionVisibility = ((parentSubmissionVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                parentShareVisibility = ((parentShareVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                if (observation != null) {
                    parentShare = observation.isParentShare();
                    experienceDate = observation.getExperienceDate();
                    updatedDate = observation.getUpdatedDate();
                    parentSubmissionStatus = observation.getParentSubmissionStatus();
                    lastUpdateUserName = observation.getLastUpdateUserName();
                }
            }
            // Each observable member is registered again under its local id on every pass that
            // reads it, so a new view model moves the listener to the new object. A null member
            // leaves its value at the default.
            if ((dirtyFlags & 0x90000001L) != 0) {
                ObservableBoolean detailsViewModelIsTooltipIconEnabled = null;
                if (detailsViewModel != null) {
                    detailsViewModelIsTooltipIconEnabled = detailsViewModel.isTooltipIconEnabled();
                }
                updateRegistration(0, detailsViewModelIsTooltipIconEnabled);
                if (detailsViewModelIsTooltipIconEnabled != null) {
                    tooltipIconEnabled = detailsViewModelIsTooltipIconEnabled.get();
                }
            }
            // A null ObservableBoolean leaves applyEnabled false, which hides the overwrite
            // button.
            if ((dirtyFlags & 0x90000002L) != 0) {
                ObservableBoolean detailsViewModelButtonApplyEnabled = null;
                if (detailsViewModel != null) {
                    detailsViewModelButtonApplyEnabled = detailsViewModel.getButtonApplyEnabled();
                }
                updateRegistration(1, detailsViewModelButtonApplyEnabled);
                boolean applyEnabled = false;
                if (detailsViewModelButtonApplyEnabled != null) {
                    applyEnabled = detailsViewModelButtonApplyEnabled.get();
                }
                if((dirtyFlags & 0x90000002L) != 0) {
                    if(applyEnabled) {
                            dirtyFlags |= 0x8000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000L;
                    }
                }
                overwriteVisibility = ((applyEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x90000004L) != 0) {
                LiveData<List<AttachmentEntity>> detailsViewModelAttachments = null;
                if (detailsViewModel != null) {
                    detailsViewModelAttachments = detailsViewModel.getAttachments();
                }
                updateLiveDataRegistration(2, detailsViewModelAttachments);
                List<AttachmentEntity> attachmentList = null;
                if (detailsViewModelAttachments != null) {
                    attachmentList = detailsViewModelAttachments.getValue();
                }
                // a missing list counts as not empty
                attachmentsVisible = !((attachmentList != null) ? (attachmentList.isEmpty()) : (false));
            }
            // A null LiveData or null list leaves learnersEmpty false. The learners block's info
            // state is switched on only for a list that exists and has no entries.
            if ((dirtyFlags & 0x90000008L) != 0) {
                LiveData<List<LearnerEntity>> detailsViewModelLearners = null;
                if (detailsViewModel != null) {
                    detailsViewModelLearners = detailsViewModel.getLearners();
                }
                updateLiveDataRegistration(3, detailsViewModelLearners);
                List<LearnerEntity> learnerList = null;
                if (detailsViewModelLearners != null) {
                    learnerList = detailsViewModelLearners.getValue();
                }
                if (learnerList != null) {
                    learnersEmpty = learnerList.isEmpty();
                }
            }
            if ((dirtyFlags & 0x90000010L) != 0) {
                LiveData<java.lang.Boolean> detailsViewModelSpinnerDownload = null;
                if (detailsViewModel != null) {
                    detailsViewModelSpinnerDownload = detailsViewModel.getSpinnerDownload();
                }
                updateLiveDataRegistration(4, detailsViewModelSpinnerDownload);
                // safeUnbox turns a null Boolean into false, so a missing or unset value hides the
                // blank view and both progress indicators.
                boolean spinnerDownload = ViewDataBinding.safeUnbox(detailsViewModelSpinnerDownload != null ? detailsViewModelSpinnerDownload.getValue() : null);
                if((dirtyFlags & 0x90000010L) != 0) {
                    if(spinnerDownload) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }
                spinnerVisibility = ((spinnerDownload) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x90000040L) != 0) {
                LiveData<java.lang.String> detailsViewModelParentNotes = null;
                if (detailsViewModel != null) {
                    detailsViewModelParentNotes = detailsViewModel.getParentNotes();
                }
                updateLiveDataRegistration(6, detailsViewModelParentNotes);
                if (detailsViewModelParentNotes != null) {
                    parentNotesValue = detailsViewModelParentNotes.getValue();
                }
                // The null test is kept as its own flag because the info state is decided in two
                // steps. A null value forces it on later. A non-null value records branch bit
                // 0x10000000000 so that the isEmpty check further down applies.
                if (parentNotesValue != null) {
                    parentNotesText = parentNotesValue.toString();
                }
                parentNotesNull = parentNotesValue == null;
                if((dirtyFlags & 0x90000040L) != 0) {
                    if(parentNotesNull) {
                            dirtyFlags |= 0x20000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x90000080L) != 0) {
                LiveData<java.lang.Integer> detailsViewModelFileSizeDownloaded = null;
                if (detailsViewModel != null) {
                    detailsViewModelFileSizeDownloaded = detailsViewModel.getFileSizeDownloaded();
                }
                updateLiveDataRegistration(7, detailsViewModelFileSizeDownloaded);
                // A null Integer unboxes to 0, so the progress value falls back to 0.
                fileSizeDownloaded = ViewDataBinding.safeUnbox(detailsViewModelFileSizeDownloaded != null ? detailsViewModelFileSizeDownloaded.getValue() : null);
            }
            if ((dirtyFlags & 0x90000100L) != 0) {
                MutableLiveData<java.lang.String> detailsViewModelObservedBy = null;
                if (detailsViewModel != null) {
                    detailsViewModelObservedBy = detailsViewModel.getObservedBy();
                }
                updateLiveDataRegistration(8, detailsViewModelObservedBy);
                if (detailsViewModelObservedBy != null) {
                    observedByText = detailsViewModelObservedBy.getValue();
                }
            }
            if ((dirtyFlags & 0x90000200L) != 0) {
                LiveData<List<MediaEntity>> detailsViewModelMediaList = null;
                if (detailsViewModel != null) {
                    detailsViewModelMediaList = detailsViewModel.getMediaList();
                }
                updateLiveDataRegistration(9, detailsViewModelMediaList);
                List<MediaEntity> mediaList = null;
                if (detailsViewModelMediaList != null) {
                    mediaList = detailsViewModelMediaList.getValue();
                }
                // A null media list counts as not empty here, so the slider shows and the blank
                // text hides. Only a list that exists with no items reverses that, showing the
                // blank text and hiding the slider.
                boolean mediaListIsEmpty = false;
                if (mediaList != null) {
                    mediaListIsEmpty = mediaList.isEmpty();
                }
                if((dirtyFlags & 0x90000200L) != 0) {
                    if(mediaListIsEmpty) {
                            dirtyFlags |= 0x20000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000000L;
                    }
                }
                boolean hasMedia = !mediaListIsEmpty;
                blankTextVisibility = ((mediaListIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                if((dirtyFlags & 0x90000200L) != 0) {
                    if(hasMedia) {
                            dirtyFlags |= 0x200000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000L;
                    }
                }
                imagesVisibility = ((hasMedia) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x90001000L) != 0) {
                LiveData<List<ObjectiveEntity>> detailsViewModelNextStepObjectives = null;
                if (detailsViewModel != null) {
                    detailsViewModelNextStepObjectives = detailsViewModel.getNextStepObjectives();
                }
                updateLiveDataRegistration(12, detailsViewModelNextStepObjectives);
                List<ObjectiveEntity> nextStepObjectivesList = null;
                if (detailsViewModelNextStepObjectives != null) {
                    nextStepObjectivesList = detailsViewModelNextStepObjectives.getValue();
                }
                if (nextStepObjectivesList != null) {
                    nextStepObjectivesEmpty = nextStepObjectivesList.isEmpty();
                }
            }
            // 0x94000000 is bits 26, 28 and 31. The teacher flag is read together with the notes
            // because both feed the notes block's visibility. With a null view model, teacher
            // stays false and the notes LiveData slot is cleared.
            if ((dirtyFlags & 0x94000000L) != 0) {
                LiveData<java.lang.String> detailsViewModelNotes = null;
                if (detailsViewModel != null) {
                    teacher = detailsViewModel.isTeacher();
                    detailsViewModelNotes = detailsViewModel.getNotes();
                }
                updateLiveDataRegistration(26, detailsViewModelNotes);
                // The teacher branch bits are recorded only when the view model bit or the
                // full-refresh bit is set. 0x400000000 (not a teacher) later turns on the
                // getCreatedByParent lookup for the toolbar menu icon.
                if ((dirtyFlags & 0x90000000L) != 0) {
                    if(teacher) {
                        dirtyFlags |= 0x200000000L;
                        dirtyFlags |= 0x800000000L;
                    } else {
                        dirtyFlags |= 0x100000000L;
                        dirtyFlags |= 0x400000000L;
                    }
                }
                // 0x1000000000000000 marks a non-teacher. It later makes notes visibility depend
                // on the note length.
                if((dirtyFlags & 0x94000000L) != 0) {
                    if(teacher) {
                            dirtyFlags |= 0x2000000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000000000L;
                    }
                }
                // Tags are hidden from anyone who is not a teacher. When only the notes bit is
                // dirty, this computes VISIBLE, but the value is not applied, because tag
                // visibility is written only under 0x90000000.
                tagsVisibility = (((dirtyFlags & 0x90000000L) != 0 && !teacher) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                if (detailsViewModelNotes != null) {
                    notesValue = detailsViewModelNotes.getValue();
                }
                // As with parent notes, null forces the info state on later, and the not-null
                // branch bit 0x40000000000 enables the isEmpty check.
                notesNull = notesValue == null;
                if((dirtyFlags & 0x94000000L) != 0) {
                    if(notesNull) {
                            dirtyFlags |= 0x80000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000000L;
                    }
                }
                if (notesValue != null) {
                    notesText = notesValue.toString();
                }
            }
            if ((dirtyFlags & 0x90004000L) != 0) {
                ObservableBoolean detailsViewModelButtonDiscardEnabled = null;
                if (detailsViewModel != null) {
                    detailsViewModelButtonDiscardEnabled = detailsViewModel.getButtonDiscardEnabled();
                }
                updateRegistration(14, detailsViewModelButtonDiscardEnabled);
                boolean discardEnabled = false;
                if (detailsViewModelButtonDiscardEnabled != null) {
                    discardEnabled = detailsViewModelButtonDiscardEnabled.get();
                }
                if((dirtyFlags & 0x90004000L) != 0) {
                    if(discardEnabled) {
                            dirtyFlags |= 0x800000000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000000L;
                    }
                }
                revertVisibility = ((discardEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x90010000L) != 0) {
                LiveData<java.lang.Integer> detailsViewModelFileSize = null;
                if (detailsViewModel != null) {
                    detailsViewModelFileSize = detailsViewModel.getFileSize();
                }
                updateLiveDataRegistration(16, detailsViewModelFileSize);
                // A null Integer unboxes to 0, so the indicator's maximum falls back to 0.
                fileSize = ViewDataBinding.safeUnbox(detailsViewModelFileSize != null ? detailsViewModelFileSize.getValue() : null);
            }
            if ((dirtyFlags & 0x90080000L) != 0) {
                LiveData<java.lang.Boolean> detailsViewModelIsHideParentNotes = null;
                if (detailsViewModel != null) {
                    detailsViewModelIsHideParentNotes = detailsViewModel.isHideParentNotes();
                }
                updateLiveDataRegistration(19, detailsViewModelIsHideParentNotes);
                // isHideParentNotes is inverted. A null value unboxes to false, so parent notes
                // are shown by default. When they are not shown, bit 0x1 in the second flag word
                // triggers the isParent check below.
                showParentNotes = !ViewDataBinding.safeUnbox(detailsViewModelIsHideParentNotes != null ? detailsViewModelIsHideParentNotes.getValue() : null);
                if((dirtyFlags & 0x90080000L) != 0) {
                    if(showParentNotes) {
                            dirtyFlags_1 |= 0x2L;
                    }
                    else {
                            dirtyFlags_1 |= 0x1L;
                    }
                }
            }
            if ((dirtyFlags & 0x90200000L) != 0) {
                ObservableBoolean detailsViewModelButtonDeleteEnabled = null;
                if (detailsViewModel != null) {
                    detailsViewModelButtonDeleteEnabled = detailsViewModel.getButtonDeleteEnabled();
                }
                updateRegistration(21, detailsViewModelButtonDeleteEnabled);
                boolean deleteEnabled = false;
                if (detailsViewModelButtonDeleteEnabled != null) {
                    deleteEnabled = detailsViewModelButtonDeleteEnabled.get();
                }
                if((dirtyFlags & 0x90200000L) != 0) {
                    if(deleteEnabled) {
                            dirtyFlags |= 0x800000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000000000L;
                    }
                }
                deleteVisibility = ((deleteEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // A null pending flag leaves observationPending false, and that value is what showHide
            // receives.
            if ((dirtyFlags & 0x90800000L) != 0) {
                ObservableBoolean detailsViewModelIsObservationPending = null;
                if (detailsViewModel != null) {
                    detailsViewModelIsObservationPending = detailsViewModel.isObservationPending();
                }
                updateRegistration(23, detailsViewModelIsObservationPending);
                if (detailsViewModelIsObservationPending != null) {
                    observationPending = detailsViewModelIsObservationPending.get();
                }
            }
            if ((dirtyFlags & 0x91000000L) != 0) {
                LiveData<List<ObjectiveEntity>> detailsViewModelObjectives = null;
                if (detailsViewModel != null) {
                    detailsViewModelObjectives = detailsViewModel.getObjectives();
                }
                updateLiveDataRegistration(24, detailsViewModelObjectives);
                List<ObjectiveEntity> objectivesList = null;
                if (detailsViewModelObjectives != null) {
                    objectivesList = detailsViewModelObjectives.getValue();
                }
                if (objectivesList != null) {
                    objectivesEmpty = objectivesList.isEmpty();
                }
            }
            // A null error LiveData or null value leaves errorMessageText null, which clears the
            // error text.
            if ((dirtyFlags & 0x98000000L) != 0) {
                MutableLiveData<java.lang.String> detailsViewModelErrorMessage = null;
                if (detailsViewModel != null) {
                    detailsViewModelErrorMessage = detailsViewModel.getErrorMessage();
                }
                updateLiveDataRegistration(27, detailsViewModelErrorMessage);
                if (detailsViewModelErrorMessage != null) {
                    errorMessageText = detailsViewModelErrorMessage.getValue();
                }
            }
        }
        boolean isSyncValue = false;
        // 0xb0008000 is bits 15, 28, 29 and 31. A true isSync records 0x2000000000000, and only
        // then is the sync-error LiveData read and registered below. A null isSync unboxes to
        // false.
        if ((dirtyFlags & 0xb0008000L) != 0) {
            isSyncValue = ViewDataBinding.safeUnbox(isSync);
            if((dirtyFlags & 0xb0008000L) != 0) {
                if(isSyncValue) {
                        dirtyFlags |= 0x2000000000000L;
                }
                else {
                        dirtyFlags |= 0x1000000000000L;
                }
            }
        }
        // The five action buttons share one OnClickListenerImpl, created once and pointed at the
        // current handler each time. The other clickable views and the nested bindings get the
        // handler itself. With a null handler this stays null and the buttons lose their listener.
        OnClickListenerImpl handlerOnClickAndroidViewViewOnClickListener = null;
        if ((dirtyFlags & 0xc0000000L) != 0 && handler != null) {
            if (this.mHandlerOnClickAndroidViewViewOnClickListener == null) {
                this.mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            handlerOnClickAndroidViewViewOnClickListener = this.mHandlerOnClickAndroidViewViewOnClickListener.setValue(handler);
        }
        // Provisional notes info flag. isEmpty applies only when the not-null branch bit is set,
        // and the null case is forced to true further down.
        boolean notesInfoEnabled = ((dirtyFlags & 0x40000000000L) != 0 && notesValue != null) ? notesValue.isEmpty() : false;
        boolean syncErrorsNull = false;
        boolean parentNotesVisible = false;
        boolean menuIconEnabled = false;
        // Runs when isSync is true, when the viewer is not a teacher, or when parent notes are
        // hidden. Each of these cases needs another view-model call to decide its result.
        if ((dirtyFlags & 0x2000400000000L) != 0 || (dirtyFlags_1 & 0x1L) != 0) {
            if ((dirtyFlags & 0x2000000000000L) != 0) {
                MutableLiveData<SyncErrorEntity> detailsViewModelSyncErrors = null;
                if (detailsViewModel != null) {
                    detailsViewModelSyncErrors = detailsViewModel.getSyncErrors();
                }
                updateLiveDataRegistration(15, detailsViewModelSyncErrors);
                // True when the sync-error LiveData is missing or holds no value. False only when
                // an error entity is present.
                syncErrorsNull = (detailsViewModelSyncErrors != null ? detailsViewModelSyncErrors.getValue() : null) == null;
            }
            // When the hide flag applies, parent notes stay visible only for a parent viewer, as
            // isParent reports.
            parentNotesVisible = ((dirtyFlags_1 & 0x1L) != 0 && detailsViewModel != null) ? detailsViewModel.isParent() : false;
            if ((dirtyFlags & 0x400000000L) != 0 && detailsViewModel != null) {
                menuIconEnabled = detailsViewModel.getCreatedByParent();
            }
        }
        // For a non-teacher, notes show only when the text has at least one character. The teacher
        // case is forced to true further down.
        boolean notesVisible = (dirtyFlags & 0x1000000000000000L) != 0 && (notesValue != null ? notesValue.length() : 0) > 0;
        boolean parentNotesInfoEnabled = ((dirtyFlags & 0x10000000000L) != 0 && parentNotesValue != null) ? parentNotesValue.isEmpty() : false;
        // Settles the toolbar menu icon. A teacher always gets it; anyone else keeps the
        // getCreatedByParent value read above. Outside a view-model or full-refresh pass it is
        // false, but it is not applied then either.
        if ((dirtyFlags & 0x90000000L) != 0) {
            if (teacher) {
                menuIconEnabled = true;
            }
        } else {
            menuIconEnabled = false;
        }
        // Parent-notes info is on for a null note or for one where isEmpty is true, and off for
        // any note with text. A null note takes the forced branch; a non-null one takes the
        // isEmpty result from above.
        if ((dirtyFlags & 0x90000040L) != 0) {
            if (parentNotesNull) {
                parentNotesInfoEnabled = true;
            }
        } else {
            parentNotesInfoEnabled = false;
        }
        // Notes info follows the same rule as parent notes, and notes visibility is forced on for
        // a teacher. Example: a non-teacher with a null note gets info on and the block hidden; a
        // teacher with the same note gets info on and the block shown.
        if ((dirtyFlags & 0x94000000L) != 0) {
            if (notesNull) {
                notesInfoEnabled = true;
            }
            if (teacher) {
                notesVisible = true;
            }
        } else {
            notesVisible = false;
            notesInfoEnabled = false;
        }
        int syncContainerVisibility = 0;
        // Worked cases: isSync false gives VISIBLE whatever the errors; isSync true with a null
        // sync-error value gives GONE; isSync true with an error entity present gives VISIBLE.
        if ((dirtyFlags & 0xb0008000L) != 0) {
            // only hidden while syncing without errors
            if (!isSyncValue) {
                syncErrorsNull = false;
            }
            if((dirtyFlags & 0xb0008000L) != 0) {
                if(syncErrorsNull) {
                        dirtyFlags |= 0x80000000000000L;
                }
                else {
                        dirtyFlags |= 0x40000000000000L;
                }
            }
            syncContainerVisibility = ((syncErrorsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The parent-notes mask is stored in a local so one test drives both this calculation and
        // the setIsVisible call near the end. Example: hide true with isParent false gives hidden;
        // hide true with isParent true, or hide false or null, gives shown.
        long parentNotesDirty = dirtyFlags & 0x90080000L;
        if (parentNotesDirty != 0) {
            if (showParentNotes) {
                parentNotesVisible = true;
            }
        } else {
            parentNotesVisible = false;
        }
        // View writes follow. Each group is applied only when its own mask overlaps the flags, so
        // unchanged inputs cause no view calls.
        if ((dirtyFlags & 0x90000200L) != 0) {
            this.blankText.setVisibility(blankTextVisibility);
            this.observationImages.setVisibility(imagesVisibility);
        }
        // The blank view and both progress indicators share one visibility, so they always appear
        // and disappear together.
        if ((dirtyFlags & 0x90000010L) != 0) {
            this.blankView.setVisibility(spinnerVisibility);
            this.progress.setVisibility(spinnerVisibility);
            this.progressBar.setVisibility(spinnerVisibility);
        }
        // Listeners are rewired only when the handler changes or on a full refresh. The buttons
        // get the wrapper, while labels, image views and nested bindings get the handler directly.
        if ((dirtyFlags & 0xc0000000L) != 0) {
            this.buttonApprove.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.buttonDelete.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.buttonOverwrite.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.buttonReject.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.buttonRevert.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.detailsLabelObservedBy.setOnClickListener(handler);
            this.detailsTextDate.setOnClickListener(handler);
            this.detailsTextObservedBy.setOnClickListener(handler);
            this.detailsTextTags.setOnClickListener(handler);
            this.detailsTextTime.setOnClickListener(handler);
            this.observationDetailsBlockLearnersLayout.setHandler(handler);
            this.observationDetailsBlockMoreLayout.setHandler(handler);
            this.observationDetailsBlockNextStepObjectivesLayout.setHandler(handler);
            this.observationDetailsBlockNotesLayout.setHandler(handler);
            this.observationDetailsBlockObjectivesLayout.setHandler(handler);
            this.observationDetailsBlockParentNotesLayout.setHandler(handler);
            this.selectFromGalleryView.setOnClickListener(handler);
            this.takePhotoImageView.setOnClickListener(handler);
            this.takeVideoImageView.setOnClickListener(handler);
            this.toolbarLayout.setHandler(handler);
            this.tooltipObservedBy.setOnClickListener(handler);
        }
        if ((dirtyFlags & 0x90200000L) != 0) {
            this.buttonDelete.setVisibility(deleteVisibility);
        }
        if ((dirtyFlags & 0x90000002L) != 0) {
            this.buttonOverwrite.setVisibility(overwriteVisibility);
        }
        if ((dirtyFlags & 0x90004000L) != 0) {
            this.buttonRevert.setVisibility(revertVisibility);
        }
        // All plain view-model getters and observation fields are written together here. This
        // includes the teacher-driven edit flags of the notes, objectives and next-step blocks,
        // and the view model passed to the more block.
        if ((dirtyFlags & 0x90000000L) != 0) {
            this.detailsLabelParentShare.setVisibility(parentShareVisibility);
            this.detailsLabelParentSubmission.setVisibility(parentSubmissionVisibility);
            this.detailsLabelTags.setVisibility(tagsVisibility);
            BindingAdaptersKt.setDateOnly(this.detailsTextDate, experienceDate);
            this.detailsTextObservedByParentSubmission.setVisibility(parentSubmissionVisibility);
            BindingAdaptersKt.setParentSubmissionText(this.detailsTextObservedByParentSubmission, parentSubmissionStatus);
            this.detailsTextTags.setVisibility(tagsVisibility);
            BindingAdaptersKt.setObservationTagsText(this.detailsTextTags, tags);
            BindingAdaptersKt.setTimeOnly(this.detailsTextTime, experienceDate);
            this.mboundView26.setVisibility(editVisibility);
            BindingAdaptersKt.setUpdatedBy(this.mboundView30, lastUpdateUserName, updatedDate);
            this.observationDetailsBlockLearnersLayout.setEditEnabled(editLearnersEnabled);
            this.observationDetailsBlockMoreLayout.setDetailsViewModel(detailsViewModel);
            this.observationDetailsBlockMoreLayout.setIsVisible(moreBlockVisible);
            this.observationDetailsBlockNextStepObjectivesLayout.setEditEnabled(teacher);
            this.observationDetailsBlockNextStepObjectivesLayout.setIsVisible(nextStepObjectivesVisible);
            this.observationDetailsBlockNotesLayout.setEditEnabled(teacher);
            this.observationDetailsBlockObjectivesLayout.setEditEnabled(teacher);
            this.observationDetailsBlockObjectivesLayout.setIsVisible(objectivesVisible);
            CompoundButtonBindingAdapter.setChecked(this.parentShareSwitch, parentShare);
            this.parentShareSwitch.setVisibility(parentShareVisibility);
            this.toolbarLayout.setMenuIconEnabled(menuIconEnabled);
        }
        if ((dirtyFlags & 0x90000100L) != 0) {
            TextViewBindingAdapter.setText(this.detailsTextObservedBy, observedByText);
        }
        if ((dirtyFlags & 0x98000000L) != 0) {
            TextViewBindingAdapter.setText(this.errorMessage, errorMessageText);
        }
        if ((dirtyFlags & 0xb0008000L) != 0) {
            this.mboundView1.setVisibility(syncContainerVisibility);
        }
        // Passes the pending flag, read under local id 23, to showHide for the row held in
        // mboundView3.
        if ((dirtyFlags & 0x90800000L) != 0) {
            BindingAdaptersKt.showHide(this.mboundView3, observationPending);
        }
        // Bit 31 alone: titles, the subtitle and the fixed toolbar switches are read from
        // resources only on a full refresh. No other path in this class sets them.
        if ((dirtyFlags & 0x80000000L) != 0) {
            this.observationDetailsBlockAttachmentsLayout.setTitle(getRoot().getResources().getString(R.string.text_details_attachments));
            this.observationDetailsBlockLearnersLayout.setTitle(getRoot().getResources().getString(R.string.text_details_learners));
            this.observationDetailsBlockMoreLayout.setTitle(getRoot().getResources().getString(R.string.text_details_more));
            this.observationDetailsBlockNextStepObjectivesLayout.setTitle(getRoot().getResources().getString(R.string.text_details_next_step_objectives));
            this.observationDetailsBlockNotesLayout.setTitle(getRoot().getResources().getString(R.string.text_details_notes));
            this.observationDetailsBlockObjectivesLayout.setTitle(getRoot().getResources().getString(R.string.text_details_objectives));
            this.observationDetailsBlockParentNotesLayout.setTitle(getRoot().getResources().getString(R.string.text_details_parent_notes));
            this.toolbarLayout.setTitle(getRoot().getResources().getString(R.string.text_details_title));
            this.toolbarLayout.setSubtitle(getRoot().getResources().getString(R.string.text_back));
            this.toolbarLayout.setToolbarEnabled(true);
            this.toolbarLayout.setUpButtonEnabled(true);
            this.toolbarLayout.setSubtitleEnabled(true);
            this.toolbarLayout.setMenuEnabled(false);
        }
        if ((dirtyFlags & 0x90000004L) != 0) {
            this.observationDetailsBlockAttachmentsLayout.setIsVisible(attachmentsVisible);
        }
        if ((dirtyFlags & 0x90000008L) != 0) {
            this.observationDetailsBlockLearnersLayout.setInfoEnabled(learnersEmpty);
        }
        // Uses the same mask under which the edit-mode value was read, so the learners block gets
        // a fresh value and never the unread default of false.
        if ((dirtyFlags & 0x80000020L) != 0) {
            this.observationDetailsBlockLearnersLayout.setEditMode(learnerEditModeValue);
        }
        if ((dirtyFlags & 0x90001000L) != 0) {
            this.observationDetailsBlockNextStepObjectivesLayout.setInfoEnabled(nextStepObjectivesEmpty);
        }
        if ((dirtyFlags & 0x94000000L) != 0) {
            this.observationDetailsBlockNotesLayout.setNotesText(notesText);
            this.observationDetailsBlockNotesLayout.setInfoEnabled(notesInfoEnabled);
            this.observationDetailsBlockNotesLayout.setIsVisible(notesVisible);
        }
        if ((dirtyFlags & 0x91000000L) != 0) {
            this.observationDetailsBlockObjectivesLayout.setInfoEnabled(objectivesEmpty);
        }
        // Reuses the stored mask, so the parent-notes block's visibility is written exactly when
        // it was computed above.
        if (parentNotesDirty != 0) {
            this.observationDetailsBlockParentNotesLayout.setIsVisible(parentNotesVisible);
        }
        if ((dirtyFlags & 0x90000040L) != 0) {
            this.observationDetailsBlockParentNotesLayout.setNotesText(parentNotesText);
            this.observationDetailsBlockParentNotesLayout.setInfoEnabled(parentNotesInfoEnabled);
        }
        // The maximum and the progress value are set separately, each only when its own LiveData
        // or a wider change is dirty. Both fall back to 0 when their value is null.
        if ((dirtyFlags & 0x90010000L) != 0) {
            this.progress.setMax(fileSize);
        }
        if ((dirtyFlags & 0x90000080L) != 0) {
            this.progress.setProgress(fileSizeDownloaded);
        }
        // goneUnless receives the tooltip flag, which is false when the view model or its
        // ObservableBoolean is null.
        if ((dirtyFlags & 0x90000001L) != 0) {
            BindingAdaptersKt.goneUnless(this.tooltipObservedBy, tooltipIconEnabled);
        }
        // Nested bindings run last, after this pass has pushed new values into them, so they apply
        // those values within the same pass. Each one runs on every pass, whichever bits were set.
        executeBindingsOn(toolbarLayout);
        executeBindingsOn(observationDetailsBlockLearnersLayout);
        executeBindingsOn(observationDetailsBlockNotesLayout);
        executeBindingsOn(observationDetailsBlockAttachmentsLayout);
        executeBindingsOn(observationDetailsBlockParentNotesLayout);
        executeBindingsOn(observationDetailsBlockObjectivesLayout);
        executeBindingsOn(observationDetailsBlockNextStepObjectivesLayout);
        executeBindingsOn(observationDetailsBlockMoreLayout);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The current handler. onClick calls it without a null check, and the null return from
         * setValue keeps the wrapper from being attached while it is null.
         */
        private android.view.View.OnClickListener value;
        /**
         * Returns this same instance for reuse, or null for a null handler, so the caller sets no
         * listener.
         */
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards the click, together with the clicked view, to the wrapped handler.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Second flag word. invalidateAll and executeBindings both reset it to zero. The parent-notes
     * branch bits, 0x1 for hidden and 0x2 for shown, are set only in the local copy during a pass.
     * Both words start as all ones, and the constructor's invalidateAll call replaces them.
     */
    private  long mDirtyFlags_1 = 0xffffffffffffffffL;
}
