package com.selverex.tobap.ui.fragment

import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import com.selverex.tobap.R
import com.selverex.tobap.adapter.IImageSliderClickCallback
import com.selverex.tobap.adapter.LearnersAdapter
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.DocumentUtils
import com.selverex.tobap.databinding.FragmentObservationDetailsBinding
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.ObservationStatus
import com.selverex.tobap.model.domain.SuggestionOptions
import com.selverex.tobap.model.domain.message
import com.selverex.tobap.ui.common.ErrorHandler
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.IOnLogoutListener
import com.selverex.tobap.ui.common.getNavigationResultLiveData
import com.selverex.tobap.ui.common.resetNavigationResult
import com.selverex.tobap.ui.common.showToast
import com.selverex.tobap.view.CustomProgressBar
import com.selverex.tobap.view.CustomProgressBarView
import com.selverex.tobap.view.DownloadProgressBar
import com.selverex.tobap.view.DownloadProgressBarView
import com.selverex.tobap.view.chooser.GenericSingleChooserDialog
import com.selverex.tobap.view.chooser.SuggestedLearnersDialog
import java.util.ArrayList
import java.util.Date

class ObservationDetailsFragment : Fragment(),
    IBackButtonListener,
    View.OnClickListener,
    IImageSliderClickCallback,
    IOnLogoutListener,
    CustomProgressBarView.IBackPressed,
    DownloadProgressBarView.IBackPressed,
    CompoundButton.OnCheckedChangeListener {

    private lateinit var binding: FragmentObservationDetailsBinding

    private lateinit var learnersAdapter: LearnersAdapter

    /**
     * All observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
     * are registered again with a new view.
     */
    private fun initViewModelObservers() {
        getNavigationResultLiveData<ArrayList<String>>("selected_media")?.let {
            it.observe(viewLifecycleOwner, { data ->
                if (data != null) {
                    // Reset before acting so the same selection is not handled twice if the result
                    // is observed again.
                    resetNavigationResult<ArrayList<String>>("selected_media")
                    // The count is logged before parsing, so it includes any strings that fail to
                    // parse.
                    Logger.onLogEventThread(
                        LogType.OBSERVATION_DETAILS_SELECT_MEDIA_END,
                        "${message(LogType.OBSERVATION_DETAILS_SELECT_MEDIA_END)}, ${data.size} pcs",
                        Date()
                    )
                    // An empty selection is logged but attaches nothing.
                    if (data.isNotEmpty()) {
                        val files: ArrayList<Uri> = arrayListOf()
                        data.forEach { uri ->
                            try {
                                // Parse content uri from string, skipping invalid ones
                                val postUri = Uri.parse(uri)
                                files.add(postUri)
                            } catch (e: Exception) {
                            }
                        }
                        detailsViewModel.onMediaSelected(
                            files,
                            true,
                            navigationArgs.observationId
                        )
                    }
                }
            })
        }

        detailsViewModel.status.observe(viewLifecycleOwner, {
            if (it != null) {
                val observation = detailsViewModel.observationOverall?.observation
                // The status value is true for a draft. It is written back only when it differs
                // from the stored status, so a repeat of the same value does not call
                // onObservationDetailsChanged again.
                if (observation != null && (observation.status == ObservationStatus.DRAFT.ordinal) != it) {
                    observation.status =
                        if (it) ObservationStatus.DRAFT.ordinal else ObservationStatus.COMPLETED.ordinal
                    detailsViewModel.onObservationDetailsChanged()
                }
            }
        })

        // Handle notes changed result
        getNavigationResultLiveData<Boolean>("notes_changed")?.let {
            it.observe(viewLifecycleOwner, { isNotesChanged ->
                if (isNotesChanged == true) {
                    // Reset before acting so one notes change leads to one suggestion pass.
                    resetNavigationResult<Boolean>("notes_changed")
                    // Get suggested learners
                    if (AuthUtils.isTeacher && AuthUtils.userSuggestionOption != SuggestionOptions.OFF.type) {
                        // Suggest only if the observation has no learners yet
                        if (detailsViewModel.learners.value.isNullOrEmpty()) {
                            // Reset view model suggestion learners
                            detailsViewModel.onResetSuggestionLearners()
                            // Set before onGetLearners so that the learners observer below asks
                            // for suggestions when the list arrives.
                            detailsViewModel.suggestionEnabled = true
                            // Get learners
                            if (selectLearnersViewModel.learners.value.isNullOrEmpty()) {
                                // Clear old learners state
                                selectLearnersViewModel.onClearLearners()
                                // Get learners
                                selectLearnersViewModel.onGetLearners(
                                    navigationArgs.observationId,
                                    0
                                )
                            } else {
                                // Use learners list from select learners view model for suggestion
                                selectLearnersViewModel.onResetLearnersSelection()
                                // Get suggestion learners
                                detailsViewModel.onGetSuggestionLearners(
                                    navigationArgs.observationId,
                                    selectLearnersViewModel.learners.value ?: listOf()
                                )
                            }
                            // Skips the disable step below, which would otherwise turn suggestion
                            // off again straight away.
                            return@observe
                        }
                    }
                    // Disable suggestion
                    detailsViewModel.onResetSuggestionLearners()
                    detailsViewModel.suggestionEnabled = false
                }
            })
        }

        detailsViewModel.downloadedMedia.observe(viewLifecycleOwner,
            { partialLocalMedia ->
                if (partialLocalMedia != null) {
                    // Cleared before opening so the same media is not opened again when the value
                    // is observed again.
                    detailsViewModel.onClearDownloaded()
                    openContent(
                        partialLocalMedia.observationId,
                        detailsViewModel.observationOverall?.observation?.serverId ?: 0,
                        partialLocalMedia.id.toInt(),
                        partialLocalMedia.isVideo,
                        isMediaEditEnabled,
                        isMediaEditEnabled
                    )
                }
            })

        detailsViewModel.downloadedAttachment.observe(viewLifecycleOwner,
            { mediaAttachment ->
                if (mediaAttachment != null) {
                    // Cleared before opening, for the same reason as downloaded media.
                    detailsViewModel.onClearDownloaded()
                    DocumentUtils.openContent(
                        requireContext(),
                        mediaAttachment.localPath
                    )
                }
            })

        detailsViewModel.spinner.observe(viewLifecycleOwner, {
            it?.let { show ->
                if (show) showProgressBar() else if (detailsViewModel.spinnerMediaAttach.value != true) hideProgressBar()
            }
        })

        detailsViewModel.spinnerMediaAttach.observe(viewLifecycleOwner, {
            it?.let { show ->
                if (show) showProgressBar() else if (detailsViewModel.spinner.value != true) hideProgressBar()
            }
        })

        detailsViewModel.spinnerDownloadAttachment.observe(viewLifecycleOwner, {
            if (it == true) {
                showDownloadAttachmentProgressBar()
            } else {
                hideDownloadAttachmentProgressBar()
            }
        })

        detailsViewModel.errors.observe(viewLifecycleOwner, { errorHandler ->
            errorHandler?.let {
                ErrorHandler.handleError(it, this)
                detailsViewModel.onErrorsShown()
            }
        })

        mNetworkViewModel.isConnected().observe(viewLifecycleOwner, {
            // Any non-null connectivity value, connected or not, is passed on.
            if (it != null) detailsViewModel.onNetworkStateChanged()
        })

        detailsViewModel.users.observe(viewLifecycleOwner, { users ->
            users?.let {
                val title = getString(R.string.filter_observers_title)
                val chooser = GenericSingleChooserDialog.newInstance(
                    title = title,
                    items = it
                )
                // Request code 1009 marks the observer chooser result returned to this fragment as
                // target.
                chooser.setTargetFragment(this, 1009)
                chooser.show(parentFragmentManager, "chooser_dialog")
            }
        })

        detailsViewModel.updateObservationDetails.observe(viewLifecycleOwner, {
            it?.let {
                // Cleared first so the event is handled once. A deleted observation leaves the
                // screen instead of rebinding.
                detailsViewModel.updateObservationDetails.value = null
                if (detailsViewModel.observationOverall?.observation?.isDeleted == true) {
                    onBackPressed()
                } else {
                    // Rebinds every binding expression so the layout shows the updated
                    // observation.
                    binding.invalidateAll()
                }
            }
        })

        detailsViewModel.objectivesLoaded.observe(viewLifecycleOwner, {
            it?.let {
                detailsViewModel.onObjectivesLoaded()
                binding.invalidateAll()
            }
        })

        detailsViewModel.nextStepObjectivesLoaded.observe(viewLifecycleOwner, {
            it?.let {
                detailsViewModel.onNextStepObjectivesLoaded()
                binding.invalidateAll()
            }
        })

        detailsViewModel.notesLoaded.observe(viewLifecycleOwner, {
            it?.let {
                detailsViewModel.onNotesLoaded()
                binding.invalidateAll()
            }
        })

        detailsViewModel.errorAttachMediaFile.observe(viewLifecycleOwner, {
            it?.let {
                detailsViewModel.errorAttachMediaFile.value = null
                showToast(it)
            }
        })

        detailsViewModel.suggestedLearners.observe(viewLifecycleOwner, {
            it?.let {
                // Drops results that are empty or that arrive after suggestion was turned off, and
                // leaves suggestion disabled.
                if (it.isEmpty() || !detailsViewModel.suggestionEnabled) {
                    // Reset suggestion
                    detailsViewModel.onResetSuggestionLearners()
                    detailsViewModel.suggestionEnabled = false
                    return@observe
                }
                // Learners are added without asking only when the option is ALWAYS_SUGGEST and the
                // suggestions hold no duplicates; otherwise the user picks from a dialog sorted by
                // name.
                if (AuthUtils.userSuggestionOption == SuggestionOptions.ALWAYS_SUGGEST.type &&
                    !detailsViewModel.isSuggestedLearnersHaveDuplicate()
                ) {
                    // Local add suggested learners
                    selectLearnersViewModel.onAddLearners(
                        it.toList(),
                        navigationArgs.observationId
                    )
                    // Enable flash
                    learnersAdapter.flashMode.set(true)
                    // Reset suggestion
                    detailsViewModel.onResetSuggestionLearners()
                    detailsViewModel.suggestionEnabled = false
                } else {
                    // Show chooser
                    val dialog = SuggestedLearnersDialog.newInstance(
                        ArrayList(it.sortedBy { learner -> learner.name }),
                    )
                    // Request code 1012 marks the suggested learners dialog result.
                    dialog.setTargetFragment(this, 1012)
                    dialog.show(parentFragmentManager, "selector_dialog")
                }
            }
        })

        // Each new learners list triggers a suggestion request only while suggestion is enabled.
        selectLearnersViewModel.learners.observe(viewLifecycleOwner, {
            it?.let {
                if (detailsViewModel.suggestionEnabled) {
                    // Get suggested learners only when suggestion was enabled
                    detailsViewModel.onGetSuggestionLearners(
                        navigationArgs.observationId,
                        it
                    )
                }
            }
        })

        selectLearnersViewModel.learnerEvent.observe(viewLifecycleOwner, {
            it?.let {
                selectLearnersViewModel.onResetLearnerEvent()
                // Get learners
                detailsViewModel.onGetLearners()
            }
        })

        detailsViewModel.fileSize.observe(viewLifecycleOwner, {
            it?.let {
                // The progress needs both values. One that is not known yet counts as 0.
                DownloadProgressBar.setProgress(detailsViewModel.fileSizeDownloaded.value ?: 0, it)
            }
        })

        detailsViewModel.fileSizeDownloaded.observe(viewLifecycleOwner, {
            it?.let {
                // Same pairing as the file size observer, with a missing total taken as 0.
                DownloadProgressBar.setProgress(it, detailsViewModel.fileSize.value ?: 0)
            }
        })
    }

    private fun hideProgressBar() = CustomProgressBar.hide()

    private fun showProgressBar() {
        // Resources.getColor with a theme argument exists only from API 23 (M). Older devices use
        // the deprecated single-argument call.
        CustomProgressBar.show(
            childFragmentManager, this, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                resources.getColor(R.color.grey, null)
            else resources.getColor(R.color.grey)
        )
    }

    private fun hideDownloadAttachmentProgressBar() = DownloadProgressBar.hide()

    private fun showDownloadAttachmentProgressBar() {
        DownloadProgressBar.show(childFragmentManager, this)
    }

    override fun downloadProgressBarBackPressed(): Boolean {
        // Cancels the running download request. Returning true marks the back press as handled.
        detailsViewModel.onCancelRequest()
        return true
    }

    companion object
}
