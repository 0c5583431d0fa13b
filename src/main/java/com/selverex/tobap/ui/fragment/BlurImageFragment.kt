/*
 * Lets the user blur a region of an image by pressing on it: a marker circle grows under the
 * finger while it is held, and on release the touch point is mapped into image coordinates and
 * handed to the view model with the grown radius. The view model holds the image and exposes
 * readiness, completion, error and spinner state, which the fragment observes to refresh the
 * picture, close itself, report errors and show a progress dialog. Touch handlers share mRadius,
 * mOffsetX and mOffsetY with a main-thread runnable that re-posts itself every 30 ms. Done asks
 * for confirmation before saving only when something was blurred.
 */
package com.selverex.tobap.ui.fragment

import android.graphics.Matrix
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.selverex.tobap.R
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.ScreenHelper
import com.selverex.tobap.databinding.FragmentBlurImageBinding
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.observationDeatilsMessage
import com.selverex.tobap.model.viewmodel.BlurImageViewModel
import com.selverex.tobap.ui.common.ErrorHandler
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.hideKeyboard
import com.selverex.tobap.view.CustomProgressBar
import com.selverex.tobap.view.CustomProgressBarView

import java.util.Date

import kotlin.math.floor

import org.koin.androidx.viewmodel.ext.android.viewModel

class BlurImageFragment : Fragment(),
    IBackButtonListener,
    View.OnClickListener,
    CustomProgressBarView.IBackPressed {

    private lateinit var mBinding: FragmentBlurImageBinding
    private val mBlurImageViewModel: BlurImageViewModel by viewModel<BlurImageViewModel>()
    private val mArgs by navArgs<BlurImageFragmentArgs>()

    /**
     * Marker radius in dp, reset to 20 on each press and grown by the timer up to 200; it is
     * converted to pixels both for drawing and for the blur request.
     */
    private var mRadius: Int = 20
    private var mOffsetX: Int = 0
    private var mOffsetY: Int = 0

    private val mTimerHandler = Handler(Looper.getMainLooper())
    /**
     * Each tick grows the radius by 2 dp, redraws at the last offset and schedules the next tick,
     * so starting from 20 it takes 90 ticks, about 2.7 s, to reach 200, where posting stops.
     */
    private val mTimerRunnable = Runnable {
        if (mRadius < 200) {
            mRadius += 2
            drawCircle(mOffsetX, mOffsetY, mRadius)
            startTimer()
        }
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Overrides
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////

    override fun onStart() {
        super.onStart()
        requireActivity().window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Loads the image only when the view model has none yet, so a view model kept across
        // recreation keeps the blur already applied.
        if (mBlurImageViewModel.blurredImage == null)
            mBlurImageViewModel.initImage(mArgs.localPath)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        mBinding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater, R.layout.fragment_blur_image, container, false
        ) as FragmentBlurImageBinding
        mBinding.lifecycleOwner = viewLifecycleOwner

        mBinding.infoEnabled = mBlurImageViewModel.infoEnabled

        mBinding.handler = this

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initViewModelObservers()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        subscribeUi(mBlurImageViewModel.isBitmapReady)
    }

    private fun subscribeUi(liveData: LiveData<Boolean>) {
        liveData.observe(viewLifecycleOwner) { isReady ->
            if (isReady == true) {
                // The bitmap is read straight from the view model once the ready flag turns true;
                // a false value only flushes pending bindings.
                mBinding.image.setImageBitmap(mBlurImageViewModel.blurredImage)
            }
            mBinding.executePendingBindings()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            mBinding.blurButtonCancel.id -> {
                onBackPressed()
            }

            mBinding.blurButtonRestore.id -> {
                // Restore reloads the file from its local path, replacing the blurred bitmap with
                // the untouched one.
                mBlurImageViewModel.initImage(mArgs.localPath)
            }

            mBinding.blurButtonDone.id -> {

                // Only a blurred image needs the save dialog; otherwise Done behaves like Cancel.
                if (mBlurImageViewModel.isImageBlurred) {
                    AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle(R.string.media_view_dialog_title)
                        .setMessage(R.string.blur_done_dialog)
                        .setCancelable(true)
                        .setPositiveButton(R.string.blur_done_dialog_button_save) { _, _ ->
                            mBlurImageViewModel.onSaveImage(mArgs.observationId, mArgs.mediaId) }
                        .setNegativeButton(R.string.blur_done_dialog_button_cancel) { _, _ -> }
                        .show()
                }
                else
                    onBackPressed()

            }

        }
    }

    override fun onBackPressed(): Boolean {
        Logger.onLogEventThread(
            LogType.OBSERVATION_DETAILS,
            observationDeatilsMessage("Blur", "closed", "${mArgs.observationId}", "${mArgs.serverId}"
        ), Date())

        // Logs the close event first, then leaves the screen; returning true reports the back
        // press as handled.
        findNavController().popBackStack()

        return true
    }

    override fun progressBarBackPressed(): Boolean {
        return true
    }



    private fun initViews() {
        requireActivity().hideKeyboard()

        mBinding.image.setOnTouchListener(mOnTouchListener)
    }

    private var mOnTouchListener: View.OnTouchListener = object : View.OnTouchListener {
        var inverse = Matrix()
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    onActionDown(event.x.toInt(), event.y.toInt())
                }
                // Cancel is treated like a lift, so an interrupted gesture still applies the blur.
                // Down and move stay in view coordinates because the marker is drawn in the
                // overlay, while only the blur point needs image coordinates.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Map the touch point from view coordinates into image coordinates
                    mBinding.image.imageMatrix.invert(inverse)
                    val touchPoint = floatArrayOf(event.x, event.y)
                    inverse.mapPoints(touchPoint)
                    // Floor rather than toInt so a point just left of or above the image, such as
                    // -0.5, becomes -1 instead of 0.
                    val x = floor(touchPoint[0].toDouble()).toInt()
                    val y = floor(touchPoint[1].toDouble()).toInt()
                    Logger.d(
                        TAG,
                        "onTouch x: ${floor(touchPoint[0].toDouble())}, y: ${floor(touchPoint[1].toDouble())}"
                    )
                    // The view's width and height are passed as the screen size that the blur
                    // request expects.
                    onActionUp(x, y, mBinding.image.width, mBinding.image.height)

                }
                MotionEvent.ACTION_MOVE -> {
                    onActionMove(event.x.toInt(), event.y.toInt())
                }
                else -> return false
            }
            return true
        }
    }

    override fun onResume() {
        super.onResume()
        mBlurImageViewModel.refreshSpinnerState()
    }

    private fun onActionDown(x: Int, y: Int) {
        // A new press hides the info hint and restarts growth from 20 dp regardless of the
        // previous radius.
        mBlurImageViewModel.hideInfo()
        mRadius = 20
        drawCircle(x, y, mRadius)
        startTimer()
    }

    private fun drawCircle(x: Int, y: Int, radius: Int) {
        // Storing the centre lets the timer redraw the marker at the same place as it grows.
        mOffsetX = x
        mOffsetY = y
        // Clearing the overlay first keeps a single marker on screen.
        mBinding.blurLayout.removeAllViews()
        val layoutSize = ScreenHelper.convertDpToPixel(radius * 2, requireContext())

        val layoutParams = FrameLayout.LayoutParams(
            layoutSize,
            layoutSize
        )
        val newImage = ImageView(requireContext())
        newImage.setImageDrawable(
            AppCompatResources.getDrawable(requireContext(),
                R.drawable.ic_blur_zone_blue_24dp
            ))

        // Half the size is subtracted so the marker is centred on the touch: a 80 px marker at
        // (100, 150) gets top and left margins of 110 and 60.
        val offset = layoutSize / 2
        layoutParams.setMargins(x - offset, y - offset, 0, 0)
        newImage.layoutParams = layoutParams
        mBinding.blurLayout.addView(newImage)
    }

    private fun onActionUp(x: Int, y: Int, screenWidth: Int, screenHeight: Int) {
        // The timer is cancelled before the overlay is cleared so no later tick redraws the
        // marker.
        destroyTimer()

        mBinding.blurLayout.removeAllViews()
        mBlurImageViewModel.onBlurImage(x, y, screenWidth, screenHeight,
            ScreenHelper.convertDpToPixel(mRadius, requireContext()))
    }

    private fun onActionMove(x: Int, y: Int) {
        // Removing the pending tick before possibly posting again keeps at most one tick queued
        // while the finger moves.
        destroyTimer()
        mOffsetX = x
        mOffsetY = y
        drawCircle(x, y, mRadius)
        // At the 200 dp cap the marker only follows the finger and no longer grows.
        if (mRadius < 200) {
            startTimer()
        }
    }

    private fun initViewModelObservers() {

        mBlurImageViewModel.completed.observe(viewLifecycleOwner) { isDone ->
            if (isDone == true) {
                // Completion of a save closes the screen through the same logging path as Cancel.
                onBackPressed()
            }
        }

        mBlurImageViewModel.errors.observe(viewLifecycleOwner) { errors ->
            // Handle errors display
            if (errors != null) {
                ErrorHandler.handleError(errors, this)

                // Errors are cleared once shown so the same error is not reported again when the
                // observer fires anew.
                mBlurImageViewModel.onResetErrors()
            }
        }

        mBlurImageViewModel.spinner.observe(viewLifecycleOwner) { show ->
            if (show == true)
                showProgressBar()
            else
                hideProgressBar()
        }
    }

    private fun hideProgressBar() {
        CustomProgressBar.hide()
    }

    private fun showProgressBar() {
        CustomProgressBar.show(
            childFragmentManager, this, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                resources.getColor(R.color.grey, null)
            } else {
                resources.getColor(R.color.grey)
            }
        )
    }


    private fun startTimer() {
        // The runnable fires once after 30 ms on the main looper and must re-post itself to
        // continue.
        mTimerHandler.postDelayed(mTimerRunnable, 30)
    }

    private fun destroyTimer() {
        // Removes every pending post of the runnable, halting growth until the next press or move.
        mTimerHandler.removeCallbacks(mTimerRunnable)
    }

    companion object {
        private const val TAG = "BlurImageFragment"
    }

}
