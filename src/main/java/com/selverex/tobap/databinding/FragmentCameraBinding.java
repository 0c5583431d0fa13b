/*
 * Base type for the camera screen's binding. It holds the screen's views, including three child
 * bindings for included layouts (bottom observations, camera settings and the stop-recording
 * item), the camera view and crop image view from external libraries, and constraint guidelines.
 * It also stores bindable variables: a camera view model, a mode-click callback, a stop-record
 * resource name, two plain booleans, an observable rotation and a set of observable boolean flags.
 * Each variable has an abstract setter, so the concrete binding decides how a change reaches the
 * views, and a plain getter that returns the stored field. The static inflate and bind methods
 * load the fragment_camera layout through ViewDataBinding, and the overloads without a component
 * pass DataBindingUtil's default component.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;
import com.wonderkiln.camerakit.CameraView;

public abstract class FragmentCameraBinding extends ViewDataBinding {
    /**
     * A child binding for an included layout rather than a view, so it has its own variables and
     * binding pass.
     */
    @NonNull
    public final LayoutBottomObservationsBinding bottomObservationsLayout;
    /**
     * The camera preview view from the camerakit library.
     */
    @NonNull
    public final CameraView camera;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView cameraOptionsRv;
    /**
     * Child binding for the included camera settings layout.
     */
    @NonNull
    public final LayoutCameraSettingBinding cameraSettingLayout;
    /**
     * Child binding for the included stop-recording layout.
     */
    @NonNull
    public final LayoutCameraStopItemBinding cameraStopItemLayout;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;
    /**
     * A plain View with no more specific type, so only View methods are available on it without a
     * cast.
     */
    @NonNull
    public final View cropBottom;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView cropClose;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView cropDone;
    /**
     * Crop widget from the edmodo cropper library, shown next to the crop close, done, restore and
     * square buttons.
     */
    @NonNull
    public final com.theartofdev.edmodo.cropper.CropImageView cropPicture;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView cropRestore;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView cropSquare;
    @NonNull
    public final View cropTop;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView editImage;
    /**
     * Guidelines only position other views inside the constraint layout; they are kept so code can
     * read or move them.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineHorizontal;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineVertical;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView logo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView picture;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout tutorialLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tutorialMessage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView videoDuration;
    @NonNull
    public final android.widget.FrameLayout videoDurationFrame;

    @Bindable
    protected com.selverex.tobap.model.viewmodel.CameraViewModel mCameraViewModel;
    /**
     * A plain boolean: unlike the observable flags below, it can only change by calling its setter
     * again.
     */
    @Bindable
    protected boolean mLoadingEnabled;
    @Bindable
    protected boolean mEmptyListEnabled;
    /**
     * The observable flags hold objects whose value can be flipped in place; whether the views
     * follow such flips depends on the concrete setter registering them.
     */
    @Bindable
    protected androidx.databinding.ObservableBoolean mSettingsEnabled;
    @Bindable
    protected androidx.databinding.ObservableBoolean mCameraSwitchEnabled;
    @Bindable
    protected androidx.databinding.ObservableBoolean mCarouselEnabled;
    @Bindable
    protected androidx.databinding.ObservableBoolean mRecordingEnabled;
    @Bindable
    protected androidx.databinding.ObservableBoolean mRecordStopEnabled;
    @Bindable
    protected androidx.databinding.ObservableBoolean mAnimationEnabled;
    @Bindable
    protected androidx.databinding.ObservableBoolean mCroppingEnabled;
    @Bindable
    protected androidx.databinding.ObservableBoolean mCropOutEnabled;
    @Bindable
    protected androidx.databinding.ObservableBoolean mActionEnabled;
    /**
     * An observable int, unlike the boolean flags; the constructor leaves it null.
     */
    @Bindable
    protected androidx.databinding.ObservableInt mRotation;
    /**
     * Holds a resource name as text rather than a resource id.
     */
    @Bindable
    protected java.lang.String mStopRecordResourceName;
    /**
     * Callback type from the app's adapter package, used for camera mode clicks.
     */
    @Bindable
    protected com.selverex.tobap.adapter.ICameraModeClickCallback mCallback;
    @Bindable
    protected androidx.databinding.ObservableBoolean mTutorialEnabled;

    /**
     * Every view and child binding must be passed in the order of the parameters, since each one
     * is assigned to the final field of the same name.
     */
    protected FragmentCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LayoutBottomObservationsBinding bottomObservationsLayout,
        CameraView camera,
        androidx.recyclerview.widget.RecyclerView cameraOptionsRv,
        LayoutCameraSettingBinding cameraSettingLayout,
        LayoutCameraStopItemBinding cameraStopItemLayout,
        androidx.coordinatorlayout.widget.CoordinatorLayout coordinator,
        View cropBottom,
        androidx.appcompat.widget.AppCompatImageView cropClose,
        androidx.appcompat.widget.AppCompatImageView cropDone,
        com.theartofdev.edmodo.cropper.CropImageView cropPicture,
        androidx.appcompat.widget.AppCompatImageView cropRestore,
        androidx.appcompat.widget.AppCompatImageView cropSquare,
        View cropTop,
        androidx.appcompat.widget.AppCompatTextView editImage,
        androidx.constraintlayout.widget.Guideline guidelineHorizontal,
        androidx.constraintlayout.widget.Guideline guidelineVertical,
        androidx.appcompat.widget.AppCompatImageView logo,
        androidx.appcompat.widget.AppCompatImageView picture,
        androidx.constraintlayout.widget.ConstraintLayout tutorialLayout,
        androidx.appcompat.widget.AppCompatTextView tutorialMessage,
        androidx.appcompat.widget.AppCompatTextView videoDuration,
        android.widget.FrameLayout videoDurationFrame
    ) {
        // The parent uses _localFieldCount to size its tracking of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomObservationsLayout = bottomObservationsLayout;
        this.camera = camera;
        this.cameraOptionsRv = cameraOptionsRv;
        this.cameraSettingLayout = cameraSettingLayout;
        this.cameraStopItemLayout = cameraStopItemLayout;
        this.coordinator = coordinator;
        this.cropBottom = cropBottom;
        this.cropClose = cropClose;
        this.cropDone = cropDone;
        this.cropPicture = cropPicture;
        this.cropRestore = cropRestore;
        this.cropSquare = cropSquare;
        this.cropTop = cropTop;
        this.editImage = editImage;
        this.guidelineHorizontal = guidelineHorizontal;
        this.guidelineVertical = guidelineVertical;
        this.logo = logo;
        this.picture = picture;
        this.tutorialLayout = tutorialLayout;
        this.tutorialMessage = tutorialMessage;
        this.videoDuration = videoDuration;
        this.videoDurationFrame = videoDurationFrame;
    }
    /**
     * Abstract so that the concrete binding can mark its dirty state and schedule a rebind when
     * the model changes.
     */
    public abstract void setCameraViewModel(@Nullable com.selverex.tobap.model.viewmodel.CameraViewModel CameraViewModel);
    @Nullable
    public com.selverex.tobap.model.viewmodel.CameraViewModel getCameraViewModel() {
        return mCameraViewModel;
    }

    /**
     * Getters for the plain booleans return false until a setter assigns them.
     */
    public abstract void setLoadingEnabled(boolean LoadingEnabled);
    public boolean getLoadingEnabled() {
        return mLoadingEnabled;
    }

    public abstract void setEmptyListEnabled(boolean EmptyListEnabled);
    public boolean getEmptyListEnabled() {
        return mEmptyListEnabled;
    }

    /**
     * The getters for these object-typed variables return null until the matching setter is
     * called.
     */
    public abstract void setSettingsEnabled(@Nullable androidx.databinding.ObservableBoolean SettingsEnabled);
    @Nullable
    public androidx.databinding.ObservableBoolean getSettingsEnabled() {
        return mSettingsEnabled;
    }

    public abstract void setCameraSwitchEnabled(@Nullable androidx.databinding.ObservableBoolean CameraSwitchEnabled);
    @Nullable
    public androidx.databinding.ObservableBoolean getCameraSwitchEnabled() {
        return mCameraSwitchEnabled;
    }

    public abstract void setCarouselEnabled(@Nullable androidx.databinding.ObservableBoolean CarouselEnabled);
    @Nullable
    public androidx.databinding.ObservableBoolean getCarouselEnabled() {
        return mCarouselEnabled;
    }

    public abstract void setRecordingEnabled(@Nullable androidx.databinding.ObservableBoolean RecordingEnabled);
    @Nullable
    public androidx.databinding.ObservableBoolean getRecordingEnabled() {
        return mRecordingEnabled;
    }

    public abstract void setRecordStopEnabled(@Nullable androidx.databinding.ObservableBoolean RecordStopEnabled);
    @Nullable
    public androidx.databinding.ObservableBoolean getRecordStopEnabled() {
        return mRecordStopEnabled;
    }

    public abstract void setAnimationEnabled(@Nullable androidx.databinding.ObservableBoolean AnimationEnabled);
    @Nullable
    public androidx.databinding.ObservableBoolean getAnimationEnabled() {
        return mAnimationEnabled;
    }

    public abstract void setCroppingEnabled(@Nullable androidx.databinding.ObservableBoolean CroppingEnabled);
    @Nullable
    public androidx.databinding.ObservableBoolean getCroppingEnabled() {
        return mCroppingEnabled;
    }

    public abstract void setCropOutEnabled(@Nullable androidx.databinding.ObservableBoolean CropOutEnabled);
    @Nullable
    public androidx.databinding.ObservableBoolean getCropOutEnabled() {
        return mCropOutEnabled;
    }

    public abstract void setActionEnabled(@Nullable androidx.databinding.ObservableBoolean ActionEnabled);
    @Nullable
    public androidx.databinding.ObservableBoolean getActionEnabled() {
        return mActionEnabled;
    }

    /**
     * Takes an ObservableInt, so callers pass a holder object rather than a raw angle.
     */
    public abstract void setRotation(@Nullable androidx.databinding.ObservableInt Rotation);
    @Nullable
    public androidx.databinding.ObservableInt getRotation() {
        return mRotation;
    }

    public abstract void setStopRecordResourceName(@Nullable java.lang.String StopRecordResourceName);
    @Nullable
    public java.lang.String getStopRecordResourceName() {
        return mStopRecordResourceName;
    }

    /**
     * Like the other setters, stores the value for the concrete binding to apply on its next pass.
     */
    public abstract void setCallback(@Nullable com.selverex.tobap.adapter.ICameraModeClickCallback Callback);
    @Nullable
    public com.selverex.tobap.adapter.ICameraModeClickCallback getCallback() {
        return mCallback;
    }

    /**
     * Tutorial flag for the tutorial layout and message views above.
     */
    public abstract void setTutorialEnabled(@Nullable androidx.databinding.ObservableBoolean TutorialEnabled);
    @Nullable
    public androidx.databinding.ObservableBoolean getTutorialEnabled() {
        return mTutorialEnabled;
    }

    @NonNull
    public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component and keeps the caller's choice of parent and attachment.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout by id and returns its binding; with attachToRoot false the caller
        // adds the tree to root itself.
        return ViewDataBinding.<FragmentCameraBinding>inflateInternal(inflater, R.layout.fragment_camera, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the returned tree is not attached anywhere.
        return ViewDataBinding.<FragmentCameraBinding>inflateInternal(inflater, R.layout.fragment_camera, null, false, component);
    }
    @NonNull
    public static FragmentCameraBinding bind(@NonNull View view) {
        // For an existing view tree, binds to it without inflating.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCameraBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so the view must come from the fragment_camera layout.
        return (FragmentCameraBinding)bind(component, view, R.layout.fragment_camera);
    }
}
