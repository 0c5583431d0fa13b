package com.selverex.tobap.ui.fragment

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.selverex.tobap.R
import com.selverex.tobap.adapter.IImageSliderClickCallback
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.DialogUtils
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.databinding.FragmentObservationDetailsBinding
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.NoteType
import com.selverex.tobap.model.domain.ParentSubmissionStatus
import com.selverex.tobap.model.domain.observationDeatilsMessage
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.IOnLogoutListener
import com.selverex.tobap.ui.common.showToast
import com.selverex.tobap.view.CustomProgressBarView
import com.selverex.tobap.view.DownloadProgressBarView
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Screen for one observation. It is its own click listener and routes every tap through onClick,
 * which also serves as the back-press, logout and toggle callback.
 */
class ObservationDetailsFragment : Fragment(), IBackButtonListener, View.OnClickListener,
    IImageSliderClickCallback, IOnLogoutListener , CustomProgressBarView.IBackPressed,
    DownloadProgressBarView.IBackPressed, CompoundButton.OnCheckedChangeListener {

    private lateinit var binding: FragmentObservationDetailsBinding


    // Routes a tapped view to its action.
    override fun onClick(clickedView: View?) {
        // A null view gives a null id, which matches no branch, so the tap does nothing.
        val itemId = clickedView?.id
        // Subject-less when: the first branch whose id matches wins and the rest are skipped.
        when {
            itemId == binding.toolbarLayout.toolbarUpButton.id || itemId == binding.toolbarLayout.toolbarSubTitle.id -> {
                onBackPressed()
            }

            itemId == binding.toolbarLayout.toolbarMenuIcon.id -> {
                showDeleteConfirmation()
            }

            itemId == binding.takePhotoImageView.id -> {
                // A media list that is not yet loaded counts as empty. Capture is allowed below 10
                // items, so 9 existing items permit one more and 10 show the limit toast.
                val mediaListSize = detailsViewModel.mediaList.value?.size ?: 0
                if (mediaListSize < 10) {
                    capturePhoto()

                } else {
                    showToast(this, getString(R.string.observation_details_message_max_media))
                }
            }
            itemId == binding.takeVideoImageView.id -> {
                val mediaListSize = detailsViewModel.mediaList.value?.size ?: 0
                if (mediaListSize < 10) {
                    captureVideo()

                } else {
                    showToast(this, getString(R.string.observation_details_message_max_media))
                }
            }

            itemId == binding.selectFromGalleryView.id -> {
                val mediaListSize = detailsViewModel.mediaList.value?.size ?: 0
                if (mediaListSize < 10) {
                    selectFromGallery()
                } else {
                    showToast(this, getString(R.string.observation_details_message_max_media))
                }
            }

            itemId == binding.observationDetailsBlockNotesLayout.notesArea.id || itemId == binding.observationDetailsBlockNotesLayout.seeAllNotesTextView.id -> {
                // Navigation is skipped unless the fragment is at least STARTED, so a tap
                // delivered while the screen is stopping does nothing.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    val observation = detailsViewModel.observationOverall?.observation
                    Logger.onLogEventThread(
                        LogType.OBSERVATION_DETAILS,
                        observationDeatilsMessage(
                            "Notes",
                            "opened",
                            observation?.id.toString(),
                            observation?.serverId.toString()
                        ),
                        Date()
                    )

                    // If the observation is not loaded yet, serverId and schoolId are passed as 0.
                    val action =
                        ObservationDetailsFragmentDirections.actionObservationDetailsFragmentToObservationNotesFragment(
                            navigationArgs.observationId,
                            observation?.serverId ?: 0,
                            observation?.schoolId ?: 0, NoteType.TEACHER.ordinal
                        )
                    findNavController().navigate(action)
                }
            }

            itemId == binding.observationDetailsBlockParentNotesLayout.parentNotesArea.id || itemId == binding.observationDetailsBlockParentNotesLayout.seeAllParentNotesTextView.id -> {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    val observation = detailsViewModel.observationOverall?.observation
                    // Parent notes are refused for a loaded observation whose schoolId is 0. The
                    // attention dialog asks for a learner to be selected first. A null observation
                    // is not stopped here and navigates with schoolId 0.
                    if(observation!=null && observation.schoolId==0) {
                        DialogUtils.showMessageWithOkButton(
                            requireContext(),
                            R.string.text_select_learner_before_add_notes,
                            R.string.text_attention
                        )
                        // Leaves onClick entirely, so nothing is logged and no navigation happens.
                        return
                    }

                    Logger.onLogEventThread(
                        LogType.OBSERVATION_DETAILS,
                        observationDeatilsMessage(
                            "Parent Notes",
                            "opened",
                            observation?.id.toString(),
                            observation?.serverId.toString()
                        ),
                        Date()
                    )
                    val action =
                        ObservationDetailsFragmentDirections.actionObservationDetailsFragmentToObservationNotesFragment(
                            navigationArgs.observationId,
                            observation?.serverId ?: 0,
                            observation?.schoolId ?: 0, NoteType.PARENT.ordinal
                        )
                    findNavController().navigate(action)
                }
            }
            // Date and time taps are ignored unless editing is enabled.
            itemId == binding.detailsTextDate.id -> {
                if (detailsViewModel.editEnabled) {
                    editDetailsDate()
                }
            }
            itemId == binding.detailsTextTime.id -> {
                if (detailsViewModel.editEnabled) {
                    editDetailsTime()
                }
            }

            itemId == binding.observationDetailsBlockLearnersLayout.addLearnersTextView.id || itemId == binding.observationDetailsBlockLearnersLayout.editLearnersTextView.id -> {
                // Learner editing is gated only by editLearnersEnabled. This branch does not check
                // the lifecycle state before navigating.
                if (!detailsViewModel.editLearnersEnabled) return
                val observation = detailsViewModel.observationOverall?.observation
                Logger.onLogEventThread(
                    LogType.OBSERVATION_DETAILS,
                    observationDeatilsMessage(
                        "Learners",
                        "opened",
                        observation?.id.toString(),
                        observation?.serverId.toString()
                    ),
                    Date()
                )
                val action =
                    ObservationDetailsFragmentDirections.actionObservationDetailsFragmentToSelectLearnersFragment(
                        navigationArgs.observationId,
                        observation?.serverId ?: 0,
                        observation?.schoolId ?:0,
                        0
                    )
                findNavController().navigate(action)
            }

            itemId == binding.observationDetailsBlockObjectivesLayout.addObjectivesTextView.id || itemId == binding.observationDetailsBlockObjectivesLayout.editObjectivesTextView.id -> {
                // Parents cannot open objectives. The tap is dropped before any logging.
                if (AuthUtils.isParent()) {
                    return
                }
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    val observation = detailsViewModel.observationOverall?.observation
                    Logger.onLogEventThread(
                        LogType.OBSERVATION_DETAILS,
                        observationDeatilsMessage(
                            "Objectives",
                            "opened",
                            observation?.id.toString(),
                            observation?.serverId.toString()
                        ),
                        Date()
                    )
                    // The same destination serves both objective lists. The flag is false here and
                    // true in the next-step branch below.
                    val action =
                        ObservationDetailsFragmentDirections.actionObservationDetailsFragmentToSelectObjectivesFragment(
                            navigationArgs.observationId,
                            observation?.serverId ?: 0,
                            observation?.schoolId ?: 0,
                            false, 0
                        )
                    findNavController().navigate(action)
                }
            }

            itemId == binding.observationDetailsBlockNextStepObjectivesLayout.addNextStepObjectivesTextView.id || itemId == binding.observationDetailsBlockNextStepObjectivesLayout.editNextStepObjectivesTextView.id -> {
                if (AuthUtils.isParent()) {
                    return
                }

                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    val observation = detailsViewModel.observationOverall?.observation
                    Logger.onLogEventThread(
                        LogType.OBSERVATION_DETAILS,
                        observationDeatilsMessage(
                            "Next Step Objectives",
                            "opened",
                            observation?.id.toString(),
                            observation?.serverId.toString()
                        ),
                        Date()
                    )

                    // Same destination as the objectives branch, with the flag set to true.
                    val action =
                        ObservationDetailsFragmentDirections.actionObservationDetailsFragmentToSelectObjectivesFragment(
                            navigationArgs.observationId,
                            observation?.serverId ?: 0,
                            observation?.schoolId ?: 0,
                            true, 0
                        )
                    findNavController().navigate(action)
                }
            }

            // Clicks on the blank view are consumed without any action
            itemId == binding.blankView.id -> {
            }

            // Offline mode is checked before connectivity, so an expired session shows its own
            // message even when the network is up. Revert needs a live connection.
            itemId == binding.buttonRevert.id -> {
                if(AuthUtils.isOfflineMode()) {
                    showToast(this,getString(R.string.error_message_session_expired))
                } else {
                    if (NetworkUtils.isConnected()) {
                        showRevertConfirmation(updateName)
                    } else {
                        showToast(this,getString(R.string.error_message_action_not_available_offline))
                    }
                }

            }

            // Same checks and order as revert: session first, then connectivity.
            itemId == binding.buttonOverwrite.id -> {
                if(AuthUtils.isOfflineMode()) {
                    showToast(this,getString(R.string.error_message_session_expired))
                } else {
                    if (NetworkUtils.isConnected()) {
                        showOverwriteConfirmation(updateName)
                    } else {
                        showToast( this,getString(R.string.error_message_action_not_available_offline))
                    }
                }
            }

            // Deletes at once with no confirmation, unlike the toolbar menu icon, which asks
            // first.
            itemId == binding.buttonDelete.id -> {
                val observation = detailsViewModel.observationOverall?.observation
                // Logged before the delete call, while the observation's ids are still readable
                // from the view model.
                Logger.onLogEventThread(
                    LogType.OBSERVATION_DETAILS,
                    observationDeatilsMessage(
                        "Observation",
                        "deleted",
                        observation?.id.toString(),
                        observation?.serverId.toString()
                    ),
                    Date()
                )
                detailsViewModel.onDeleteObservationImmediately()
            }

            // The user list is fetched only when observed-by editing is allowed. Otherwise the tap
            // is ignored.
            itemId == binding.detailsTextObservedBy.id -> {
                if (detailsViewModel.editObservedByEnabled) {
                    detailsViewModel.onGetUsers()
                }
            }

            // Leaves learner edit mode without navigating.
            itemId ==  binding.observationDetailsBlockLearnersLayout.doneLearnersTextView.id -> {
                setLearnerEditMode(false)
            }

            itemId ==  binding.buttonApprove.id -> {
                val observation = detailsViewModel.observationOverall?.observation
                Logger.onLogEventThread(
                    LogType.OBSERVATION_DETAILS,
                    observationDeatilsMessage(
                        "Observation",
                        "approve",
                        observation?.id.toString(),
                        observation?.serverId.toString()
                    ),
                    Date()
                )
                // The status must be written before onObservationDetailsChanged so the change
                // carries it. If the observation is null, the write is skipped but the pending
                // flag is still cleared and the change still fires.
                detailsViewModel.observationOverall?.observation?.parentSubmissionStatus = ParentSubmissionStatus.APPROVED.status
                detailsViewModel.isObservationPending.set(false)
                detailsViewModel.onObservationDetailsChanged()
            }

            itemId ==  binding.buttonReject.id -> {
                val observation = detailsViewModel.observationOverall?.observation
                Logger.onLogEventThread(
                    LogType.OBSERVATION_DETAILS,
                    observationDeatilsMessage(
                        "Observation",
                        "reject",
                        observation?.id.toString(),
                        observation?.serverId.toString()
                    ),
                    Date()
                )
                // Same order as approve, with the rejected status.
                detailsViewModel.observationOverall?.observation?.parentSubmissionStatus = ParentSubmissionStatus.REJECTED.status
                detailsViewModel.isObservationPending.set(false)
                detailsViewModel.onObservationDetailsChanged()
            }

            itemId ==  binding.tooltipObservedBy.id -> {
                val observation = detailsViewModel.observationOverall?.observation
                // A missing creation date falls back to the current time.
                val date: Date = observation?.createdDate ?: Date()
                // Uses the device locale, with a two-digit day, short month name and four-digit
                // year. The time uses 12-hour clock with the AM/PM marker attached and no space.
                val createdDate =
                    SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date)
                val createdTime =
                    SimpleDateFormat("hh:mma", Locale.getDefault()).format(date)

                val createdName =  observation?.creatorName
                val tooltipText = getString(R.string.details_tool_tip_info,createdName,createdDate,createdTime)

                // A custom content view is needed to apply the app font and colours. Its size is
                // in dip, so it does not follow the user's font-scale setting.
                val contentView = TextView(requireContext()).apply {
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.textColorBlack))
                    setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.tooltip_background_color
                        )
                    )
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    typeface = ResourcesCompat.getFont(
                        requireContext(),
                        R.font.family_nunito
                    )
                }

                // The arrow uses the same colour as the content background so the two read as one
                // shape.
                val tooltip =
                    SimpleTooltip.Builder(requireContext())
                       .anchorView(binding.tooltipObservedBy)
                        .text(tooltipText)
                        .gravity(Gravity.BOTTOM)
                        .arrowColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.tooltip_background_color
                            )
                        )
                        .contentView(contentView)
                        .margin(R.dimen.tool_tip_margin)
                        .padding(R.dimen.tool_tip_padding)
                        .build()
                tooltip.show()
            }

            itemId ==  binding.detailsLabelObservedBy.id -> {
                val observation = detailsViewModel.observationOverall?.observation
                // The label shows the tooltip only when the creator and the observer differ. If
                // both ids are null they compare equal and nothing is shown.
                if(observation?.createdById != observation?.observedById){
                    // performClick runs the tooltip view's own click listener, so the tooltip is
                    // built in one place.
                    binding.tooltipObservedBy.performClick()
                }
            }

            itemId ==  binding.detailsTextTags.id -> {
                val observation = detailsViewModel.observationOverall?.observation
                Logger.onLogEventThread(
                    LogType.OBSERVATION_DETAILS,
                    observationDeatilsMessage(
                        "Observation Tags",
                        "opened",
                        observation?.id.toString(),
                        observation?.serverId.toString()
                    ),
                    Date()
                )
               findNavController().navigate(ObservationDetailsFragmentDirections.actionObservationDetailsFragmentToObservationTagsFragment(navigationArgs.observationId))
            }
        }
    }

}
