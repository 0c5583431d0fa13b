package com.selverex.tobap.ui.fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.view.View
import android.widget.CompoundButton
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import com.selverex.tobap.R
import com.selverex.tobap.adapter.IImageSliderClickCallback
import com.selverex.tobap.adapter.setDateOnly
import com.selverex.tobap.adapter.setTimeOnly
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.toFullUTC
import com.selverex.tobap.databinding.FragmentObservationDetailsBinding
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.observationDeatilsMessage
import com.selverex.tobap.model.response.SyncDataResponse
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.IOnLogoutListener
import com.selverex.tobap.view.CustomProgressBarView
import com.selverex.tobap.view.DownloadProgressBarView
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Date

@AndroidEntryPoint
class ObservationDetailsFragment : Fragment(), IBackButtonListener, View.OnClickListener,
    IImageSliderClickCallback, IOnLogoutListener, CustomProgressBarView.IBackPressed,
    DownloadProgressBarView.IBackPressed, CompoundButton.OnCheckedChangeListener {

    private lateinit var navController: NavController
    private lateinit var binding: FragmentObservationDetailsBinding
    private lateinit var onBackPressedCallback: OnBackPressedCallback
    private val args: ObservationDetailsFragmentArgs by navArgs()

    /**
     * This is scoped to the activity, so the observation being edited is shared with the activity
     * and outlives this fragment's view.
     */
    private val detailsViewModel: ObservationDetailsViewModel by activityViewModels()


    /**
     * Created on first use, since creation needs the fragment to be attached.
     */
    private val progressView: CustomProgressBarView by lazy { CustomProgressBarView.create(this) }

    private val progressDownloadView: DownloadProgressBarView by lazy {
        DownloadProgressBarView.create(
            this
        )
    }

    @SuppressLint("DefaultLocale")
    private fun getUpdateName(): String {
        // Any failure here, such as an empty error list, a message that isn't valid JSON or a
        // missing field, falls back to the anonymous name, so the dialog always gets a name to
        // show.
        return try {
            // Only the first error is read, and its message is expected to hold a serialized
            // ErrorData object rather than plain text.
            var name = detailsViewModel.getObservationOverall()?.errors?.let {
                Gson().fromJson(
                    it[0].message, SyncDataResponse.ErrorData::class.java
                ).updatedByName
            }
            if (name == null) {
                name = getString(R.string.error_message_name_anonymous)
            }
            name
        } catch (ex: Exception) {
            getString(R.string.error_message_name_anonymous)
        }
    }

    private fun showOverwriteConfirmation(name: String) {
        val builder = AlertDialog.Builder(
            requireContext(),
            R.style.Theme_AppCompat_Light_Dialog_Alert
        )
        builder.setMessage(getString(R.string.error_message_overwrite_observation, name))
            .setTitle(R.string.parent_message_confirm_dialog_title)

        // The log entry is written before the action runs. A missing observation logs its ids as
        // the text "null".
        builder.setPositiveButton(R.string.text_continue) { _, _ ->
            Logger.onLogEventThread(
                LogType.OBSERVATION_DETAILS, observationDeatilsMessage(
                    "Observation", "overwritten",
                    detailsViewModel.getObservationOverall()?.observation?.id.toString(),
                    detailsViewModel.getObservationOverall()?.observation?.serverId.toString()
                ), Date()
            )
            // Keeps the local copy and pushes it to the server at once, in place of the version
            // the other user saved.
            detailsViewModel.onSyncObservationImmediately()
        }
        builder.setNegativeButton(R.string.text_cancel) { _, _ -> }

        val dialog = builder.create()
        dialog.show()
    }

    private fun showRevertConfirmation(name: String) {
        val builder = AlertDialog.Builder(
            requireContext(),
            R.style.Theme_AppCompat_Light_Dialog_Alert
        )
        builder.setMessage(getString(R.string.error_message_revert_observation, name))
            .setTitle(R.string.parent_message_confirm_dialog_title)

        builder.setPositiveButton(R.string.text_continue) { _, _ ->
            Logger.onLogEventThread(
                LogType.OBSERVATION_DETAILS, observationDeatilsMessage(
                    "Observation", "reverted",
                    detailsViewModel.getObservationOverall()?.observation?.id.toString(),
                    detailsViewModel.getObservationOverall()?.observation?.serverId.toString()
                ), Date()
            )
            // Drops local edits in favour of the server copy, which is the reverse of the
            // overwrite path.
            detailsViewModel.onRevertObservationImmediately()
        }
        builder.setNegativeButton(R.string.text_cancel) { _, _ -> }

        val dialog = builder.create()
        dialog.show()
    }

    private fun editDetailsDate() {
        val calendar = Calendar.getInstance()
        // With no observation loaded the picker opens on the current date. The label still
        // changes, but the ?. chain below stores nothing.
        calendar.time = detailsViewModel.getObservationOverall()?.observation?.experienceDate ?: Date()
        val day = calendar[Calendar.DATE]
        val month = calendar[Calendar.MONTH]
        val year = calendar[Calendar.YEAR]
        val dialog = DatePickerDialog(requireContext(),
            { _, year1, month1, dayOfMonth ->
                calendar[year1, month1] = dayOfMonth
                binding.detailsTextDate.setDateOnly(
                    calendar.time
                )
                // The new date must be stored on the observation before
                // onObservationDetailsChanged runs, so that the change handler sees it.
                detailsViewModel.getObservationOverall()?.observation?.experienceDate =
                    calendar.time
                detailsViewModel.onObservationDetailsChanged()
                Logger.onLogEventThread(
                    LogType.OBSERVATION_DETAILS, observationDeatilsMessage(
                        "Date changed", toFullUTC(calendar.time),
                        detailsViewModel.getObservationOverall()?.observation?.id.toString(),
                        detailsViewModel.getObservationOverall()?.observation?.serverId.toString()
                    ), Date()
                )
            }, year, month, day)
        dialog.setTitle("Select Date")
        dialog.show()
    }

    private fun editDetailsTime() {
        val calendar = Calendar.getInstance()
        calendar.time = detailsViewModel.getObservationOverall()?.observation?.experienceDate ?: Date()
        val day = calendar[Calendar.DATE]
        val month = calendar[Calendar.MONTH]
        val year = calendar[Calendar.YEAR]
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        val mTimePicker = TimePickerDialog(context,
            { _, hourOfDay, minuteOfHour ->
                calendar[year, month, day, hourOfDay] = minuteOfHour
                binding.detailsTextTime.setTimeOnly(
                    calendar.time
                )
                detailsViewModel.getObservationOverall()?.observation?.experienceDate =
                    calendar.time
                detailsViewModel.onObservationDetailsChanged()
                Logger.onLogEventThread(
                    LogType.OBSERVATION_DETAILS, observationDeatilsMessage(
                        "Time changed", toFullUTC(calendar.time),
                        detailsViewModel.getObservationOverall()?.observation?.id.toString(),
                        detailsViewModel.getObservationOverall()?.observation?.serverId.toString()
                    ), Date()
                )
            }, hour, minute, false)
        mTimePicker.setTitle("Select Time")
        mTimePicker.show()
    }

    private fun showDeleteConfirmation() {
        val builder = AlertDialog.Builder(
            requireContext(),
            R.style.Theme_AppCompat_Light_Dialog_Alert
        )
        builder.setMessage(R.string.message_observation_delete_question)
            .setTitle(R.string.message_are_you_sure)

        builder.setPositiveButton(R.string.text_delete) { _, _ ->
            Logger.onLogEventThread(
                LogType.OBSERVATION_DETAILS, observationDeatilsMessage(
                    "Observation", "deleted",
                    detailsViewModel.getObservationOverall()?.observation?.id.toString(),
                    detailsViewModel.getObservationOverall()?.observation?.serverId.toString()
                ), Date()
            )
            // Deleting only sets a flag on the observation. The removal itself is left to the
            // change handler.
            detailsViewModel.getObservationOverall()?.observation?.apply {
                deleted = true
            }
            detailsViewModel.onObservationDetailsChanged()

        }
        builder.setNegativeButton(R.string.text_cancel) { _, _ -> }

        val dialog = builder.create()
        dialog.show()
    }

    private fun showParentShareConfirmation() {
        val builder = AlertDialog.Builder(
            requireContext(),
            R.style.Theme_AppCompat_Light_Dialog_Alert
        )
        val dialogMessage: Int
        // The wording depends on whether shared observations go through a review step first.
        if (detailsViewModel.parentShareReviewProcessEnabled) {
            dialogMessage =
                R.string.parent_share_with_review_process_confirm_dialog_message
        } else {
            dialogMessage = R.string.parent_share_confirm_dialog_message
        }
        builder.setMessage(dialogMessage)
            .setTitle(R.string.parent_share_confirm_dialog_title)

        builder.setPositiveButton(R.string.text_continue) { _, _ ->
            Logger.onLogEventThread(
                LogType.OBSERVATION_DETAILS, observationDeatilsMessage(
                    "Parent share", "true",
                    detailsViewModel.getObservationOverall()?.observation?.id.toString(),
                    detailsViewModel.getObservationOverall()?.observation?.serverId.toString()
                ), Date()
            )
            // Only true is ever set here. Turning the switch off is not handled in this method.
            detailsViewModel.getObservationOverall()?.observation?.apply {
                parentShare = true
            }
            detailsViewModel.onObservationDetailsChanged()

        }
        builder.setNegativeButton(R.string.text_cancel) { _, _ ->
            // Update switch back to false because the user canceled the action
            binding.parentShareSwitch.isChecked = false
        }

        builder.setOnCancelListener {
            // Update switch back to false because the user canceled the dialog
            binding.parentShareSwitch.isChecked = false
        }

        val dialog = builder.create()
        dialog.show()
    }
}
