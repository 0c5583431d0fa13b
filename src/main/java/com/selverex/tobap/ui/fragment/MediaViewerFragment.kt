/*
 * Shows one stored media item, an image or a video, looked up by id, and lets the user open it in
 * the blur screen, delete it after a confirmation dialog, or close it, logging deletion and
 * closing through Logger. The media LiveData from the view model delivers a local path, which goes
 * into the view model's localPath, the binding and, for videos, the player. Across stop and start
 * the player is released and rebuilt from localPath, with mPlayerReleased carrying that state
 * between onStop and onStart. The orientation listener runs between onResume and onPause and
 * pushes a snapped angle into mRotation, which the layout reads.
 */
package com.selverex.tobap.ui.fragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableInt
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.selverex.tobap.R
import com.selverex.tobap.common.Logger
import com.selverex.tobap.databinding.FragmentMediaViewerBinding
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.observationDeatilsMessage
import com.selverex.tobap.model.viewmodel.MediaViewerViewModel
import com.selverex.tobap.ui.common.ErrorHandler
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.hideKeyboard
import com.selverex.tobap.view.CustomProgressBar
import com.selverex.tobap.view.CustomProgressBarView
import com.selverex.tobap.view.media.MediaPlayerImpl
import com.google.android.exoplayer2.Player

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.util.Date

class MediaViewerFragment : Fragment(), IBackButtonListener, View.OnClickListener, CustomProgressBarView.IBackPressed {
    private val mMediaViewerViewModel: MediaViewerViewModel by viewModel()
    private val mArgs: MediaViewerFragmentArgs by navArgs()
    /**
     * Belongs to the fragment, not the view, so the same player wrapper is reused when the view is
     * recreated.
     */
    private val mMediaPlayer: MediaPlayerImpl = MediaPlayerImpl()
    private lateinit var mOrientationListener: OrientationListener
    /**
     * Written only by OrientationListener and read by the layout through the binding, so layout
     * rotation follows the device without a re-bind.
     */
    private val mRotation = ObservableInt(0)
    private lateinit var mBinding: FragmentMediaViewerBinding
    /**
     * Set only for videos, in onStop, and read by onStart to decide whether playback must be
     * rebuilt.
     */
    private var mPlayerReleased = false

    override fun onStart() {
        super.onStart()
        val window = requireActivity().window

        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }

        // If localPath is still null because the media has not loaded yet, nothing happens here
        // and the media observer starts playback when the path arrives.
        if (mPlayerReleased) {
            mPlayerReleased = false
            mMediaViewerViewModel.localPath.value?.let {
                // The value from getPlayerImpl is cast to Player; any other type makes this throw
                // ClassCastException.
                mBinding.epVideoView.player = mMediaPlayer.getPlayerImpl(requireContext()) as Player
                mMediaPlayer.play(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made once per fragment instance; onResume enables it and onPause disables it, so it only
        // reports while the screen is in front.
        mOrientationListener = OrientationListener(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_media_viewer, container, false)
        // Cleared for a new view so that onStart does not also rebuild the player; the observer
        // registered in onViewCreated sets up playback for this view.
        mPlayerReleased = false
        mBinding.lifecycleOwner = viewLifecycleOwner
        mBinding.isVideo = mArgs.isVideo
        mBinding.isDeleteEnabled = mArgs.isDeleteEnabled
        mBinding.isBlurEnabled = mArgs.isBlurEnabled
        mBinding.rotation = mRotation
        mBinding.handler = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initViewModelObservers()
    }

    override fun onPause() {
        mOrientationListener.disable()
        super.onPause()
        // Below API 24 the player is released as soon as the fragment pauses. From API 24 it is
        // released in onStop, and onStart makes it again.
        if (mArgs.isVideo && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mMediaPlayer.releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        // Below API 24 this repeats the onPause release, so releasePlayer must tolerate a player
        // that is already released.
        if (mArgs.isVideo) {
            mMediaPlayer.releasePlayer()
            mPlayerReleased = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases again after onStop and turns the media session off as the last step for a
        // video.
        if (mArgs.isVideo) {
            mMediaPlayer.releasePlayer()
            mMediaPlayer.setMediaSessionState(false)
        }
    }

    override fun onResume() {
        mOrientationListener.enable()
        super.onResume()
        mMediaViewerViewModel.refreshSpinnerState()
    }

    override fun onClick(v: View?) {
        // A null view matches none of the ids, so the click is ignored.
        val isUp = v?.id == mBinding.toolbarLayout.toolbarUpButton.id
        val isSubTitle = v?.id == mBinding.toolbarLayout.toolbarSubTitle.id

        if (isUp || isSubTitle) {
            onBackPressed()
        } else if (v?.id == mBinding.blurFloatingActionButton.id) {
            // Blurring is only possible once a local path has loaded; that path is handed to the
            // blur screen with the ids.
            mMediaViewerViewModel.localPath.value?.let {
                findNavController().navigate(
                    MediaViewerFragmentDirections.actionMediaViewerFragmentToBlurImageFragment(
                        mArgs.observationId,
                        mArgs.serverId,
                        mArgs.mediaId,
                        it
                    )
                )
            }
        } else if (v?.id == mBinding.deleteFloatingActionButton.id) {
            AlertDialog.Builder(
                requireContext(),
                R.style.Theme_AppCompat_Light_Dialog_Alert
            )
                .setTitle(R.string.media_view_dialog_title)
                .setMessage(R.string.media_view_dialog_message)
                .setCancelable(true)
                .setPositiveButton(R.string.media_view_dialog_button_delete) { _, _ ->
                    mMediaViewerViewModel.onDeleteMedia(mArgs.mediaId)
                }
                .setNegativeButton(R.string.media_view_dialog_button_cancel) { _, _ ->
                }.show()
        }
    }

    private fun initViews() {
        requireActivity().hideKeyboard()
        mMediaViewerViewModel.onGetMedia(mArgs.mediaId)
    }

    private fun initViewModelObservers() {
        // Null values are skipped; a path is copied into localPath so that onStart, the blur
        // button and the deletion log can reuse it later.
        mMediaViewerViewModel.onGetMedia(mArgs.mediaId).observe(viewLifecycleOwner) {
            if (it != null) {
                mMediaViewerViewModel.localPath.value = it
                mBinding.mediaPath = it

                if (mArgs.isVideo) {
                    mBinding.epVideoView.player = mMediaPlayer.getPlayerImpl(requireContext()) as Player
                    mMediaPlayer.play(it)
                }
            }
        }

        mMediaViewerViewModel.mediaDeleted.observe(viewLifecycleOwner) {
            // Compared with true so that a null value is treated as not deleted.
            if (it == true) {
                Logger.onLogEventThread(
                    LogType.OBSERVATION_DETAILS,
                    observationDeatilsMessage(
                        "Media",
                        "deleted, id:${mArgs.mediaId}, local path:${mMediaViewerViewModel.localPath.value.toString()}",
                        mArgs.observationId.toString(),
                        mArgs.serverId.toString()
                    ),
                    Date()
                )
                // Logged before popping, while mArgs and localPath are still readable.
                findNavController().popBackStack()
            }
        }

        mMediaViewerViewModel.errors.observe(viewLifecycleOwner) {
            if (it != null) {
                ErrorHandler.handleError(
                    it,
                    this
                )
                // Clears the error after handling so that the same error is not handled again when
                // the LiveData delivers its value to a new observer.
                mMediaViewerViewModel.onResetErrors()
            }
        }

        mMediaViewerViewModel.spinner.observe(viewLifecycleOwner) {
            if (it == true) {
                showProgressBar()
            } else {
                hideProgressBar()
            }
        }
    }

    private fun hideProgressBar() {
        CustomProgressBar.hide()
    }

    private fun showProgressBar() {
        // On API 23 and later the theme-aware getColor is used with a null theme; older versions
        // use the deprecated overload.
        CustomProgressBar.show(
            childFragmentManager,
            this,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                resources.getColor(R.color.grey, null)
            } else {
                @Suppress("DEPRECATION")
                resources.getColor(R.color.grey)
            },
        )
    }

    override fun onBackPressed(): Boolean {
        Logger.onLogEventThread(
            LogType.OBSERVATION_DETAILS,
            observationDeatilsMessage(
                "Media",
                "closed",
                mArgs.observationId.toString(),
                mArgs.serverId.toString()
            ),
            Date()
        )
        findNavController().popBackStack()
        // True tells the caller that the back press was handled here.
        return true
    }

    override fun progressBarBackPressed(): Boolean {
        // Does nothing and reports the back press as handled.
        return true
    }

    private inner class OrientationListener(context: Context) : OrientationEventListener(context) {
        /**
         * Last snapped angle, kept alongside mRotation and compared by each branch before writing.
         */
        private var rotation = 0

        // Snaps the device orientation to a quarter turn; angles between the ranges keep the last value.
        override fun onOrientationChanged(orientation: Int) {
            // With rotation 0 and orientation 100, the outer test passes and 56..124 sets 270.
            // From 270, orientation 130 is inside 35..325 but matches no range, so 270 stays.
            // Orientation 10, or the -1 the platform reports when it cannot tell, fails 35..325
            // and resets a non-zero rotation to 0.
            if (orientation in 35..325 || rotation == 0) {
                if (orientation in 146..214 && rotation != 180) {
                    rotation = 180
                    mRotation.set(180)
                } else if (orientation in 56..124 && rotation != 270) {
                    rotation = 270
                    mRotation.set(270)
                } else if (orientation in 236..304 && rotation != 90) {
                    rotation = 90
                    mRotation.set(90)
                }
            } else {
                rotation = 0
                mRotation.set(0)
            }
        }
    }
}
