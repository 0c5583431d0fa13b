package com.selverex.tobap.ui.fragment

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.selverex.tobap.R
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.DocumentUtils
import com.selverex.tobap.common.utility.PermissionsUtils
import com.selverex.tobap.common.utility.getVideoDuration
import com.selverex.tobap.databinding.FragmentObservationDetailsBinding
import com.selverex.tobap.model.domain.Learner
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.message
import com.selverex.tobap.model.domain.observationDeatilsMessage
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.IOnLogoutListener
import com.selverex.tobap.ui.common.showAlertDialog
import com.selverex.tobap.adapter.IImageSliderClickCallback
import com.selverex.tobap.view.CustomProgressBarView
import com.selverex.tobap.view.DownloadProgressBarView
import com.selverex.tobap.view.chooser.GenericChooserItem
import java.util.Date

class ObservationDetailsFragment : Fragment(), IBackButtonListener, View.OnClickListener,
    IImageSliderClickCallback, IOnLogoutListener, CustomProgressBarView.IBackPressed,
    DownloadProgressBarView.IBackPressed, CompoundButton.OnCheckedChangeListener {
    private lateinit var binding: FragmentObservationDetailsBinding

    private var mCameraPath: String? = null

    override fun onResume() {
        super.onResume()
        detailsViewModel.onResume()
        detailsViewModel.refreshSpinnerState()
    }

    override fun onDestroy() {
        super.onDestroy()
        detailsViewModel.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results of media selection and capture
        if (requestCode != 1009 && requestCode != 1012) {
            // Only photo (1003) and video (1004) results log an end event. Other media results go
            // straight to handling.
            when (requestCode) {
                1004 -> {
                    Logger.onLogEventThread(LogType.OBSERVATION_DETAILS_TAKE_VIDEO_END,message(LogType.OBSERVATION_DETAILS_TAKE_VIDEO_END)+", "+ if(resultCode == Activity.RESULT_OK) "successful" else "fail",Date())
                }
                1003 -> {
                    Logger.onLogEventThread(LogType.OBSERVATION_DETAILS_TAKE_PHOTO_END,message(LogType.OBSERVATION_DETAILS_TAKE_PHOTO_END)+", "+if(resultCode == Activity.RESULT_OK) "successful" else "fail",Date())
                }
            }

            if (resultCode == Activity.RESULT_OK) {
                val docList = DocumentUtils.getSelectedResult(requestCode, data, mCameraPath)

                val isVideosLengthOk = if (1004 == requestCode) {
                    // The check lets clips through up to 125 s (125 * 1000 = 125000 ms), so a 124
                    // s clip passes and a 126 s clip is rejected. Only 1004 results are measured.
                    val maxDurationMs = 125 * 1000
                    val videoDuration = getVideoDuration(requireContext(), mCameraPath)
                    maxDurationMs >= videoDuration
                } else {
                    true
                }

                if (isVideosLengthOk) {
                    // The flag is true when no camera path was set for this result.
                    detailsViewModel.onMediaSelected(docList, mCameraPath.isNullOrEmpty(), navigationArgs.observationId)

                } else {
                    // The message quotes 120, while the check above allows up to 125 s.
                    showAlertDialog(
                        getString(
                            R.string.message_video_limit_reached,
                            "120"
                        )
                    )
                    // The rejected recording is removed, and onMediaSelected is never called for
                    // it.
                    DocumentUtils.deleteFile(mCameraPath)
                }

            } else {
                // A cancelled or failed result also removes the file at mCameraPath.
                DocumentUtils.deleteFile(mCameraPath)
            }
        }

        // Observer picked in the general chooser
        if (requestCode == 1009) {
            // The previous choice is cleared even when the chooser is cancelled.
            detailsViewModel.onClearUsers()
            if (resultCode == Activity.RESULT_OK && data != null) {
                val users =
                    data.getParcelableArrayListExtra<GenericChooserItem>("result.general.choice")
                users?.apply {
                    // Only the first item marked selected is used.
                    find { it.isSelected }?.let { user ->
                        if (detailsViewModel.observationOverall?.observation?.observedById == user.id.toInt()) {
                            // The same observer was picked again, so nothing is marked as changed.
                            // Returning here skips no other branch, because 1009 and 1012 are
                            // handled separately.
                            return
                        } else {
                            detailsViewModel.observationOverall?.observation?.observedById =
                                user.id.toInt()
                            detailsViewModel.observationOverall?.observation?.let {
                                it.observedByName = user.name
                            }
                            detailsViewModel.observedBy.value = user.name
                            detailsViewModel.onObservationDetailsChanged()
                        }
                    }
                }
            }

        }

        // Learners returned from the suggestion screen
        if (requestCode == 1012) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                data.getParcelableArrayListExtra<Learner>("result.suggestion.learners")
                    ?.let { suggestionList ->
                    if (suggestionList.isEmpty()) {
                        if (!detailsViewModel.editLearnersEnabled) {
                            // This return leaves onActivityResult before the reset below, so
                            // suggestionEnabled keeps its value in this case.
                            return
                        } else {
                            Logger.onLogEventThread(
                                LogType.OBSERVATION_DETAILS, observationDeatilsMessage(
                                    "Learners","opened",detailsViewModel.observationOverall?.observation?.id.toString(),
                                    detailsViewModel.observationOverall?.observation?.serverId.toString()
                                ), Date()
                            )
                            // An empty suggestion list with editing enabled opens manual learner
                            // selection. A missing serverId or schoolId is sent as 0.
                            val direction = ObservationDetailsFragmentDirections.actionObservationDetailsFragmentToSelectLearnersFragment(
                                observationId = navigationArgs.observationId,
                                observationServerId = detailsViewModel.observationOverall?.observation?.serverId ?: 0,
                                schoolId = detailsViewModel.observationOverall?.observation?.schoolId ?: 0,
                                activityId = 0
                            )
                            findNavController().navigate(direction)
                        }
                    } else {
                        // Only the learners marked as selected are added
                        selectLearnersViewModel.onAddLearners(list = suggestionList.filter { learner -> learner.isSelected.get() },
                            observationId = navigationArgs.observationId,
                        )
                    }
                }
            }
            // This runs after every 1012 result, including a cancel or a null list, except for the
            // early return above.
            detailsViewModel.onResetSuggestionLearners()
            detailsViewModel.suggestionEnabled = false
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Codes 1003 and 1004 are also used as activity request codes in onActivityResult, so the
        // two handlers must stay in step.
        when (requestCode) {
            1002 -> {
                var allPermissionsGranted = true
                // An empty result means the request was interrupted. Nothing is launched and no
                // snackbar is shown.
                if (grantResults.isEmpty()) {
                    return
                }
                // One denied permission is enough to block the action. Later entries are not
                // checked once a denial is found.
                for (i in permissions.indices) {
                    if (allPermissionsGranted) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            allPermissionsGranted = false
                        }
                    }
                }
                if (allPermissionsGranted) {
                    selectFromGallery()
                } else {
                    PermissionsUtils.showNoPermissionSnackbar(this)
                }
            }
            1003 -> {
                var allPermissionsGranted = true
                if (grantResults.isEmpty()) {
                    return
                }
                for (i in permissions.indices) {
                    if (allPermissionsGranted) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            allPermissionsGranted = false
                        }
                    }
                }
                if (allPermissionsGranted) {
                    capturePhoto()
                } else {
                    PermissionsUtils.showNoPermissionSnackbar(this)
                }
            }
            1004 -> {
                var allPermissionsGranted = true
                if (grantResults.isEmpty()) {
                    return
                }
                for (i in permissions.indices) {
                    if (allPermissionsGranted) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            allPermissionsGranted = false
                        }
                    }
                }
                if (allPermissionsGranted) {
                    captureVideo()
                } else {
                    PermissionsUtils.showNoPermissionSnackbar(this)
                }
            }
        }
    }

    override fun onLogout() {
        mLoginViewModel.onLogout(requireActivity())
    }

    override fun onVersionDeprecated() {
        mLoginViewModel.onVersionDeprecated(requireActivity())
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            binding.parentShareSwitch.id -> {
                // The event is ignored when the switch already matches the model or the model
                // value is null. Setting the switch back in code therefore fires no second event.
                if (detailsViewModel.observationOverall?.observation?.isParentShare != null && isChecked != detailsViewModel.observationOverall?.observation?.isParentShare
                ) {
                    if (isChecked) {
                        // Parent share and draft exclude each other. Turning parent share on while
                        // draft is on shows an error instead.
                        if (binding.observationDetailsBlockMoreLayout.draftSwitch.isChecked) {
                            showParentShareError()
                        } else {
                            showParentShareConfirmation()
                        }

                    } else {
                        Logger.onLogEventThread(
                            LogType.OBSERVATION_DETAILS, observationDeatilsMessage(
                                "Parent share","false",detailsViewModel.observationOverall?.observation?.id.toString(),
                                detailsViewModel.observationOverall?.observation?.serverId.toString()
                            ), Date()
                        )

                        // Turning parent share off needs no confirmation and is applied at once.
                        detailsViewModel.observationOverall?.observation?.let {
                            it.isParentShare = false
                        }
                        detailsViewModel.onObservationDetailsChanged()

                    }

                }

            }
            binding.observationDetailsBlockMoreLayout.draftSwitch.id -> {
                // A null status ignores the change, and so does a switch that already matches the
                // status.
                if (detailsViewModel.status.value != null && isChecked != detailsViewModel.status.value!!) {
                    // Draft cannot be turned on while parent share is on.
                    if (isChecked && binding.parentShareSwitch.isChecked) {
                        showDraftError()
                    } else {
                        detailsViewModel.status.value =
                            binding.observationDetailsBlockMoreLayout.draftSwitch.isChecked

                        Logger.onLogEventThread(
                            LogType.OBSERVATION_DETAILS, observationDeatilsMessage(
                                "Draft changed" ,binding.observationDetailsBlockMoreLayout.draftSwitch.isChecked.toString(),
                                detailsViewModel.observationOverall?.observation?.id.toString(),
                                detailsViewModel.observationOverall?.observation?.serverId.toString()
                            ), Date()
                        )
                    }
                }
            }
        }
    }

    companion object
}
