package com.selverex.tobap.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.selverex.tobap.R
import com.selverex.tobap.adapter.IImageSliderClickCallback
import com.selverex.tobap.adapter.IObservationLearnerClickCallback
import com.selverex.tobap.adapter.IObservationObjectiveClickCallback
import com.selverex.tobap.adapter.ISelectAttachmentClickCallback
import com.selverex.tobap.adapter.ImageSliderAdapter
import com.selverex.tobap.adapter.LearnersAdapter
import com.selverex.tobap.adapter.ObservationAttachmentsAdapter
import com.selverex.tobap.adapter.ObservationObjectivesAdapter
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.DocumentUtils
import com.selverex.tobap.databinding.FragmentObservationDetailsBinding
import com.selverex.tobap.db.entity.AttachmentEntity
import com.selverex.tobap.db.entity.LearnerEntity
import com.selverex.tobap.db.entity.ObjectiveEntity
import com.selverex.tobap.model.domain.AttachmentType
import com.selverex.tobap.model.viewmodel.LoginViewModel
import com.selverex.tobap.model.viewmodel.NetworkViewModel
import com.selverex.tobap.model.viewmodel.ObservationDetailsViewModel
import com.selverex.tobap.model.viewmodel.SelectLearnersViewModel
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.IOnLogoutListener
import com.selverex.tobap.ui.common.showToast
import com.selverex.tobap.view.CustomProgressBarView
import com.selverex.tobap.view.DownloadProgressBarView
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

class ObservationDetailsFragment : Fragment(),
    IBackButtonListener, View.OnClickListener,
    IImageSliderClickCallback, IOnLogoutListener,
    CustomProgressBarView.IBackPressed, DownloadProgressBarView.IBackPressed,
    CompoundButton.OnCheckedChangeListener {

    private lateinit var binding: FragmentObservationDetailsBinding
    private val detailsViewModel: ObservationDetailsViewModel by viewModel()
    private val selectLearnersViewModel: SelectLearnersViewModel by viewModel()

    private val mLoginViewModel: LoginViewModel by sharedViewModel()
    private val mNetworkViewModel: NetworkViewModel by sharedViewModel()

    private var imageSliderAdapter: ImageSliderAdapter? = null
    private var learnersAdapter: LearnersAdapter? = null
    private var objectivesAdapter: ObservationObjectivesAdapter? = null
    private var nextStepObjectivesAdapter: ObservationObjectivesAdapter? = null
    private var attachmentsAdapter: ObservationAttachmentsAdapter? = null

    private val navigationArgs: ObservationDetailsFragmentArgs by navArgs()

    private var learnersEditMode = ObservableBoolean(false)
    private var mCameraPath: String? = null

    private val selectAttachmentClickCallback = object : ISelectAttachmentClickCallback {
        override fun onClick(attachment: AttachmentEntity) {
            // Clicks arriving below STARTED, such as during a transition, are ignored so neither
            // requireContext nor navigation runs on a stopped fragment.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                try {
                    // Non-file attachments open their URL in a browser. Files open from a local
                    // copy that exists, otherwise they are downloaded from the URL. A file with
                    // neither shows the no-apps message.
                    if (attachment.type != AttachmentType.FILE.type) {
                        DocumentUtils.openBrowser(requireContext(), attachment.url)
                    } else if (attachment.localPath.isNotEmpty() && File(attachment.localPath).exists()) {
                        DocumentUtils.openContent(requireContext(), attachment.localPath)
                    } else if (attachment.url.isNotEmpty()) {
                        detailsViewModel.onDownloadAttachment(attachment)
                    } else {
                        val msg = getString(R.string.message_error_no_apps)
                        this@ObservationDetailsFragment.showToast(msg)
                    }
                } catch (e: Exception) {
                    // Any failure while opening is only printed, and the click otherwise has no
                    // effect.
                    e.printStackTrace()
                }
            }
        }
    }

    private val observationObjectiveClickCallback = object : IObservationObjectiveClickCallback {
        override fun onClick(objective: ObjectiveEntity, isNextStepObjectives: Boolean) {
            // Parents cannot edit objectives, so their clicks do nothing.
            if (AuthUtils.isParent()) {
                return
            }

            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                val observationId = navigationArgs.observationId
                // Server and school IDs fall back to 0 while the observation is not loaded yet.
                val serverId = detailsViewModel.observationOverall?.observation?.serverId ?: 0
                val schoolId = detailsViewModel.observationOverall?.observation?.schoolId ?: 0

                val action = ObservationDetailsFragmentDirections
                    .actionObservationDetailsFragmentToSelectObjectivesFragment(
                        observationId, serverId, schoolId, isNextStepObjectives, objective.id)
                findNavController().navigate(action)
            }
        }
    }

    private val observationLearnerClickCallback = object : IObservationLearnerClickCallback {
        override fun onClick(learner: LearnerEntity) {
            if (!detailsViewModel.editLearnersEnabled) {
                return
            }

            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                val observationId = navigationArgs.observationId
                val serverId = detailsViewModel.observationOverall?.observation?.serverId ?: 0
                val schoolId = detailsViewModel.observationOverall?.observation?.schoolId ?: 0
                val action = ObservationDetailsFragmentDirections
                    .actionObservationDetailsFragmentToSelectLearnersFragment(observationId, serverId, schoolId, learner.id)
                findNavController().navigate(action)
            }
        }

        // The long press is consumed whenever the fragment is started, even when learner editing
        // is disabled. It is passed on only below STARTED.
        override fun onLongClick(learner: LearnerEntity): Boolean {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                if (detailsViewModel.editLearnersEnabled) {
                    setLearnerEditMode(true)
                }
                return true
            }
            return false
        }

        override fun onDelete(learner: LearnerEntity) {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
                detailsViewModel.editLearnersEnabled) {
                // Removal requires both the STARTED state and learner editing to be enabled.
                detailsViewModel.onRemoveLearners(learner.id)
            }
        }
    }

    /**
     * Back presses on the progress overlay follow the fragment's own back handling.
     */
    override fun progressBarBackPressed(): Boolean {
        return onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        // Forces the host window to fill the screen each time the fragment starts.
        requireActivity().window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_observation_details, container, false)
        binding.lifecycleOwner = this
        binding.handler = this
        // The layout observes this shared ObservableBoolean, so setLearnerEditMode changes are
        // reflected without rebinding.
        binding.learnerEditMode = learnersEditMode
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews(view)
        // Wires views before observers so the adapters exist when the first observed values
        // arrive.
        initViewModelObservers()
    }

    /**
     * The progress bar is hidden on both view destruction and detach so it never outlives this
     * fragment.
     */
    override fun onDetach() {
        super.onDetach()
        hideProgressBar()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hideProgressBar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A non-null bundle means recreation. Only the camera path is restored, and the view
        // models are not re-initialised, so the data they already hold is kept.
        if (savedInstanceState != null) {
            mCameraPath = savedInstanceState.getString(CAMERA_PHOTO_PATH)
        } else {
            // Initialisation runs only on first creation, never on recreation.
            detailsViewModel.onInitData()
            selectLearnersViewModel.onInitData()
        }
    }

    private fun resetData() {
        detailsViewModel.observationOverall = null
        detailsViewModel.onClearUsers()
        detailsViewModel.onClearObservationData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the pending camera file path across recreation, so a photo taken while the
        // fragment was destroyed can still be located.
        outState.putString(CAMERA_PHOTO_PATH, mCameraPath)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Bound here rather than in onCreateView. This still happens before resetData and the
        // load.
        binding.detailsViewModel = detailsViewModel

        // Runs every time the view is recreated. Clearing the previous observation and users first
        // keeps stale rows from showing before the new load for this observationId finishes.
        resetData()
        detailsViewModel.loadObservationDetails(navigationArgs.observationId)

        subscribeUI(
            detailsViewModel.learners,
            detailsViewModel.mediaList,
            detailsViewModel.objectives,
            detailsViewModel.nextStepObjectives,
            detailsViewModel.attachments,
            detailsViewModel.onGetObservationSync(navigationArgs.observationId)
        )
    }

    companion object {
        private const val CAMERA_PHOTO_PATH = "camera_photo_path"
    }
}
