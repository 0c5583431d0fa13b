/*
 * Binds the camera screen's layout to observable flags, an observable rotation and a few plain
 * values, and pushes them into its views and three included child bindings. Each setter stores its
 * value and sets a bit in mDirtyFlags before asking for a rebind; for observables it also
 * registers a listener, so later changes reach onFieldChange and set the same bit. executeBindings
 * takes and clears the bits under the lock, reads only the values whose bits are set, and works
 * out visibility and rotation values. It then applies them and runs the child bindings last.
 * invalidateAll sets one bit that every check in executeBindings includes, so a full pass touches
 * every view.
 */
package com.selverex.tobap.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;

public class FragmentCameraBindingImpl extends FragmentCameraBinding {

    /**
     * Describes which layouts are included in which parent slot; mapBindings uses it to put each
     * included layout's binding into the bindings array at the listed index.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 17 to 25 of the bindings array, so mapBindings can find views that
     * have ids but take no part in any expression.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 26 is the size of the bindings array, and every index used below must stay under it.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        // Slot 0 is the root coordinator; its two included layouts get their bindings stored at
        // indices 14 and 16.
        sIncludes.setIncludes(0, 
            new String[] {"layout_camera_setting", "layout_bottom_observations"},
            new int[] {14, 16},
            new int[] {R.layout.layout_camera_setting, R.layout.layout_bottom_observations});
        // Slot 7 is the FrameLayout later held as mboundView7; its included stop-item layout lands
        // at index 15.
        sIncludes.setIncludes(7, 
            new String[] {"layout_camera_stop_item"},
            new int[] {15},
            new int[] {R.layout.layout_camera_stop_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.camera, 17);
        sViewsWithIds.put(R.id.crop_picture, 18);
        sViewsWithIds.put(R.id.crop_close, 19);
        sViewsWithIds.put(R.id.crop_restore, 20);
        sViewsWithIds.put(R.id.crop_square, 21);
        sViewsWithIds.put(R.id.crop_done, 22);
        sViewsWithIds.put(R.id.camera_options_rv, 23);
        sViewsWithIds.put(R.id.guideline_horizontal, 24);
        sViewsWithIds.put(R.id.guideline_vertical, 25);
    }
    /**
     * This view has no id and is reached only through its slot (10) in the bindings array;
     * executeBindings sets its visibility from actionEnabled.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView10;
    /**
     * Slot 4 of the bindings array; its visibility follows croppingEnabled.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView4;
    /**
     * Slot 7, the container of the included stop-item layout; its visibility follows
     * recordStopEnabled.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView7;
    /**
     * Slot 8; its visibility follows settingsEnabled.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView8;

    /**
     * Inflated views are walked once by mapBindings, which returns a 26-entry array indexed as in
     * the static tables; the private constructor then reads that array.
     */
    public FragmentCameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentCameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the number of local observable slots (0 to 13) that updateRegistration and
        // onFieldChange use. Each cast below must match the view type found at that index, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 14
            , (com.selverex.tobap.databinding.LayoutBottomObservationsBinding) bindings[16]
            , (com.wonderkiln.camerakit.CameraView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (com.selverex.tobap.databinding.LayoutCameraSettingBinding) bindings[14]
            , (com.selverex.tobap.databinding.LayoutCameraStopItemBinding) bindings[15]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.view.View) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (com.theartofdev.edmodo.cropper.CropImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (android.view.View) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[24]
            , (androidx.constraintlayout.widget.Guideline) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            );
        // Registering the included bindings as contained ties their rebinds and lifecycle to this
        // binding.
        setContainedBinding(this.bottomObservationsLayout);
        setContainedBinding(this.cameraSettingLayout);
        setContainedBinding(this.cameraStopItemLayout);
        // Tags used to locate bound views are cleared once mapping is done, so they are not left
        // on the views.
        this.coordinator.setTag(null);
        this.cropBottom.setTag(null);
        this.cropTop.setTag(null);
        this.editImage.setTag(null);
        this.logo.setTag(null);
        this.mboundView10 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.FrameLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.picture.setTag(null);
        this.tutorialLayout.setTag(null);
        this.tutorialMessage.setTag(null);
        this.videoDuration.setTag(null);
        this.videoDurationFrame.setTag(null);
        // Marks the root view so the binding can later be found from it.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pass fills every view even before
        // any setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR drops any pending bits; 0x80000 alone is enough
                // because every mask tested in executeBindings includes it.
                mDirtyFlags = 0x80000L;
        }
        // Child bindings hold their own dirty state, so they must be invalidated on their own as
        // well.
        cameraSettingLayout.invalidateAll();
        cameraStopItemLayout.invalidateAll();
        bottomObservationsLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (cameraSettingLayout.hasPendingBindings()) {
            return true;
        }
        if (cameraStopItemLayout.hasPendingBindings()) {
            return true;
        }
        if (bottomObservationsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (58 == variableId) {
            setRecordStopEnabled((androidx.databinding.ObservableBoolean) variable);
        }
        else if (12 == variableId) {
            setCroppingEnabled((androidx.databinding.ObservableBoolean) variable);
        }
        else if (66 == variableId) {
            setSettingsEnabled((androidx.databinding.ObservableBoolean) variable);
        }
        else if (6 == variableId) {
            setCallback((com.selverex.tobap.adapter.ICameraModeClickCallback) variable);
        }
        else if (18 == variableId) {
            setEmptyListEnabled((java.lang.Boolean) variable);
        }
        else if (3 == variableId) {
            setAnimationEnabled((androidx.databinding.ObservableBoolean) variable);
        }
        else if (75 == variableId) {
            setTutorialEnabled((androidx.databinding.ObservableBoolean) variable);
        }
        else if (61 == variableId) {
            setRotation((androidx.databinding.ObservableInt) variable);
        }
        else if (7 == variableId) {
            setCameraSwitchEnabled((androidx.databinding.ObservableBoolean) variable);
        }
        else if (38 == variableId) {
            setLoadingEnabled((java.lang.Boolean) variable);
        }
        else if (2 == variableId) {
            setActionEnabled((androidx.databinding.ObservableBoolean) variable);
        }
        else if (68 == variableId) {
            setStopRecordResourceName((java.lang.String) variable);
        }
        else if (8 == variableId) {
            setCameraViewModel((com.selverex.tobap.model.viewmodel.CameraViewModel) variable);
        }
        else if (9 == variableId) {
            setCarouselEnabled((androidx.databinding.ObservableBoolean) variable);
        }
        else if (59 == variableId) {
            setRecordingEnabled((androidx.databinding.ObservableBoolean) variable);
        }
        else if (11 == variableId) {
            setCropOutEnabled((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            // Returns true only when one of the sixteen known ids was handled, even if the value
            // passed was null.
            return variableSet;
    }

    @Override
    public void setRecordStopEnabled(@Nullable androidx.databinding.ObservableBoolean RecordStopEnabled) {
        // Slot 0 links later changes of this observable to onFieldChange case 0 and so to dirty
        // bit 0x1.
        updateRegistration(0, RecordStopEnabled);
        this.mRecordStopEnabled = RecordStopEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Override
    public void setCroppingEnabled(@Nullable androidx.databinding.ObservableBoolean CroppingEnabled) {
        updateRegistration(1, CroppingEnabled);
        this.mCroppingEnabled = CroppingEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setSettingsEnabled(@Nullable androidx.databinding.ObservableBoolean SettingsEnabled) {
        updateRegistration(2, SettingsEnabled);
        this.mSettingsEnabled = SettingsEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.selverex.tobap.adapter.ICameraModeClickCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setEmptyListEnabled(boolean EmptyListEnabled) {
        this.mEmptyListEnabled = EmptyListEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setAnimationEnabled(@Nullable androidx.databinding.ObservableBoolean AnimationEnabled) {
        updateRegistration(5, AnimationEnabled);
        this.mAnimationEnabled = AnimationEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setTutorialEnabled(@Nullable androidx.databinding.ObservableBoolean TutorialEnabled) {
        updateRegistration(7, TutorialEnabled);
        this.mTutorialEnabled = TutorialEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }
    @Override
    public void setRotation(@Nullable androidx.databinding.ObservableInt Rotation) {
        updateRegistration(8, Rotation);
        this.mRotation = Rotation;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    @Override
    public void setCameraSwitchEnabled(@Nullable androidx.databinding.ObservableBoolean CameraSwitchEnabled) {
        updateRegistration(9, CameraSwitchEnabled);
        this.mCameraSwitchEnabled = CameraSwitchEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setLoadingEnabled(boolean LoadingEnabled) {
        this.mLoadingEnabled = LoadingEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setActionEnabled(@Nullable androidx.databinding.ObservableBoolean ActionEnabled) {
        updateRegistration(10, ActionEnabled);
        this.mActionEnabled = ActionEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setStopRecordResourceName(@Nullable java.lang.String StopRecordResourceName) {
        this.mStopRecordResourceName = StopRecordResourceName;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    @Override
    public void setCameraViewModel(@Nullable com.selverex.tobap.model.viewmodel.CameraViewModel CameraViewModel) {
        this.mCameraViewModel = CameraViewModel;
    }
    @Override
    public void setCarouselEnabled(@Nullable androidx.databinding.ObservableBoolean CarouselEnabled) {
        updateRegistration(11, CarouselEnabled);
        this.mCarouselEnabled = CarouselEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setRecordingEnabled(@Nullable androidx.databinding.ObservableBoolean RecordingEnabled) {
        updateRegistration(12, RecordingEnabled);
        this.mRecordingEnabled = RecordingEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }
    @Override
    public void setCropOutEnabled(@Nullable androidx.databinding.ObservableBoolean CropOutEnabled) {
        updateRegistration(13, CropOutEnabled);
        this.mCropOutEnabled = CropOutEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        cameraSettingLayout.setLifecycleOwner(lifecycleOwner);
        cameraStopItemLayout.setLifecycleOwner(lifecycleOwner);
        bottomObservationsLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRecordStopEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeCroppingEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeSettingsEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeBottomObservationsLayout((com.selverex.tobap.databinding.LayoutBottomObservationsBinding) object, fieldId);
            case 4 :
                return onChangeCameraStopItemLayout((com.selverex.tobap.databinding.LayoutCameraStopItemBinding) object, fieldId);
            case 5 :
                return onChangeAnimationEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeCameraSettingLayout((com.selverex.tobap.databinding.LayoutCameraSettingBinding) object, fieldId);
            case 7 :
                return onChangeTutorialEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeRotation((androidx.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onChangeCameraSwitchEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeActionEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeCarouselEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeRecordingEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 13 :
                return onChangeCropOutEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        // An unknown slot leaves the flags as they are and reports no change.
        return false;
    }
    /**
     * fieldId 0 is the whole-object change an ObservableBoolean sends from set(); any other field
     * id is ignored and reported as no change.
     */
    private boolean onChangeRecordStopEnabled(androidx.databinding.ObservableBoolean RecordStopEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCroppingEnabled(androidx.databinding.ObservableBoolean CroppingEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettingsEnabled(androidx.databinding.ObservableBoolean SettingsEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8, which no mask in executeBindings tests on its own, so this change alone only
     * causes the child binding to run through executeBindingsOn.
     */
    private boolean onChangeBottomObservationsLayout(com.selverex.tobap.databinding.LayoutBottomObservationsBinding BottomObservationsLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCameraStopItemLayout(com.selverex.tobap.databinding.LayoutCameraStopItemBinding CameraStopItemLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAnimationEnabled(androidx.databinding.ObservableBoolean AnimationEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCameraSettingLayout(com.selverex.tobap.databinding.LayoutCameraSettingBinding CameraSettingLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTutorialEnabled(androidx.databinding.ObservableBoolean TutorialEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRotation(androidx.databinding.ObservableInt Rotation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCameraSwitchEnabled(androidx.databinding.ObservableBoolean CameraSwitchEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActionEnabled(androidx.databinding.ObservableBoolean ActionEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCarouselEnabled(androidx.databinding.ObservableBoolean CarouselEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecordingEnabled(androidx.databinding.ObservableBoolean RecordingEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCropOutEnabled(androidx.databinding.ObservableBoolean CropOutEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a change that arrives during the
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied into locals once so the whole pass works on one consistent set of
        // references.
        androidx.databinding.ObservableBoolean recordStopEnabled = mRecordStopEnabled;
        androidx.databinding.ObservableBoolean croppingEnabled = mCroppingEnabled;
        androidx.databinding.ObservableBoolean settingsEnabled = mSettingsEnabled;
        com.selverex.tobap.adapter.ICameraModeClickCallback callback = mCallback;
        boolean emptyListEnabled = mEmptyListEnabled;
        androidx.databinding.ObservableBoolean animationEnabled = mAnimationEnabled;
        androidx.databinding.ObservableBoolean tutorialEnabled = mTutorialEnabled;
        androidx.databinding.ObservableInt rotation = mRotation;
        androidx.databinding.ObservableBoolean cameraSwitchEnabled = mCameraSwitchEnabled;
        boolean loadingEnabled = mLoadingEnabled;
        androidx.databinding.ObservableBoolean actionEnabled = mActionEnabled;
        java.lang.String stopRecordResourceName = mStopRecordResourceName;
        androidx.databinding.ObservableBoolean carouselEnabled = mCarouselEnabled;
        androidx.databinding.ObservableBoolean recordingEnabled = mRecordingEnabled;
        androidx.databinding.ObservableBoolean cropOutEnabled = mCropOutEnabled;
        boolean cropGuidesVisible = false;
        // Each mask is the field's own bit ORed with 0x80000, so the value is read when it changed
        // or when everything was invalidated; a null observable counts as false.
        boolean recordStopEnabledGet = ((dirtyFlags & 0x80001L) != 0 && recordStopEnabled != null) ? recordStopEnabled.get() : false;

        boolean croppingEnabledGet = false;
        // Mask 0x80002 is croppingEnabled's bit plus the invalidate-all bit.
        if ((dirtyFlags & 0x80002L) != 0) {
            if (croppingEnabled != null) {
                croppingEnabledGet = croppingEnabled.get();
            }
            // Bit 0x20000000 records that cropOutEnabled is true; when it is set, the cropping
            // result is kept as 0x80000000 for true or 0x40000000 for false.
            if ((dirtyFlags & 0x20000000L) != 0) {
                if (croppingEnabledGet) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
        }
        boolean settingsEnabledGet = ((dirtyFlags & 0x80004L) != 0 && settingsEnabled != null) ? settingsEnabled.get() : false;
        boolean animationEnabledGet = ((dirtyFlags & 0x80020L) != 0 && animationEnabled != null) ? animationEnabled.get() : false;
        boolean tutorialEnabledGet = ((dirtyFlags & 0x80080L) != 0 && tutorialEnabled != null) ? tutorialEnabled.get() : false;

        int rotationGet = 0;
        boolean rotationIsZero = false;
        // Bit 0x100 is rotation. A zero rotation sets 0x200000 and 0x8000000, anything else sets
        // 0x100000 and 0x4000000; the later rotation checks test these bits.
        if ((dirtyFlags & 0x80100L) != 0) {
            if (rotation != null) {
                rotationGet = rotation.get();
            }
            rotationIsZero = rotationGet == 0;
            if (rotationIsZero) {
                dirtyFlags = dirtyFlags | 0x200000L | 0x8000000L;
            } else {
                dirtyFlags = dirtyFlags | 0x100000L | 0x4000000L;
            }
        }
        boolean cameraSwitchEnabledGet = ((dirtyFlags & 0x80200L) != 0 && cameraSwitchEnabled != null) ? cameraSwitchEnabled.get() : false;
        // Mask 0x90800 joins loadingEnabled, carouselEnabled and invalidate-all. Bit 0x800000
        // records loading true and 0x400000 loading false, and only the false case reads the
        // carousel.
        if ((dirtyFlags & 0x90800L) != 0) {
            if (loadingEnabled) {
                dirtyFlags |= 0x800000L;
            } else {
                dirtyFlags |= 0x400000L;
            }
        }
        boolean actionEnabledGet = ((dirtyFlags & 0x80400L) != 0 && actionEnabled != null) ? actionEnabled.get() : false;
        boolean recordingEnabledGet = ((dirtyFlags & 0x81000L) != 0 && recordingEnabled != null) ? recordingEnabled.get() : false;

        boolean cropOutEnabledGet = false;
        // Mask 0x83002 covers croppingEnabled, recordingEnabled, cropOutEnabled and
        // invalidate-all, since the crop guides depend on all three.
        if ((dirtyFlags & 0x83002L) != 0) {
            if (cropOutEnabled != null) {
                cropOutEnabledGet = cropOutEnabled.get();
            }
            if (cropOutEnabledGet) {
                dirtyFlags |= 0x20000000L;
            } else {
                dirtyFlags |= 0x10000000L;
            }
        }
        // Only when cropOutEnabled is true is croppingEnabled read here, even if its own bit was
        // clean, because the guide result needs it.
        if ((dirtyFlags & 0x20000000L) != 0) {
            if (croppingEnabled != null) {
                croppingEnabledGet = croppingEnabled.get();
            }
            if (croppingEnabledGet) {
                dirtyFlags |= 0x80000000L;
            } else {
                dirtyFlags |= 0x40000000L;
            }
        }

        // Holds only for a non-zero rotation equal to 270; the zero case is added later. The same
        // applies to the 180 test below.
        boolean rotationZeroOr270 = (dirtyFlags & 0x100000L) != 0 && rotationGet == 270;
        boolean carouselHidden = false;
        if ((dirtyFlags & 0x400000L) != 0) {
            carouselHidden = !((carouselEnabled != null) ? carouselEnabled.get() : false);
        }
        boolean rotationZeroOr180 = (dirtyFlags & 0x4000000L) != 0 && rotationGet == 180;

        // keep the video duration readable whichever way the device is turned
        int videoDurationRotation = 0;
        int videoDurationFrameRotation = 0;
        // Worked values: rotation 0 gives 0 and 0, 90 gives 180 and 270, 180 gives 180 and 0, and
        // 270 gives 0 and 270 for the duration text and its frame.
        if ((dirtyFlags & 0x80100L) != 0) {
            if (rotationIsZero) {
                rotationZeroOr270 = true;
                rotationZeroOr180 = true;
            }
            dirtyFlags |= rotationZeroOr270 ? 0x2000000L : 0x1000000L;
            dirtyFlags |= rotationZeroOr180 ? 0x200000000L : 0x100000000L;
            videoDurationRotation = rotationZeroOr270 ? 0 : 180;
            videoDurationFrameRotation = rotationZeroOr180 ? 0 : 270;
        }

        // Loading shows when loadingEnabled is true or when the carousel is not on; a null
        // carouselEnabled counts as off. Example: loading false and carousel true gives false,
        // while loading false and a null carousel gives true.
        boolean loadingVisible = (dirtyFlags & 0x90800L) != 0 ? (loadingEnabled || carouselHidden) : false;
        // Bit 0x40000000 means cropping is off, so recording decides the guides. It is re-read
        // because the read above happens only when recording's own bit is dirty.
        if ((dirtyFlags & 0x40000000L) != 0 && recordingEnabled != null) {
            recordingEnabledGet = recordingEnabled.get();
        }
        // crop guides show while cropping out, unless cropping or recording is on
        boolean notCroppingOrRecording = (dirtyFlags & 0x20000000L) != 0 ? !(croppingEnabledGet || recordingEnabledGet) : false;
        // Example: cropOut true, cropping false and recording false show the guides; turning
        // recording on hides them, and cropOut false always leaves them hidden.
        if ((dirtyFlags & 0x83002L) != 0 && cropOutEnabledGet) {
            cropGuidesVisible = notCroppingOrRecording;
        }

        // Mask 0x88000 is emptyListEnabled or invalidate-all.
        if ((dirtyFlags & 0x88000L) != 0) {
            this.bottomObservationsLayout.setEmptyListEnabled(emptyListEnabled);
        }
        if ((dirtyFlags & 0x90800L) != 0) {
            this.bottomObservationsLayout.setLoadingEnabled(loadingVisible);
        }
        if ((dirtyFlags & 0x80004L) != 0) {
            this.cameraSettingLayout.setSettingsEnabled(settingsEnabledGet);
            // The settings flag goes both to the settings child binding and to the visibility of
            // slot 8.
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.mboundView8, settingsEnabledGet);
        }
        if ((dirtyFlags & 0x80200L) != 0) {
            this.cameraSettingLayout.setCameraSwitchEnabled(cameraSwitchEnabledGet);
        }
        if ((dirtyFlags & 0x80100L) != 0) {
            this.cameraSettingLayout.setRotation(rotationGet);
            com.selverex.tobap.adapter.BindingAdaptersKt.loadLogo(this.logo, rotationGet);
            // View.setRotation exists only from API 11 on, so older builds skip the rotation
            // calls.
            if (getBuildSdkInt() >= 11) {
                // The int angle becomes float degrees for View.setRotation; the stop item, edit
                // image and tutorial message turn by the raw angle, while the duration views use
                // the values worked out above.
                float rotationDegrees = rotationGet;
                this.cameraStopItemLayout.getRoot().setRotation(rotationDegrees);
                this.editImage.setRotation(rotationDegrees);
                this.tutorialMessage.setRotation(rotationDegrees);
                this.videoDuration.setRotation(videoDurationRotation);
                this.videoDurationFrame.setRotation(videoDurationFrameRotation);
            }
        }
        // Mask 0xa0000 is stopRecordResourceName or invalidate-all; a null name is passed on as it
        // is.
        if ((dirtyFlags & 0xa0000L) != 0) {
            this.cameraStopItemLayout.setResourceName(stopRecordResourceName);
        }
        // Mask 0x84000 is callback or invalidate-all.
        if ((dirtyFlags & 0x84000L) != 0) {
            this.cameraStopItemLayout.setCallback(callback);
        }
        if ((dirtyFlags & 0x83002L) != 0) {
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.cropBottom, cropGuidesVisible);
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.cropTop, cropGuidesVisible);
        }
        if ((dirtyFlags & 0x80400L) != 0) {
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.mboundView10, actionEnabledGet);
        }
        if ((dirtyFlags & 0x80002L) != 0) {
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.mboundView4, croppingEnabledGet);
        }
        if ((dirtyFlags & 0x80001L) != 0) {
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.mboundView7, recordStopEnabledGet);
        }
        if ((dirtyFlags & 0x80020L) != 0) {
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.picture, animationEnabledGet);
        }
        if ((dirtyFlags & 0x80080L) != 0) {
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.tutorialLayout, tutorialEnabledGet);
        }
        if ((dirtyFlags & 0x81000L) != 0) {
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.videoDuration, recordingEnabledGet);
        }
        // Child bindings run last, so the values pushed into them above are applied in this same
        // pass.
        executeBindingsOn(cameraSettingLayout);
        executeBindingsOn(cameraStopItemLayout);
        executeBindingsOn(bottomObservationsLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xFFFFFFFF_FFFFFFFFL;
    /* flag mapping
        flag 0 (0x1L): recordStopEnabled
        flag 1 (0x2L): croppingEnabled
        flag 2 (0x4L): settingsEnabled
        flag 3 (0x8L): bottomObservationsLayout
        flag 4 (0x10L): cameraStopItemLayout
        flag 5 (0x20L): animationEnabled
        flag 6 (0x40L): cameraSettingLayout
        flag 7 (0x80L): tutorialEnabled
        flag 8 (0x100L): rotation
        flag 9 (0x200L): cameraSwitchEnabled
        flag 10 (0x400L): actionEnabled
        flag 11 (0x800L): carouselEnabled
        flag 12 (0x1000L): recordingEnabled
        flag 13 (0x2000L): cropOutEnabled
        flag 14 (0x4000L): callback
        flag 15 (0x8000L): emptyListEnabled
        flag 16 (0x10000L): loadingEnabled
        flag 17 (0x20000L): stopRecordResourceName
        flag 19 (0x80000L): invalidate all
    flag mapping end*/
}
