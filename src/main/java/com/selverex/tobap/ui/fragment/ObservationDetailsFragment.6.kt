package com.selverex.tobap.ui.fragment

import android.app.AlertDialog
import android.view.View
import android.widget.CompoundButton
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import com.selverex.tobap.R
import com.selverex.tobap.adapter.IImageSliderClickCallback
import com.selverex.tobap.adapter.ImageSliderAdapter
import com.selverex.tobap.adapter.LearnersAdapter
import com.selverex.tobap.adapter.ObservationAttachmentsAdapter
import com.selverex.tobap.adapter.ObservationObjectivesAdapter
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.CommonUtils
import com.selverex.tobap.common.utility.DialogUtils
import com.selverex.tobap.common.utility.DocumentUtils
import com.selverex.tobap.common.utility.PermissionsUtils
import com.selverex.tobap.databinding.FragmentObservationDetailsBinding
import com.selverex.tobap.db.entity.AttachmentEntity
import com.selverex.tobap.db.entity.LearnerEntity
import com.selverex.tobap.db.entity.MediaEntity
import com.selverex.tobap.db.entity.ObjectiveEntity
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.message
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.IOnLogoutListener
import com.selverex.tobap.view.CustomProgressBarView
import com.selverex.tobap.view.DownloadProgressBarView
import java.util.Date

class ObservationDetailsFragment : Fragment(),
    IBackButtonListener,
    View.OnClickListener,
    IOnLogoutListener,
    IImageSliderClickCallback,
    CustomProgressBarView.IBackPressed,
    DownloadProgressBarView.IBackPressed,
    CompoundButton.OnCheckedChangeListener {

    private lateinit var binding: FragmentObservationDetailsBinding

    private lateinit var learnersAdapter: LearnersAdapter
    private lateinit var objectivesAdapter: ObservationObjectivesAdapter
    private lateinit var nextStepObjectivesAdapter: ObservationObjectivesAdapter
    private lateinit var imageSliderAdapter: ImageSliderAdapter
    private lateinit var attachmentsAdapter: ObservationAttachmentsAdapter

    private lateinit var learnersEditMode: ObservableBoolean

    private var mCameraPath: String? = null

    private fun showParentShareError() {
        AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
            .setMessage(R.string.parent_share_error_dialog_message)
            .setTitle(R.string.parent_share_confirm_dialog_title)
            .setCancelable(true)
            .setPositiveButton(R.string.text_cancel) { _, _ ->
                binding.parentShareSwitch.isChecked = false
            }
            .setOnCancelListener {
                // Closing the dialog by back or an outside tap also unchecks the switch, so it
                // never stays on after this error.
                binding.parentShareSwitch.isChecked = false
            }
            .create()
            .show()
    }

    private fun showDraftError() {
        AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
            .setMessage(R.string.draft_error_dialog_message)
            .setTitle(R.string.parent_share_confirm_dialog_title)
            .setCancelable(true)
            .setPositiveButton(R.string.text_cancel) { _, _ ->
                binding.observationDetailsBlockMoreLayout.draftSwitch.isChecked = false
            }
            .setOnCancelListener {
                // Closing the dialog by back or an outside tap also unchecks the switch, so it
                // never stays on after this error.
                binding.observationDetailsBlockMoreLayout.draftSwitch.isChecked = false
            }
            .create()
            .show()
    }

    override fun onBackPressed(): Boolean {
        // The view model is told to cancel before the fragment leaves the back stack.
        getDetailsViewModel().onCancelRequest()
        findNavController().popBackStack()
        return true
    }

    private fun subscribeUI(
        learnersLiveData: LiveData<List<LearnerEntity>>,
        mediaLiveData: LiveData<List<MediaEntity>>,
        objectivesLiveData: LiveData<List<ObjectiveEntity>>,
        nextStepObjectivesLiveData: LiveData<List<ObjectiveEntity>>,
        attachmentLiveData: LiveData<List<AttachmentEntity>>,
        isSync: LiveData<Boolean?>
    ) {
        // Tied to the view lifecycle so these observers detach when the view is destroyed, not the
        // fragment.
        learnersLiveData.observe(viewLifecycleOwner, {
            it?.let {
                // A parent only sees learners linked to their own account
                learnersAdapter.learners = if (AuthUtils.isParent()) {
                    it.filter {
                        it.parentId == AuthUtils.userId
                    }
                } else {
                    it
                }
            }
            // Runs even when the list is null, so pending binding changes are applied at once
            // either way.
            binding.executePendingBindings()
        })
        mediaLiveData.observe(viewLifecycleOwner, {
            it?.let {
                imageSliderAdapter.setMediaList(it)
                imageSliderAdapter.notifyDataSetChanged()
            }
            binding.executePendingBindings()
        })
        attachmentLiveData.observe(viewLifecycleOwner, {
            it?.let {
                attachmentsAdapter.setList(it)
            }
            binding.executePendingBindings()
        })
        objectivesLiveData.observe(viewLifecycleOwner, {
            it?.let {
                objectivesAdapter.setObjectives(it, false)
            }
            binding.executePendingBindings()
        })
        nextStepObjectivesLiveData.observe(viewLifecycleOwner, {
            it?.let {
                // The same adapter type serves both objective lists; the boolean flag tells the
                // next-step list apart from the main one.
                nextStepObjectivesAdapter.setObjectives(it, true)
            }
            binding.executePendingBindings()
        })

        isSync.observe(viewLifecycleOwner, {
            it?.let {
                // A null value keeps the previous sync state instead of clearing it.
                binding.isSync = it
            }
            binding.executePendingBindings()
        })
    }

    private fun setLearnerEditMode(mode: Boolean) {
        learnersEditMode.set(mode)
        // The fragment flag and the adapter flag are set together so the layout and every row
        // agree on the mode.
        learnersAdapter.editMode.set(mode)
        // Rebinds every row so each one shows the new mode.
        learnersAdapter.notifyDataSetChanged()
    }

    private fun selectFromGallery() {
        // Cleared first so a path left by an earlier photo or video does not outlive a switch to
        // the gallery, even if permission is then refused.
        mCameraPath = null
        // 1002: gallery permission request code
        if (PermissionsUtils.checkPermission(this, 1002)) {
            // A missing media list counts as zero. With 3 items already attached the picker is
            // offered 7 more.
            val mediaCount = getDetailsViewModel().mediaList.value?.size ?: 0
            // At most 10 media items per observation
            val allowedMediaCount = 10 - mediaCount

            Logger.onLogEventThread(
                LogType.OBSERVATION_DETAILS_SELECT_MEDIA_START,
                message(LogType.OBSERVATION_DETAILS_SELECT_MEDIA_START),
                Date()
            )

            findNavController().navigate(
                ObservationDetailsFragmentDirections.actionObservationDetailsFragmentToMediaPickerFragment(
                    getString(R.string.text_back),
                    allowedMediaCount
                )
            )
        }
    }

    private fun capturePhoto() {
        if (!CommonUtils.hasFreeSpace()) {
            DialogUtils.showMessageWithOkButton(
                requireContext(),
                R.string.error_camera_no_free_space
            )
            return
        }

        // When space is short this returns before the reset below, so the path from an earlier
        // capture is kept; the reset runs only once a capture can start.
        mCameraPath = null
        // 1003: photo capture permission request code
        if (PermissionsUtils.checkPermission(this, 1003)) {

            Logger.onLogEventThread(
                LogType.OBSERVATION_DETAILS_TAKE_PHOTO_START,
                message(LogType.OBSERVATION_DETAILS_TAKE_PHOTO_START),
                Date()
            )

            mCameraPath = DocumentUtils.takeMedia(this, true)
        }
    }

    private fun captureVideo() {
        if (!CommonUtils.hasFreeSpace()) {
            DialogUtils.showMessageWithOkButton(
                requireContext(),
                R.string.error_camera_no_free_space
            )
            return
        }

        // Stays null if permission is not yet granted, since takeMedia runs only inside the check.
        mCameraPath = null
        // 1004: video capture permission request code
        if (PermissionsUtils.checkPermission(this, 1004)) {

            Logger.onLogEventThread(
                LogType.OBSERVATION_DETAILS_TAKE_VIDEO_START,
                message(LogType.OBSERVATION_DETAILS_TAKE_VIDEO_START),
                Date()
            )

            // The video variant passes false where capturePhoto passes true.
            mCameraPath = DocumentUtils.takeMedia(this, false)
        }
    }

}
