package com.selverex.tobap.ui.fragment

import android.content.ActivityNotFoundException
import android.view.View
import android.widget.CompoundButton
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selverex.tobap.R
import com.selverex.tobap.adapter.IImageSliderClickCallback
import com.selverex.tobap.adapter.IObservationLearnerClickCallback
import com.selverex.tobap.adapter.IObservationObjectiveClickCallback
import com.selverex.tobap.adapter.ISelectAttachmentClickCallback
import com.selverex.tobap.adapter.ImageSliderAdapter
import com.selverex.tobap.adapter.LearnersAdapter
import com.selverex.tobap.adapter.ObservationAttachmentsAdapter
import com.selverex.tobap.adapter.ObservationObjectivesAdapter
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.ScreenInfo
import com.selverex.tobap.databinding.FragmentObservationDetailsBinding
import com.selverex.tobap.db.entity.MediaEntity
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.observationDeatilsMessage
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.IOnLogoutListener
import com.selverex.tobap.ui.common.showToast
import com.selverex.tobap.view.CustomProgressBarView
import com.selverex.tobap.view.DownloadProgressBarView
import com.smarteist.autoimageslider.SliderView
import java.io.File
import java.util.Date

class ObservationDetailsFragment : Fragment(), IBackButtonListener,
    View.OnClickListener,
    IImageSliderClickCallback,
    IOnLogoutListener,
    CustomProgressBarView.IBackPressed,
    DownloadProgressBarView.IBackPressed,
    CompoundButton.OnCheckedChangeListener {

    private lateinit var binding: FragmentObservationDetailsBinding

    private lateinit var objectivesAdapter: ObservationObjectivesAdapter
    private lateinit var nextStepObjectivesAdapter: ObservationObjectivesAdapter
    private lateinit var imageSliderAdapter: ImageSliderAdapter
    private lateinit var attachmentsAdapter: ObservationAttachmentsAdapter
    private lateinit var learnersAdapter: LearnersAdapter
    private lateinit var selectAttachmentClickCallback: ISelectAttachmentClickCallback
    private lateinit var observationObjectiveClickCallback: IObservationObjectiveClickCallback
    private lateinit var observationLearnerClickCallback: IObservationLearnerClickCallback
    private lateinit var learnersEditMode : ObservableBoolean


    private fun initViews(view: View) {
        val isTeacher = getDetailsViewModel().isTeacher
        if (isTeacher) {
            // Teachers get the learners block moved to where the attachments block sits
            val currentIndex: Int = binding.rootLinearLayout.indexOfChild(binding.observationDetailsBlockLearnersLayout.learnersLayout)
            val destIndex: Int = binding.rootLinearLayout.indexOfChild(binding.observationDetailsBlockAttachmentsLayout.attachmentLayout)
            binding.rootLinearLayout.removeViewAt(currentIndex)
            binding.rootLinearLayout.addView(binding.observationDetailsBlockLearnersLayout.learnersLayout, destIndex)
        }
        // learnersEditMode is lateinit and must be assigned before initViews runs. Each init
        // starts with learners edit mode off.
        learnersEditMode.set(false)

        initSliderView(view)
        initLearnersView()
        initObjectivesView()
        initNextStepObjectivesView()
        initAttachmentsView()

        binding.blankView.setOnClickListener(this)
        // The blank overlay swallows all touches
        binding.blankView.setOnTouchListener { v, event -> true }
        // The switch listeners are attached only for teachers, so for other users toggling these
        // switches never reaches onCheckedChanged.
        if (AuthUtils.isTeacher()) {
            binding.parentShareSwitch.setOnCheckedChangeListener(this)
            binding.observationDetailsBlockMoreLayout.draftSwitch.setOnCheckedChangeListener(this)
        }

    }

    private fun initSliderView(view: View) {
        val sliderView = view.findViewById<SliderView>(R.id.observation_images)
        imageSliderAdapter = ImageSliderAdapter(this)
        sliderView.setSliderAdapter(imageSliderAdapter)
    }

    override fun onClick(media: MediaEntity) {
        try {
            // Checking isNotEmpty first avoids building a File from an empty path. Only an
            // existing local copy opens the viewer directly.
            if (media.localPath.isNotEmpty() && File(media.localPath).exists()) {
                openContent(
                    media.observationId,
                    getDetailsViewModel().observationOverall?.observation?.serverId ?: 0,
                    media.id.toInt(),
                    media.isVideo,
                    isMediaEditEnabled(),
                    isMediaEditEnabled()
                )
            } else {
                // With no local copy, a remote path triggers a download. With neither path, the
                // user only gets a toast.
                when (media.externalPath.isNotEmpty()) {
                    true -> {
                        getDetailsViewModel().onDownloadMedia(media)
                    }
                    else ->
                        showToast(
                            this,
                            getString(R.string.message_error_no_apps)
                        )
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun isMediaEditEnabled(): Boolean {
        return getDetailsViewModel().editEnabled
    }

    private fun openContent(observationId : Long, serverId: Int, mediaId: Int, isVideo: Boolean, isDeleteEnabled: Boolean, isBlurEnabled: Boolean) {
        // The log entry is written before navigating. A missing observation logs the ids as the
        // string "null".
        Logger.onLogEventThread(
            LogType.OBSERVATION_DETAILS,
            observationDeatilsMessage(
                "Media",
                "opened",
                getDetailsViewModel().observationOverall?.observation?.id.toString(),
                getDetailsViewModel().observationOverall?.observation?.serverId.toString()
            ),
            Date()
        )
        try {
            val action =
                ObservationDetailsFragmentDirections.actionObservationDetailsFragmentToMediaViewerFragment(
                    observationId,
                    serverId,
                    mediaId,
                    isVideo,
                    isDeleteEnabled,
                    isBlurEnabled
                )
            findNavController().navigate(action)
        } catch (e: ActivityNotFoundException) {
            showToast(this, getString(R.string.message_error_no_apps))
        }
    }

    private fun initLearnersView() {
        // Usable row width is the screen width minus the outer margin on both sides, e.g. 1080 -
        // 16*2 = 1048px.
        val width: Float =
            ScreenInfo.getWidthPixels(requireActivity()) - resources.getDimension(R.dimen.select_user_margin) * 2
        // Each cell gets its share of the row minus its own margin on both sides, e.g. 1048 / 4 -
        // 8*2 = 246px. toInt truncates any fraction.
        val userViewSize: Int = (width / resources.getInteger(R.integer.users_view_span_count) - resources.getDimension(
            R.dimen.select_user_item_margin
        ) * 2).toInt()
        learnersAdapter = LearnersAdapter(userViewSize, observationLearnerClickCallback)
        binding.observationDetailsBlockLearnersLayout.learnersRecyclerView.setLayoutManager(
            GridLayoutManager(
                context,
                resources.getInteger(R.integer.users_view_span_count),
                RecyclerView.VERTICAL,
                false
            )
        )
        binding.observationDetailsBlockLearnersLayout.learnersRecyclerView.setAdapter(
            learnersAdapter
        )
    }

    private fun initAttachmentsView() {
        attachmentsAdapter = ObservationAttachmentsAdapter(selectAttachmentClickCallback)
        binding.observationDetailsBlockAttachmentsLayout.attachmentsRecyclerView.setLayoutManager(
            LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false
            )
        )
        binding.observationDetailsBlockAttachmentsLayout.attachmentsRecyclerView.setAdapter(
            attachmentsAdapter
        )
    }

    private fun initObjectivesView() {
        objectivesAdapter = ObservationObjectivesAdapter(observationObjectiveClickCallback)
        binding.observationDetailsBlockObjectivesLayout.objectivesRecyclerView.setLayoutManager(
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        )
        binding.observationDetailsBlockObjectivesLayout.objectivesRecyclerView.setAdapter(
            objectivesAdapter
        )
    }

    private fun initNextStepObjectivesView() {
        // This adapter shares one click callback with the main objectives list, so clicks from
        // both lists arrive at the same handler.
        nextStepObjectivesAdapter = ObservationObjectivesAdapter(observationObjectiveClickCallback)
        binding.observationDetailsBlockNextStepObjectivesLayout.nextStepObjectivesRecyclerView.setLayoutManager(
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        )
        binding.observationDetailsBlockNextStepObjectivesLayout.nextStepObjectivesRecyclerView.setAdapter(
            nextStepObjectivesAdapter
        )
    }

}
