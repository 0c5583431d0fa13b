/*
 * Runs a camera screen that takes photos and time-limited videos, starts gallery imports, crops
 * captured images, and shows a carousel of recent observations in a bottom sheet. User taps come
 * in through the camera-mode and crop callbacks and go to CameraViewModel; the view model replies
 * through LiveData (image, image4Cropping, observationId, permissions, errors, spinner), which the
 * observers registered in onActivityCreated turn into preview animations, the crop editor,
 * permission requests, progress dialogs and navigation. ObservableBoolean and ObservableInt fields
 * shared with the data binding switch control groups on and off, and mRotation also rotates
 * adapter icons. initViews must run before onResume, which reads mSheetBehavior. onPause stores
 * camera facing and flash in PersistentUtils and onResume reads them back.
 */
package com.selverex.tobap.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.hardware.Camera
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle.State.STARTED
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.selverex.tobap.AppExecutors
import com.selverex.tobap.R
import com.selverex.tobap.adapter.CameraModeAdapter
import com.selverex.tobap.adapter.ICameraModeClickCallback
import com.selverex.tobap.adapter.IObservationClickCallback
import com.selverex.tobap.adapter.ObservationAdapter
import com.selverex.tobap.common.Constants
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.CommonUtils
import com.selverex.tobap.common.utility.DialogUtils
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.common.utility.PermissionsUtils
import com.selverex.tobap.common.utility.PersistentUtils
import com.selverex.tobap.common.utility.ScreenHelper
import com.selverex.tobap.common.utility.compressBitmap
import com.selverex.tobap.databinding.FragmentCameraBinding
import com.selverex.tobap.db.entity.RecentlyObservation
import com.selverex.tobap.model.data.IObservation
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.message
import com.selverex.tobap.model.viewmodel.CameraViewModel
import com.selverex.tobap.model.viewmodel.LoginViewModel
import com.selverex.tobap.model.viewmodel.NetworkViewModel
import com.selverex.tobap.ui.common.ErrorHandler
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.IBarVisibility
import com.selverex.tobap.ui.common.IOnLogoutListener
import com.selverex.tobap.ui.common.checkExit
import com.selverex.tobap.ui.common.getNavigationResultLiveData
import com.selverex.tobap.ui.common.resetNavigationResult
import com.selverex.tobap.view.CustomProgressBar
import com.selverex.tobap.view.CustomProgressBarView
import com.google.android.material.bottomsheet.BottomSheetBehavior

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.util.Date
import java.util.Locale

import kotlin.math.ceil

class CameraFragment : Fragment(),
    IBackButtonListener,
    View.OnClickListener,
    CustomProgressBarView.IBackPressed,
    IOnLogoutListener {

    private val appExecutors: AppExecutors by inject()

    internal lateinit var mBinding: FragmentCameraBinding

    internal val mCameraViewModel: CameraViewModel by viewModel()
    private val mNetworkViewModel: NetworkViewModel by sharedViewModel()
    private val mLoginViewModel: LoginViewModel by sharedViewModel()

    private var mObservationAdapter: ObservationAdapter? = null
    private lateinit var mSheetBehavior: BottomSheetBehavior<LinearLayout>

    private val mRecordingEnabled : ObservableBoolean = ObservableBoolean(false)
    private val mRecordStopEnabled : ObservableBoolean = ObservableBoolean(false)
    internal val mAnimationEnabled : ObservableBoolean = ObservableBoolean(false)
    internal val mSettingsEnabled : ObservableBoolean = ObservableBoolean(true)
    private val mCameraSwitchEnabled: ObservableBoolean = ObservableBoolean(true)
    private val mCarouselEnabledEnabled : ObservableBoolean = ObservableBoolean(true)
    internal val mActionEnabled: ObservableBoolean = ObservableBoolean(false)
    private val mCroppingEnabled: ObservableBoolean = ObservableBoolean(false)
    internal val mCropOutEnabled: ObservableBoolean = ObservableBoolean(PersistentUtils.cameraImageCropOutEnabled)
    private val mRotation: ObservableInt = ObservableInt(0)
    private val mTutorialEnabled: ObservableBoolean = ObservableBoolean(false)

    internal val mIsCameraEnabled = lazy { requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) }

    private lateinit var mOrientationListener: OrientationListener

    private var mValueAnimator: ValueAnimator? = null
    private var mTutorialAnimator: ValueAnimator? = null

    private var mSavedViewState: Bundle? = null

    private var mCoordinatorHeight = 0

    private var mVideoDuration = 0
    private val mTimerHandler = Handler(Looper.getMainLooper())
    /**
     * Ticks every 100 ms on the main looper and adds 100 to mVideoDuration, which counts
     * milliseconds; showTimer gets tenths of a second, so 30,000 ms becomes 300.
     */
    private val mTimerRunnable = object : Runnable {
        override fun run() {
            mVideoDuration += 1000 / 10
            showTimer(mVideoDuration / 100)
            when {
                // recording is limited to two minutes
                mVideoDuration >= 120000 -> {
                    finishVideo()
                }
                // The 500 ms check matches only the fifth tick, so the stop button turns on half a
                // second into a recording and the runnable still reschedules itself.
                mVideoDuration == 500 -> {
                    mRecordStopEnabled.set(true)
                    mTimerHandler.postDelayed(this, 1000L / 10)
                }
                else -> {
                    mTimerHandler.postDelayed(this, 1000L / 10)
                }
            }
        }
    }

    /**
     * Carousel callbacks act only while the lifecycle is at least STARTED, so a tap that arrives
     * while the fragment is stopping does not navigate.
     */
    private val mObservationClickCallback: IObservationClickCallback = object: IObservationClickCallback {

        override fun onClick(observation: IObservation) {
            if (lifecycle.currentState.isAtLeast(STARTED)) {
                val directions = CameraFragmentDirections.actionCameraFragmentToObservationDetailsFragment(observation.observationId)
                findNavController().navigate(directions)
            }
        }

        override fun onLongClick(observation: IObservation): Boolean {
            if (lifecycle.currentState.isAtLeast(STARTED)) {
                // Toggles the adapter's shake mode; shakeEnable false or null gives true and true
                // gives false, and the full data-set refresh redraws every item.
                mObservationAdapter?.shakeEnable = (mObservationAdapter?.shakeEnable == false)
                mObservationAdapter?.notifyDataSetChanged()
            }
            return false
        }
    }

    /**
     * Bound to the stop-record control, which only ends an active recording through finishVideo.
     */
    private val mRecordClickCallback = object : ICameraModeClickCallback {

        override fun onClick(resourceName: String) {
            if (lifecycle.currentState.isAtLeast(STARTED)) {
                finishVideo()
            }
        }

        override fun onLongClick(resourceName: String): Boolean = false
    }

    private val mCameraModeClickCallback = object : ICameraModeClickCallback {

        override fun onClick(resourceName: String) {
            if (lifecycle.currentState.isAtLeast(STARTED)) {
                // The same camera_mode_array feeds CameraModeAdapter in initViews, so the names
                // passed back to this callback are these four entries by index: photo, gallery,
                // video and picture.
                val resPhoto: String = resources.getStringArray(R.array.camera_mode_array)[0]
                val resGallery: String = resources.getStringArray(R.array.camera_mode_array)[1]
                val resVideo: String = resources.getStringArray(R.array.camera_mode_array)[2]
                val resPicture: String = resources.getStringArray(R.array.camera_mode_array)[3]
                when {
                    resourceName == resPhoto -> {
                        mTutorialEnabled.set(false)
                        mCameraViewModel.onCreateTemplateObservation()
                    }
                    resourceName == resGallery -> {
                        mTutorialEnabled.set(false)
                        selectFromGallery()
                    }
                    // Video capture returns early with a dialog when CommonUtils reports no free
                    // space, and does nothing when the camera view was disabled in onResume.
                    resourceName == resVideo -> {
                        if (!CommonUtils.hasFreeSpace()) {
                            DialogUtils.showMessageWithOkButton(requireContext(), R.string.error_camera_no_free_space)
                            return
                        }
                        if (mBinding.camera.isEnabled) {
                            Logger.onLogEventThread(LogType.CAMERA_TAKE_VIDEO_START, LogType.CAMERA_TAKE_VIDEO_START.message(), Date())
                            // Clearing readyForDetails keeps the observationId observer from
                            // opening details until the user presses edit_image.
                            mCameraViewModel.readyForDetails = false
                            mTutorialEnabled.set(false)
                            if (activity is IBarVisibility) (activity as IBarVisibility).setBottomNavigationBarVisibility(View.GONE)
                            mSettingsEnabled.set(false)
                            mCarouselEnabledEnabled.set(false)
                            mRecordingEnabled.set(true)
                            System.gc()
                            // The timer starts before captureVideo so that the two-minute cap and
                            // the stop-button delay count from the moment recording begins.
                            startTimer()
                            mBinding.camera.captureVideo(mCameraViewModel.videoFile) {
                                Logger.onLogEventThread(LogType.CAMERA_TAKE_VIDEO_END, LogType.CAMERA_TAKE_VIDEO_END.message(), Date())
                                // The capture callback may come off the main thread, so the
                                // view-model update and the observable reset are posted to the
                                // main executor.
                                appExecutors.mainThread().execute {
                                    mCameraViewModel.videoCaptured(it)
                                    mRecordingEnabled.set(false)
                                }
                            }
                        }
                    }
                    resourceName == resPicture -> {
                        if (!CommonUtils.hasFreeSpace()) {
                            DialogUtils.showMessageWithOkButton(requireContext(), R.string.error_camera_no_free_space)
                            return
                        }
                        if (mBinding.camera.isEnabled) {
                            Logger.onLogEventThread(LogType.CAMERA_TAKE_PHOTO_START, LogType.CAMERA_TAKE_PHOTO_START.message(), Date())
                            mCameraViewModel.readyForDetails = false
                            mTutorialEnabled.set(false)
                            mSettingsEnabled.set(false)
                            mCarouselEnabledEnabled.set(false)
                            System.gc()
                            mBinding.camera.captureImage {
                                Logger.onLogEventThread(LogType.CAMERA_TAKE_PHOTO_END, LogType.CAMERA_TAKE_PHOTO_END.message(), Date())
                                // Storing the captured image is passed to the disk executor; the
                                // view model then publishes image or image4Cropping, and the
                                // observers show it.
                                appExecutors.diskIO().execute { mCameraViewModel.imageCaptured(it) }
                            }
                        }
                    }
                }
            }
        }

        override fun onLongClick(resourceName: String): Boolean = false
    }

    override fun progressBarBackPressed(): Boolean {
        return onBackPressed()
    }

    /**
     * Authorized means a positive user id and either no PIN set or a PIN already checked; camera
     * controls and camera start both depend on it.
     */
    private fun isAuthorized(): Boolean =
        AuthUtils.userId > 0 && (AuthUtils.userPin.isEmpty() || AuthUtils.isPinChecked)

    /**
     * Handles the crop editor buttons and the edit button after a capture, which are all
     * registered with this listener in initViews.
     */
    override fun onClick(viev: View?) {
        when (viev?.id) {
            R.id.crop_close -> {
                mCroppingEnabled.set(false)
                mAnimationEnabled.set(false)
                // Closing the crop editor shows settings again only when the device has a camera,
                // turns the carousel back on, and frees the bitmap held by the crop view.
                mSettingsEnabled.set(mIsCameraEnabled.value)
                mCarouselEnabledEnabled.set(true)
                mBinding.cropPicture.clearImage()
                mBinding.cropPicture.setImageBitmap(null)
                mCameraViewModel.onImageCroppingGone()
                System.gc()
                if (activity is IBarVisibility) (activity as IBarVisibility).setBottomNavigationBarVisibility(View.VISIBLE)
            }
            R.id.crop_restore -> {
                mBinding.cropPicture.clearAspectRatio()
                mBinding.cropPicture.resetCropRect()
            }
            R.id.crop_square -> {
                mBinding.cropPicture.setAspectRatio(1, 1)
                mBinding.cropPicture.resetCropRect()
            }
            R.id.crop_done -> {
                // The cropped bitmap must be read before clearImage and setImageBitmap(null) empty
                // the crop view.
                val bmp = mBinding.cropPicture.croppedImage
                mCroppingEnabled.set(false)
                mBinding.cropPicture.clearImage()
                mBinding.cropPicture.setImageBitmap(null)
                mCameraViewModel.onImageCroppingGone()
                val bytes = bmp.compressBitmap(50)
                // The target file name is the second half of the pair that opened the crop editor,
                // falling back to an empty string when the pair is gone.
                val fileName: String = mCameraViewModel.image4Cropping.value?.second ?: ""
                // Saving runs on the disk executor; any exception is printed and the UI is not
                // told about it.
                appExecutors.diskIO().execute {
                    try {
                        mCameraViewModel.saveImage(bytes, fileName)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                System.gc()
            }
            R.id.edit_image -> {
                // If the view model already has the new observation id, navigate now; otherwise
                // mark readyForDetails so the observationId observer navigates once the id
                // arrives.
                if (mCameraViewModel.observationId.value != null) {
                    mCameraViewModel.observationId.value?.let { navigateToDetailsFragment(it) }
                } else {
                    mCameraViewModel.readyForDetails = true
                }
            }
        }
    }

    /**
     * Resets the counter and posts the runnable with no delay, so the first tick shows 100 ms at
     * once.
     */
    private fun startTimer() {
        mVideoDuration = 0
        mTimerHandler.postDelayed(mTimerRunnable, 0L)
    }

    private fun destroyTimer() {
        mTimerHandler.removeCallbacks(mTimerRunnable)
    }

    private fun showTimer(duration: Int) {
        // duration is in tenths of a second; shows the seconds left of the two minutes
        val remaining = 120 - duration / 10
        // Splits remaining seconds into minutes and seconds for the format string, so 90 becomes 1
        // and 30.
        val sec = remaining % 60
        val min = remaining / 60 % 60
        val format: String = getString(R.string.camera_time_format)
        val text = String.format(Locale.getDefault(), format, min, sec)
        mBinding.videoDuration.setText(text)
    }

    /**
     * When the fragment stays on the back stack only its view is destroyed, so the carousel scroll
     * state is kept in mSavedViewState until a new view is built.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (mSavedViewState == null) {
            mSavedViewState = saveState()
        }
    }

    /**
     * Captures only the horizontal carousel's layout-manager state under a private key.
     */
    private fun saveState(): Bundle {
        val state = Bundle()
        val observationsState = mBinding.bottomObservationsLayout.recyclerView.layoutManager?.onSaveInstanceState()
        state.putParcelable(SAVED_OBSERVATIONS_RECYCLER_VIEW_STATE, observationsState)
        return state
    }

    /**
     * Applies state left by onDestroyView or onCreate to the new carousel, then clears it so it is
     * used only once.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        mSavedViewState?.let { state ->
            val observationsState = state.getParcelable<Parcelable>(SAVED_OBSERVATIONS_RECYCLER_VIEW_STATE)
            mBinding.bottomObservationsLayout.recyclerView.layoutManager?.onRestoreInstanceState(observationsState)
        }
        mSavedViewState = null
    }

    /**
     * If the view is still alive and no state is pending, state is captured now; if the view is
     * already gone, the bundle kept from onDestroyView is written instead.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val state = if (mSavedViewState == null && view != null) saveState() else mSavedViewState
        state?.let { outState.putBundle(SAVED_INSTANCE_STATE, it) }
    }

    /**
     * Makes the activity window fill the screen in both directions each time the fragment starts.
     */
    override fun onStart() {
        super.onStart()
        requireActivity().window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Inflates the data-binding layout and ties it to the view lifecycle, so bound LiveData stops
     * updating once the view is destroyed.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_camera, container, false)
        mBinding.lifecycleOwner = viewLifecycleOwner
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // The bottom sheet is expanded only on first creation, so a restored sheet keeps its
        // position.
        if (savedInstanceState == null) {
            mSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Reads back any carousel state saved in onSaveInstanceState, creates the orientation listener
     * that onResume enables, and clears the view model's last image.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            mSavedViewState = it.getBundle(SAVED_INSTANCE_STATE)
        }
        mOrientationListener = OrientationListener(requireContext())
        mCameraViewModel.onImageGone()
    }

    /**
     * Gives the layout its observables and callbacks before the LiveData observers are registered,
     * so the first emissions find the bindings in place.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mBinding.cameraViewModel = mCameraViewModel
        mBinding.stopRecordResourceName = "ic_stop_blue"
        mBinding.recordingEnabled = mRecordingEnabled
        mBinding.settingsEnabled = mSettingsEnabled
        mBinding.cameraSwitchEnabled = mCameraSwitchEnabled
        mBinding.carouselEnabled = mCarouselEnabledEnabled
        mBinding.recordStopEnabled = mRecordStopEnabled
        mBinding.callback = mRecordClickCallback
        mBinding.animationEnabled = mAnimationEnabled
        mBinding.tutorialEnabled = mTutorialEnabled
        mBinding.actionEnabled = mActionEnabled
        mBinding.croppingEnabled = mCroppingEnabled
        mBinding.cropOutEnabled = mCropOutEnabled
        mBinding.rotation = mRotation
        subscribeUi(mCameraViewModel.recentlyObservation)
        // Asks for the create menu once if the network is already up; the isConnected observer
        // covers later reconnects.
        if (NetworkUtils.isConnected()) {
            mLoginViewModel.onShowCreateMenu()
        }
        initViewModelObservers()
        if (activity is IBarVisibility) (activity as IBarVisibility).setBottomNavigationBarVisibility(View.VISIBLE)
    }

    /**
     * The observation adapter is kept across view recreation so its list survives; the layout
     * managers, the mode adapter and the sheet behavior are rebuilt for each new view.
     */
    private fun initViews() {
        if (mObservationAdapter == null) mObservationAdapter = ObservationAdapter(mObservationClickCallback, rotation = mRotation)
        mBinding.bottomObservationsLayout.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mBinding.bottomObservationsLayout.recyclerView.adapter = mObservationAdapter
        val cameraOptions = resources.getStringArray(R.array.camera_mode_array)
        val cameraModeAdapter = CameraModeAdapter(cameraOptions, mCameraModeClickCallback, mRotation)
        mBinding.cameraOptionsRv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mBinding.cameraOptionsRv.adapter = cameraModeAdapter
        // onSlide rotates the sheet arrow from 0 at collapsed (offset 0) to 180 degrees at
        // expanded (offset 1).
        mSheetBehavior = BottomSheetBehavior.from(mBinding.bottomObservationsLayout.bottomSheet)
        mSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                mBinding.bottomObservationsLayout.imageView.rotation = 180 * slideOffset
            }
        })
        // Camera controls are wired only for an authorized user on a device with a camera;
        // otherwise the switches get no click listeners.
        if (isAuthorized()) {
            mSettingsEnabled.set(mIsCameraEnabled.value)
            if (mIsCameraEnabled.value) {
                when {
                    // With more than one camera the switch swaps facing between 0 and 1; with one
                    // camera facing is forced to 0, also in PersistentUtils, and the switch is
                    // hidden.
                    Camera.getNumberOfCameras() > 1 -> {
                        mBinding.cameraSettingLayout.ivCameraSwitch.setOnClickListener {
                            if (mBinding.camera.facing == 0) {
                                mBinding.camera.facing = 1
                            } else {
                                mBinding.camera.facing = 0
                            }
                        }
                    }
                    else -> {
                        PersistentUtils.cameraFaceMode = 0
                        mBinding.camera.facing = 0
                        mCameraSwitchEnabled.set(false)
                    }
                }
                mBinding.camera.toggleFacing()
                mBinding.camera.setFocus(3)
                mBinding.cameraSettingLayout.ivFlashSwitch.setOnClickListener {
                    val height = mBinding.cameraSettingLayout.ivFlashSwitch.height
                    mBinding.cameraSettingLayout.ivFlashSwitch.animate()
                        .translationY(height.toFloat())
                        .setDuration(100L)
                        .setListener(createFlashSwitchListener(this, height))
                        .start()
                }
                mBinding.cameraSettingLayout.ivCropOutSwitch.setOnClickListener {
                    val height = mBinding.cameraSettingLayout.ivCropOutSwitch.height
                    mBinding.cameraSettingLayout.ivCropOutSwitch.animate()
                        .translationY(height.toFloat())
                        .setDuration(100L)
                        .setListener(createCropOutSwitchListener(this, height))
                        .start()
                }
            }
        }
        mBinding.cropClose.setOnClickListener(this)
        mBinding.cropRestore.setOnClickListener(this)
        mBinding.cropSquare.setOnClickListener(this)
        mBinding.cropDone.setOnClickListener(this)
        mBinding.editImage.setOnClickListener(this)
        // Keeps the timer frame square by setting its height to its width; the layout that follows
        // finds them equal, which ends the loop.
        mBinding.videoDurationFrame.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (mBinding.videoDurationFrame.width != mBinding.videoDurationFrame.height) {
                val params = mBinding.videoDurationFrame.layoutParams
                params.height = mBinding.videoDurationFrame.width
                mBinding.videoDurationFrame.layoutParams = params
            }
        }
        // Runs only when the coordinator's height changes; onPause resets mCoordinatorHeight to 0
        // so the next layout recomputes it.
        mBinding.coordinator.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (mCoordinatorHeight != mBinding.coordinator.height) {
                mCoordinatorHeight = mBinding.coordinator.height
                val ch = ScreenHelper.convertPixelsToDp(mBinding.coordinator.height, requireContext())
                val cw = ScreenHelper.convertPixelsToDp(mBinding.coordinator.width, requireContext())
                // Sizes the top and bottom crop masks so the band between them is a square as wide
                // as the coordinator: 400 dp wide and 700 dp tall gives 150 dp masks and a 400 dp
                // band.
                val margin = (ch - cw) / 2
                val paused = ScreenHelper.convertDpToPixel(margin, requireContext())
                val paramsTop = mBinding.cropTop.layoutParams
                paramsTop.height = paused
                mBinding.cropTop.layoutParams = paramsTop
                val paramsBottom = mBinding.cropBottom.layoutParams
                paramsBottom.height = paused
                mBinding.cropBottom.layoutParams = paramsBottom
            }
        }
    }

    /**
     * Runs when the flash icon has slid down by its own height: toggles the flash, swaps the icon
     * to the new mode, then slides it back to 0.
     */
    private fun createFlashSwitchListener(fragment: CameraFragment, height: Int): Animator.AnimatorListener =
        object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                fragment.mBinding.camera.toggleFlash()
                fragment.setFlashImage()
                // slide the switch back in from the other side
                fragment.mBinding.cameraSettingLayout.ivFlashSwitch.translationY = -height.toFloat()
                fragment.mBinding.cameraSettingLayout.ivFlashSwitch.animate()
                    .translationY(0f)
                    .setDuration(100L)
                    .setListener(null)
                    .start()
            }
        }

    /**
     * Advances the persisted crop mode in the same slide-out and slide-in way as the flash switch.
     */
    private fun createCropOutSwitchListener(fragment: CameraFragment, height: Int): Animator.AnimatorListener =
        object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // cycles full frame -> crop out -> crop -> full frame
                when {
                    PersistentUtils.cameraImageCropEnabled -> {
                        PersistentUtils.cameraImageCropEnabled = false
                        PersistentUtils.cameraImageCropOutEnabled = false
                    }
                    PersistentUtils.cameraImageCropOutEnabled -> {
                        PersistentUtils.cameraImageCropOutEnabled = false
                        PersistentUtils.cameraImageCropEnabled = true
                    }
                    else -> PersistentUtils.cameraImageCropOutEnabled = true
                }
                // The bound flag follows only the crop-out setting, so it is false in both
                // full-frame and crop modes.
                fragment.mCropOutEnabled.set(PersistentUtils.cameraImageCropOutEnabled)
                fragment.setCropOutImage()
                // slide the switch back in from the other side
                fragment.mBinding.cameraSettingLayout.ivCropOutSwitch.translationY = -height.toFloat()
                fragment.mBinding.cameraSettingLayout.ivCropOutSwitch.animate()
                    .translationY(0f)
                    .setDuration(100L)
                    .setListener(null)
                    .start()
            }
        }

    /**
     * Icon follows the persisted mode, with crop checked first: crop shows ic_crop, crop-out shows
     * ic_crop_square, and full frame shows ic_zoom_out_map.
     */
    internal fun setCropOutImage() {
        val resId = if (PersistentUtils.cameraImageCropEnabled) {
            R.drawable.ic_crop_white_24dp
        } else if (PersistentUtils.cameraImageCropOutEnabled) {
            R.drawable.ic_crop_square_white_24dp
        } else {
            R.drawable.ic_zoom_out_map_white_24dp
        }
        mBinding.cameraSettingLayout.ivCropOutSwitch.setImageResource(resId)
    }

    /**
     * Flash value 0 shows the off icon, 2 shows auto, and any other value shows on.
     */
    internal fun setFlashImage() {
        val resId = when (mBinding.camera.flash) {
            0 -> {
                R.drawable.ic_flash_off
            }
            2 -> {
                R.drawable.ic_flash_auto
            }
            else -> {
                R.drawable.ic_flash_on
            }
        }
        mBinding.cameraSettingLayout.ivFlashSwitch.setImageResource(resId)
    }

    private fun initViewModelObservers() {
        // Each observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed and added again with the new view.
        mNetworkViewModel.isConnected.observe(viewLifecycleOwner, Observer {
            if (it == true && !mLoginViewModel.isDataDownloaded) {
                mLoginViewModel.onShowCreateMenu()
            }
        })
        // After ErrorHandler handles the errors, onErrorsShown tells the view model they were
        // shown.
        mCameraViewModel.errors.observe(viewLifecycleOwner, Observer { errors ->
            if (errors != null) {
                ErrorHandler.handleError(errors, this)
                mCameraViewModel.onErrorsShown()
            }
        })
        // Request code 1 here matches the first branch of onRequestPermissionsResult; a null or
        // empty list requests nothing.
        mCameraViewModel.permissions.observe(viewLifecycleOwner, Observer { permissions ->
            if (!permissions.isNullOrEmpty()) {
                val array: Array<String> = permissions.toTypedArray()
                requestPermissions(array, 1)
            }
        })
        mCameraViewModel.image.observe(viewLifecycleOwner, Observer { image ->
            if (image != null && image.isNotEmpty()) {
                showImage(image)
            }
        })
        // Opens the crop editor with the pair's image bytes; a pair whose first element is null
        // throws.
        mCameraViewModel.image4Cropping.observe(viewLifecycleOwner, Observer { pair ->
            if (pair != null) {
                cropImage(pair.first!!)
            }
        })
        // Navigates to details only after readyForDetails was set, either by edit_image or by an
        // earlier navigation.
        mCameraViewModel.observationId.observe(viewLifecycleOwner, Observer {
            if (it != null && mCameraViewModel.readyForDetails) {
                navigateToDetailsFragment(it)
            }
        })
        // Picks up media chosen in the picker opened by selectFromGallery; the result is reset
        // before use so it is handled once, and an empty selection creates nothing.
        getNavigationResultLiveData<ArrayList<String>>("selected_media")?.observe(viewLifecycleOwner, Observer { result ->
            if (result != null) {
                resetNavigationResult("selected_media")
                Logger.onLogEventThread(LogType.CAMERA_SELECT_MEDIA_END, LogType.CAMERA_SELECT_MEDIA_END.message() + ", ${result.size} pcs", Date())
                if (result.isNotEmpty()){
                    mCameraViewModel.onCreateObservation(result)
                }
            }
        })
        // A true spinner value shows the progress dialog; false or null hides it.
        mCameraViewModel.spinner.observe(viewLifecycleOwner, Observer{
            if(it == true) {
                showProgressBar()
            } else {
                hideProgressBar()
            }
        })
    }

    /**
     * Clears the created id in the view model before navigating, so the observationId observer
     * does not fire again for the same id on return.
     */
    private fun navigateToDetailsFragment(observationId: Long) {
        mCameraViewModel.onResetCreatedObservationId()
        mCameraViewModel.readyForDetails = true
        val directions = CameraFragmentDirections.actionCameraFragmentToObservationDetailsFragment(observationId)
        findNavController().navigate(directions)
    }

    private fun hideProgressBar() {
        CustomProgressBar.hide()
    }

    /**
     * Resources.getColor with a theme argument exists from API 23; older devices use the
     * one-argument form.
     */
    private fun showProgressBar() {
        val frameBgColor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resources.getColor(R.color.grey, null)
        } else {
            resources.getColor(R.color.grey)
        }
        CustomProgressBar.show(childFragmentManager, this, frameBgColor)
    }

    /**
     * Loads the captured JPEG bytes into the preview with Glide and, once loaded, shrinks it
     * toward the carousel with showAnimation.
     */
    private fun showImage(jpegBytes: ByteArray) {
        // Stops any running preview animation first and restores full alpha, which the second
        // animation phase lowers.
        cancelAnimation()
        mCarouselEnabledEnabled.set(true)
        mAnimationEnabled.set(true)
        mBinding.picture.alpha = 1.0f
        if (activity is IBarVisibility) (activity as IBarVisibility).setBottomNavigationBarVisibility(View.VISIBLE)
        val builder = Glide.with(requireContext())
            .load(jpegBytes)
            .listener(object : RequestListener<Drawable> {
                // Returning false from both listener methods lets Glide go on with its normal
                // handling, so on success the drawable is still set into the picture view.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    mSettingsEnabled.set(mIsCameraEnabled.value)
                    mAnimationEnabled.set(false)
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    showAnimation()
                    return false
                }
            })
            .centerCrop()
        builder.into(mBinding.picture)
    }

    /**
     * Decodes the JPEG for the crop editor in two passes: a bounds-only pass reads its size, then
     * a full decode uses an inSampleSize that meets both the texture limit and the memory budget.
     */
    private fun cropImage(jpegBytes: ByteArray) {
        if (activity is IBarVisibility) (activity as IBarVisibility).setBottomNavigationBarVisibility(View.GONE)
        mCroppingEnabled.set(true)
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.size, options)
        val bitmapHeight: Int = options.outHeight
        val bitmapWidth: Int = options.outWidth
        // The sample size keeps the longer side within Constants.maxTextureSize: a 4000 x 3000
        // image against a 2048 limit gives ceil(1.95) = 2.
        var inSampleSize = ceil(bitmapHeight.coerceAtLeast(bitmapWidth) / Constants.maxTextureSize.toDouble()).toInt()
        // Sample down further so the decoded bitmap fits into the memory left before the low-memory threshold.
        val currentMem = Runtime.getRuntime().totalMemory()
        val threshold = CommonUtils.getMemoryInfo(requireContext()).threshold - currentMem
        // Four bytes per pixel at full size: 4000 x 3000 needs 48,000,000 bytes.
        val neededMem = 4 * bitmapHeight * bitmapWidth
        // The larger of the two factors wins: 48,000,000 bytes against 20,000,000 left gives
        // ceil(2.4) = 3, which replaces 2.
        inSampleSize = inSampleSize.coerceAtLeast(ceil(neededMem.toDouble() / threshold).toInt())
        options.inJustDecodeBounds = false
        options.inSampleSize = inSampleSize
        val bmp = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.size, options)
        mBinding.cropPicture.setImageBitmap(bmp)
        mBinding.cropPicture.setAspectRatio(1, 1)
        mBinding.cropPicture.resetCropRect()
    }

    /**
     * Phase one scales the preview from 1.0 to 0.4 in 300 ms; when it ends the action controls
     * turn on and a second phase is queued.
     */
    private fun showAnimation() {
        val valueAnimator = ValueAnimator.ofFloat(1.0f, 0.4f)
        valueAnimator.duration = 300L
        valueAnimator.addUpdateListener {
            mBinding.picture.scaleX = it.animatedValue as Float
            mBinding.picture.scaleY = it.animatedValue as Float
            // Moves the view's x by (w*s - w)/2 and its y by (h - h*s)/2 for coordinator width w,
            // height h and scale s; at s = 0.4 with w = 1000 the x offset is -300.
            mBinding.picture.x = (mBinding.coordinator.width.toFloat() * (it.animatedValue as Float) - mBinding.coordinator.width.toFloat()) / 2f
            mBinding.picture.y = (mBinding.coordinator.height.toFloat() - mBinding.coordinator.height.toFloat() * (it.animatedValue as Float)) / 2f
        }
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                mActionEnabled.set(true)
                // Phase two waits 1800 ms and then shrinks from 0.4 to 0 in 250 ms; mValueAnimator
                // is pointed at it so cancelAnimation stops whichever phase is running.
                val valueAnimator2 = ValueAnimator.ofFloat(0.4f, 0.0f)
                valueAnimator2.startDelay = 1800
                valueAnimator2.duration = 250
                valueAnimator2.addUpdateListener {
                    mBinding.picture.scaleX = it.animatedValue as Float
                    mBinding.picture.scaleY = it.animatedValue as Float
                    mBinding.picture.x = (mBinding.coordinator.width.toFloat() * (it.animatedValue as Float) - mBinding.coordinator.width.toFloat()) / 2f
                    mBinding.picture.y = (mBinding.coordinator.height.toFloat() - mBinding.coordinator.height.toFloat() * (it.animatedValue as Float)) / 2f
                    // Alpha goes from (0.4 + 0.4) / 0.8 = 1 at the start of phase two down to 0.5
                    // at scale 0.
                    mBinding.picture.alpha = ((it.animatedValue as Float) + 0.4f) / 0.8f
                }
                valueAnimator2.addListener(CameraAnimatorListener(this@CameraFragment))
                valueAnimator2.start()
                mValueAnimator = valueAnimator2
            }
        })
        valueAnimator.start()
        mValueAnimator = valueAnimator
    }

    /**
     * Fades the tutorial overlay from transparent to 0.7 alpha over three seconds after a
     * one-second delay.
     */
    private fun showTutorial() {
        val valueAnimator = ValueAnimator.ofFloat(0.0f, 0.7f)
        valueAnimator.startDelay = 1000L
        valueAnimator.duration = 3000L
        valueAnimator.addUpdateListener {
            mBinding.tutorialLayout.alpha = it.animatedValue as Float
        }
        valueAnimator.start()
        mTutorialAnimator = valueAnimator
    }

    /**
     * Listeners are removed before cancel because ValueAnimator.cancel also calls onAnimationEnd,
     * which would otherwise start phase two or run the end listener.
     */
    private fun cancelAnimation() {
        mValueAnimator?.removeAllListeners()
        mValueAnimator?.removeAllUpdateListeners()
        mValueAnimator?.cancel()
        mTutorialAnimator?.removeAllListeners()
        mTutorialAnimator?.removeAllUpdateListeners()
        mTutorialAnimator?.cancel()
    }

    /**
     * Null from the LiveData means still loading; an empty list shows the empty state and starts
     * the tutorial fade; a non-empty list hides the tutorial.
     */
    private fun subscribeUi(liveData: LiveData<List<RecentlyObservation>>) {
        liveData.observe(viewLifecycleOwner, Observer { observations ->
            if (observations != null) {
                mBinding.loadingEnabled = false
                mBinding.emptyListEnabled = observations.isEmpty()
                if (observations.isEmpty()) {
                    mTutorialEnabled.set(true)
                    showTutorial()
                } else {
                    mTutorialEnabled.set(false)
                }
                // The scroll state is saved before the list is replaced and restored after, so the
                // carousel keeps its position.
                val state: Parcelable? = mBinding.bottomObservationsLayout.recyclerView.layoutManager?.onSaveInstanceState()
                mObservationAdapter?.setObservationList(observations)
                mBinding.bottomObservationsLayout.recyclerView.layoutManager?.onRestoreInstanceState(state)
            } else {
                mBinding.loadingEnabled = true
            }
            mBinding.executePendingBindings()
        })
    }

    /**
     * Bundle keys for the carousel scroll state and for the outer state bundle written in
     * onSaveInstanceState.
     */
    companion object {
        private const val SAVED_OBSERVATIONS_RECYCLER_VIEW_STATE = "saved_observations_recycler_view_state"
        private const val SAVED_INSTANCE_STATE = "saved_instance_state"
    }

    /**
     * Opens the media picker only when PermissionsUtils.checkPermission passes with request code
     * 1002; otherwise it returns without navigating.
     */
    private fun selectFromGallery() {
        if (!PermissionsUtils.checkPermission(this, 1002)) return
        Logger.onLogEventThread(LogType.CAMERA_SELECT_MEDIA_START, LogType.CAMERA_SELECT_MEDIA_START.message(), Date())
        val title = getString(R.string.media_picker_subtitle_create)
        val directions = CameraFragmentDirections.actionCameraFragmentToMediaPickerFragment(title, 10)
        findNavController().navigate(directions)
    }

    /**
     * An empty grantResults array, as when the request was interrupted, is ignored; otherwise
     * every permission must be granted or a snackbar is shown.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            1 -> {
                if (grantResults.isNotEmpty()) {
                    if (permissions.indices.all { grantResults[it] == PackageManager.PERMISSION_GRANTED }) {
                        mCameraViewModel.onPermissionsGranted()
                    } else {
                        PermissionsUtils.showNoPermissionSnackbar(this)
                    }
                }
            }
            // On full grant the gallery flow starts again from selectFromGallery.
            1005 -> {
                if (grantResults.isNotEmpty()) {
                    if (permissions.indices.all { grantResults[it] == PackageManager.PERMISSION_GRANTED }) {
                        selectFromGallery()
                    } else {
                        PermissionsUtils.showNoPermissionSnackbar(this)
                    }
                }
            }
        }
    }

    /**
     * Guarded by mRecordingEnabled so the two-minute cap, the stop button and onPause stop the
     * same recording only once.
     */
    fun finishVideo() {
        if (mRecordingEnabled.get()) {
            destroyTimer()
            mRecordingEnabled.set(false)
            mRecordStopEnabled.set(false)
            mBinding.camera.stopVideo()
        }
    }

    /**
     * Cancels animations and resets the UI flags and view-model images before the camera stops, so
     * a resumed screen starts from the live camera view.
     */
    override fun onPause() {
        cancelAnimation()
        mOrientationListener.disable()
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        mCoordinatorHeight = 0
        mActionEnabled.set(false)
        mAnimationEnabled.set(false)
        mCroppingEnabled.set(false)
        mSettingsEnabled.set(mIsCameraEnabled.value)
        mCarouselEnabledEnabled.set(true)
        mCameraViewModel.onImageGone()
        mCameraViewModel.onImageCroppingGone()
        // Facing and flash are stored before stop so onResume restores them; finishVideo runs
        // first so an active recording is stopped before the camera.
        if (mBinding.camera.isEnabled) {
            PersistentUtils.cameraFaceMode = mBinding.camera.facing
            PersistentUtils.cameraFlashMode = mBinding.camera.flash
            finishVideo()
            mBinding.camera.stop()
        }
        super.onPause()
    }

    /**
     * Window flags and the orientation listener mirror onPause; the camera starts only when the
     * device has one, permissions pass and the user is authorized.
     */
    override fun onResume() {
        mOrientationListener.enable()
        requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onResume()
        mCameraViewModel.onImageGone()
        if (mIsCameraEnabled.value && mCameraViewModel.checkPermissions() && isAuthorized()) {
            mBinding.camera.setEnabled(true)
            mBinding.camera.facing = PersistentUtils.cameraFaceMode
            mBinding.camera.flash = PersistentUtils.cameraFlashMode
            setFlashImage()
            setCropOutImage()
            mBinding.camera.start()
        } else {
            mBinding.camera.setEnabled(false)
        }
        // Sets the sheet arrow to match a settled sheet, 0 when collapsed and 180 when expanded;
        // other states leave the arrow as it is.
        when (mSheetBehavior.state) {
            BottomSheetBehavior.STATE_COLLAPSED -> mBinding.bottomObservationsLayout.imageView.rotation = 0.0f
            BottomSheetBehavior.STATE_EXPANDED -> mBinding.bottomObservationsLayout.imageView.rotation = 180.0f
        }
        mCameraViewModel.refreshSpinnerState()
    }

    /**
     * Returns the negation of checkExit; progressBarBackPressed uses the same result.
     */
    override fun onBackPressed(): Boolean {
        return !checkExit()
    }

    /**
     * Maps sensor degrees to the bands 90, 180 and 270 and writes the result to mRotation, which
     * the adapters and the layout read.
     */
    private inner class OrientationListener(context: Context) : OrientationEventListener(context) {

        private var rotation: Int = 0

        override fun onOrientationChanged(orientation: Int) {
            // Gaps between bands keep the current rotation: 130 changes nothing, 150 gives 180,
            // and 90 gives 270. Leaving a nonzero rotation needs a reading under 35 or over 325,
            // including -1 when the device lies flat.
            if (orientation in 35..325 || rotation == 0) {
                when {
                    orientation in 146..214 && rotation != 180 -> {
                        rotation = 180
                        mRotation.set(180)
                    }
                    orientation in 56..124 && rotation != 270 -> {
                        rotation = 270
                        mRotation.set(270)
                    }
                    orientation in 236..304 && rotation != 90 -> {
                        rotation = 90
                        mRotation.set(90)
                    }
                }
            } else {
                rotation = 0
                mRotation.set(0)
            }
        }
    }

    /**
     * Logout and version-deprecated events are passed to the shared LoginViewModel together with
     * the host activity.
     */
    override fun onLogout() {
        mLoginViewModel.onLogout(requireActivity())
    }

    override fun onVersionDeprecated() {
        mLoginViewModel.onVersionDeprecated(requireActivity())
    }
}
