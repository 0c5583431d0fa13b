/*
 * Shows one observation and lets the user edit it: a media slider, a learners grid, objective and
 * next-step objective lists, attachments, notes, draft and parent-share switches, and the
 * observer, date and time fields. `onCreate` initialises the two fragment-scoped view models.
 * `onViewCreated` builds the adapters and registers the event observers. `onActivityCreated`
 * resets and loads the observation and feeds the adapters from `LiveData`, so the adapters must
 * exist before it runs. Most edits change `detailsViewModel.observationOverall.observation` in
 * place and then call `onObservationDetailsChanged`. Other screens are opened through navigation
 * actions that carry observationId, serverId and schoolId; their results come back as navigation
 * results ("selected_media", "notes_changed") or through `onActivityResult` request codes 1003,
 * 1004, 1009 and 1012.
 */
package com.selverex.tobap.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.selverex.tobap.R
import com.selverex.tobap.adapter.IImageSliderClickCallback
import com.selverex.tobap.adapter.IObservationLearnerClickCallback
import com.selverex.tobap.adapter.IObservationObjectiveClickCallback
import com.selverex.tobap.adapter.ISelectAttachmentClickCallback
import com.selverex.tobap.adapter.ImageSliderAdapter
import com.selverex.tobap.adapter.LearnersAdapter
import com.selverex.tobap.adapter.ObservationAttachmentsAdapter
import com.selverex.tobap.adapter.ObservationObjectivesAdapter
import com.selverex.tobap.adapter.setDateOnly
import com.selverex.tobap.adapter.setTimeOnly
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.CommonUtils
import com.selverex.tobap.common.utility.DialogUtils
import com.selverex.tobap.common.utility.DocumentUtils
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.common.utility.PermissionsUtils
import com.selverex.tobap.common.utility.ScreenInfo
import com.selverex.tobap.common.utility.getVideoDuration
import com.selverex.tobap.common.utility.toFullUTC
import com.selverex.tobap.databinding.FragmentObservationDetailsBinding
import com.selverex.tobap.db.entity.AttachmentEntity
import com.selverex.tobap.db.entity.LearnerEntity
import com.selverex.tobap.db.entity.MediaEntity
import com.selverex.tobap.db.entity.ObjectiveEntity
import com.selverex.tobap.model.domain.AttachmentType
import com.selverex.tobap.model.domain.Learner
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.NoteType
import com.selverex.tobap.model.domain.ObservationStatus
import com.selverex.tobap.model.domain.ParentSubmissionStatus
import com.selverex.tobap.model.domain.SuggestionOptions
import com.selverex.tobap.model.domain.message
import com.selverex.tobap.model.domain.observationDeatilsMessage
import com.selverex.tobap.model.response.SyncDataResponse
import com.selverex.tobap.model.viewmodel.LoginViewModel
import com.selverex.tobap.model.viewmodel.NetworkViewModel
import com.selverex.tobap.model.viewmodel.ObservationDetailsViewModel
import com.selverex.tobap.model.viewmodel.SelectLearnersViewModel
import com.selverex.tobap.ui.common.ErrorHandler
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.IOnLogoutListener
import com.selverex.tobap.ui.common.getNavigationResultLiveData
import com.selverex.tobap.ui.common.resetNavigationResult
import com.selverex.tobap.ui.common.showAlertDialog
import com.selverex.tobap.ui.common.showToast
import com.selverex.tobap.view.CustomProgressBar
import com.selverex.tobap.view.CustomProgressBarView
import com.selverex.tobap.view.DownloadProgressBar
import com.selverex.tobap.view.DownloadProgressBarView
import com.selverex.tobap.view.chooser.GenericChooserItem
import com.selverex.tobap.view.chooser.GenericSingleChooserDialog
import com.selverex.tobap.view.chooser.SuggestedLearnersDialog
import com.smarteist.autoimageslider.SliderView
import dagger.hilt.android.AndroidEntryPoint
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The fragment implements the click, back-press, logout and checked-change interfaces itself, so
 * it can be handed directly as the handler to the data binding, the slider adapter, the two
 * progress dialogs and the two switches. Every `View` tap arrives in the single `onClick(View?)`,
 * and every switch change arrives in `onCheckedChanged`.
 */
@AndroidEntryPoint
class ObservationDetailsFragment : Fragment(),
    IBackButtonListener, View.OnClickListener,
    IImageSliderClickCallback, IOnLogoutListener,
    CustomProgressBarView.IBackPressed, DownloadProgressBarView.IBackPressed,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Inflated in `onCreateView`. Because it is `lateinit`, every observer and click handler that
     * touches it relies on the view having been created first.
     */
    private lateinit var binding: FragmentObservationDetailsBinding
    /**
     * Fragment-scoped through Koin. It holds the loaded observation in `observationOverall`, and
     * the edit handlers below change that object directly before asking the view model to persist
     * it.
     */
    private val detailsViewModel: ObservationDetailsViewModel by viewModel()
    /**
     * Supplies the learner list used for suggestions and performs the local adding of suggested
     * learners; its `learners` and `learnerEvent` streams are observed in
     * `initViewModelObservers`.
     */
    private val selectLearnersViewModel: SelectLearnersViewModel by viewModel()

    /**
     * Activity-scoped through Koin `sharedViewModel`, so it is the same instance other fragments
     * of the host activity see; it is used only for the logout and deprecated-version callbacks.
     */
    private val mLoginViewModel: LoginViewModel by sharedViewModel()
    /**
     * Shared with the activity; its `isConnected` stream is forwarded to
     * `detailsViewModel.onNetworkStateChanged`.
     */
    private val mNetworkViewModel: NetworkViewModel by sharedViewModel()

    /**
     * Each adapter is created by its `init*View` method from `initViews`, and `subscribeUI` later
     * pushes `LiveData` contents into it, so `initViews` has to run before `onActivityCreated`.
     */
    private lateinit var objectivesAdapter: ObservationObjectivesAdapter
    private lateinit var nextStepObjectivesAdapter: ObservationObjectivesAdapter
    private lateinit var imageSliderAdapter: ImageSliderAdapter
    private lateinit var attachmentsAdapter: ObservationAttachmentsAdapter
    private lateinit var learnersAdapter: LearnersAdapter

    private val navigationArgs: ObservationDetailsFragmentArgs by navArgs()

    /**
     * This same instance is handed to the binding in `onCreateView`, so the layout sees changes
     * made through `set()`. `setLearnerEditMode` keeps it in step with the learners adapter's own
     * `editMode`.
     */
    private var learnersEditMode = ObservableBoolean(false)
    /**
     * Holds the file path returned by `DocumentUtils.takeMedia` for a camera capture. It is nulled
     * before gallery selection and before each capture attempt, survives recreation via
     * `onSaveInstanceState`/`onCreate`, and is read in `onActivityResult`, where a null or empty
     * value marks the result as a gallery pick.
     */
    private var mCameraPath: String? = null

    private lateinit var navController: NavController
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private val progressView: CustomProgressBarView by lazy { CustomProgressBarView.newInstance(resources.getColor(R.color.grey, null)) }

    private val progressDownloadView: DownloadProgressBarView by lazy {
        DownloadProgressBarView.newInstance(
        )
    }

    /**
     * Chooses how to open a tapped attachment. Any type other than FILE goes to the browser with
     * its URL. A FILE whose local copy exists is opened from disk. A FILE with only a URL is
     * downloaded, and the `downloadedAttachment` observer opens it once the download finishes. A
     * FILE with neither shows the no-apps toast.
     */
    private val selectAttachmentClickCallback = object : ISelectAttachmentClickCallback {
        override fun onClick(attachment: AttachmentEntity) {
            // Taps that arrive while the fragment is below STARTED are ignored, so
            // `requireContext` and `DocumentUtils` are only reached while the screen is visible.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                try {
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
                    // Any failure while opening is only printed; the tap then has no visible
                    // effect.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Parents cannot change objectives, so the callback returns before navigating. For others, the
     * tapped objective's id and the list flag are forwarded, so the selection screen knows which
     * objective and which of the two lists (regular or next-step) was tapped.
     */
    private val observationObjectiveClickCallback = object : IObservationObjectiveClickCallback {
        override fun onClick(objective: ObjectiveEntity, isNextStepObjectives: Boolean) {
            if (AuthUtils.isParent) {
                return
            }

            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                val observationId = navigationArgs.observationId
                // serverId and schoolId fall back to 0 when the observation has not been loaded
                // yet; observationId always comes from the navigation arguments.
                val serverId = detailsViewModel.observationOverall?.observation?.serverId ?: 0
                val schoolId = detailsViewModel.observationOverall?.observation?.schoolId ?: 0

                val action = ObservationDetailsFragmentDirections
                    .actionObservationDetailsFragmentToSelectObjectivesFragment(
                        observationId, serverId, schoolId, isNextStepObjectives, objective.id)
                findNavController().navigate(action)
            }
        }
    }

    /**
     * Learner taps are ignored unless `detailsViewModel.editLearnersEnabled` is set; that flag
     * gates opening the learner picker, entering edit mode and deleting.
     */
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

        // The long press is reported as consumed (true) whenever the fragment is at least STARTED,
        // even when editing is disabled and nothing changes; below STARTED it returns false so the
        // view can handle it.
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
                // Removal goes straight to the view model with no confirmation dialog.
                detailsViewModel.onRemoveLearners(learner.id)
            }
        }
    }

    /**
     * Back on the generic progress dialog behaves like the screen's own back: it cancels the
     * pending request and pops this destination.
     */
    override fun progressBarBackPressed(): Boolean {
        return onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        // Stretches the host activity's window to full width and height each time the fragment
        // starts.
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
        // Data binding inflation; `attachToRoot` is false because the fragment manager attaches
        // the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_observation_details, container, false)
        // Binding the view lifecycle lets `LiveData` expressions in the layout update and stop
        // together with the view rather than the fragment.
        binding.lifecycleOwner = viewLifecycleOwner
        // Layout click attributes call back into `handler`, so they end up in `onClick(View?)`
        // below.
        binding.handler = this
        binding.learnerEditMode = learnersEditMode
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // `initViews` must come first: it creates the adapters and the switch listeners that the
        // observers and `subscribeUI` rely on.
        initViews(view)
        initViewModelObservers()
    }

    override fun onDetach() {
        super.onDetach()
        // `CustomProgressBar` is shown through `childFragmentManager`, so it is hidden here and in
        // `onDestroyView` to keep it from outliving the view.
        hideProgressBar()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hideProgressBar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no saved state this is a fresh entry, so both view models are initialised. After
        // recreation only the camera path is restored, so a capture that was in flight can still
        // be matched to its file in `onActivityResult`.
        if (savedInstanceState != null) {
            mCameraPath = savedInstanceState.getString(CAMERA_PHOTO_PATH)
        } else {
            detailsViewModel.onInitData()
            selectLearnersViewModel.onInitData()
        }
    }

    /**
     * Clears the cached observation, the observer-user list and the observation data before a new
     * load, so nothing from a previous observation shows while `loadObservationDetails` runs.
     */
    private fun resetData() {
        detailsViewModel.observationOverall = null
        detailsViewModel.onClearUsers()
        detailsViewModel.onClearObservationData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(CAMERA_PHOTO_PATH, mCameraPath)
    }

    /**
     * Runs after `onViewCreated`, so the binding and adapters already exist. The order is: bind
     * the view model, clear old data, start loading, then subscribe the lists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.detailsViewModel = detailsViewModel

        resetData()
        detailsViewModel.loadObservationDetails(navigationArgs.observationId)

        // The last argument uses a non-null assertion, so `onGetObservationSync` must return a
        // `LiveData` for this observation id.
        subscribeUI(
            detailsViewModel.learners,
            detailsViewModel.mediaList,
            detailsViewModel.objectives,
            detailsViewModel.nextStepObjectives,
            detailsViewModel.attachments,
            detailsViewModel.onGetObservationSync(navigationArgs.observationId)!!
        )
    }


    private fun initViews(view: View) {
        val isTeacher = detailsViewModel.isTeacher
        if (isTeacher) {
            // Teachers get the learners block moved to where the attachments block sits
            val currentIndex: Int = binding.rootLinearLayout.indexOfChild(binding.observationDetailsBlockLearnersLayout.learnersLayout)
            val destIndex: Int = binding.rootLinearLayout.indexOfChild(binding.observationDetailsBlockAttachmentsLayout.attachmentLayout)
            binding.rootLinearLayout.removeViewAt(currentIndex)
            binding.rootLinearLayout.addView(binding.observationDetailsBlockLearnersLayout.learnersLayout, destIndex)
        }
        // learnersEditMode is the instance bound in onCreateView. Each init
        // starts with learners edit mode off.
        learnersEditMode.set(false)

        initSliderView(view)
        initLearnersView()
        initObjectivesView()
        initNextStepObjectivesView()
        initAttachmentsView()

        // The blank overlay is registered with the shared `onClick`, where its branch does
        // nothing, and its touch listener returns true so touches never reach the views
        // underneath.
        binding.blankView.setOnClickListener(this)
        // The blank overlay swallows all touches
        binding.blankView.setOnTouchListener { v, event -> true }
        // Only teachers get switch listeners, so for any other role toggling either switch never
        // reaches `onCheckedChanged`.
        if (AuthUtils.isTeacher) {
            binding.parentShareSwitch.setOnCheckedChangeListener(this)
            binding.observationDetailsBlockMoreLayout.draftSwitch.setOnCheckedChangeListener(this)
        }

    }

    private fun initSliderView(view: View) {
        // The non-null assertion requires the layout to contain the slider with id
        // `observation_images`; the slider reports taps back to `onClick(MediaEntity)` through
        // this fragment.
        val sliderView = view.findViewById<SliderView>(R.id.observation_images)!!
        imageSliderAdapter = ImageSliderAdapter(this)
        sliderView.setSliderAdapter(imageSliderAdapter)
    }

    /**
     * Opens a tapped slider item. A local file that exists is shown in the media viewer. Otherwise
     * an item with an external path is downloaded, and the `downloadedMedia` observer opens the
     * viewer when the download finishes. An item with neither gets the no-apps toast.
     */
    override fun onClick(media: MediaEntity) {
        try {
            if (media.localPath.isNotEmpty() && File(media.localPath).exists()) {
                openContent(
                    media.observationId,
                    detailsViewModel.observationOverall?.observation?.serverId ?: 0,
                    media.id.toInt(),
                    media.isVideo,
                    isMediaEditEnabled(),
                    isMediaEditEnabled()
                )
            } else {
                when (media.externalPath.isNotEmpty()) {
                    true -> {
                        detailsViewModel.onDownloadMedia(media)
                    }
                    else ->
                        showToast(
                            getString(R.string.message_error_no_apps)
                        )
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun isMediaEditEnabled(): Boolean {
        return detailsViewModel.editEnabled
    }

    /**
     * Logs the "Media opened" event and then navigates to the in-app media viewer; only
     * `ActivityNotFoundException` is caught, and it turns into the no-apps toast.
     */
    private fun openContent(observationId : Long, serverId: Int, mediaId: Int, isVideo: Boolean, isDeleteEnabled: Boolean, isBlurEnabled: Boolean) {
        Logger.onLogEventThread(
            LogType.OBSERVATION_DETAILS,
            observationDeatilsMessage(
                "Media",
                "opened",
                detailsViewModel.observationOverall?.observation?.id.toString(),
                detailsViewModel.observationOverall?.observation?.serverId.toString()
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
            showToast(getString(R.string.message_error_no_apps))
        }
    }

    private fun initLearnersView() {
        // The usable width is the screen width minus the outer margin on both sides. For example,
        // a 1080 px screen with a 16 px margin gives 1048.
        val width: Float =
            ScreenInfo.getWidthPixels(requireActivity()) - resources.getDimension(R.dimen.select_user_margin) * 2
        // Each cell gets the width divided by the span count, minus the item margin on both sides.
        // For example, 1048 / 4 = 262, and 262 − 2 × 8 = 246 px, truncated to an Int by `toInt()`.
        val userViewSize: Int = (width / resources.getInteger(R.integer.users_view_span_count) - resources.getDimension(
            R.dimen.select_user_item_margin
        ) * 2).toInt()
        learnersAdapter = LearnersAdapter(userViewSize, observationLearnerClickCallback)
        // The grid uses the same span-count resource as the size calculation, so the cell size
        // matches the number of columns.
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
        // Both objective adapters share one click callback. Which list a row belongs to is decided
        // by the boolean that `subscribeUI` passes to `setObjectives`, and the adapter hands that
        // value back to the callback.
        objectivesAdapter = ObservationObjectivesAdapter(observationObjectiveClickCallback)
        binding.observationDetailsBlockObjectivesLayout.objectivesRecyclerView.setLayoutManager(
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        )
        binding.observationDetailsBlockObjectivesLayout.objectivesRecyclerView.setAdapter(
            objectivesAdapter
        )
    }

    private fun initNextStepObjectivesView() {
        nextStepObjectivesAdapter = ObservationObjectivesAdapter(observationObjectiveClickCallback)
        binding.observationDetailsBlockNextStepObjectivesLayout.nextStepObjectivesRecyclerView.setLayoutManager(
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        )
        binding.observationDetailsBlockNextStepObjectivesLayout.nextStepObjectivesRecyclerView.setAdapter(
            nextStepObjectivesAdapter
        )
    }

    private fun initViewModelObservers() {
        // "selected_media" is the navigation result written by the media picker as a list of URI
        // strings. It is reset right after a non-null value arrives, so a later re-subscription of
        // this observer does not add the same files again.
        getNavigationResultLiveData<ArrayList<String>>("selected_media")?.let {
            it.observe(viewLifecycleOwner, { data ->
                if (data != null) {
                    resetNavigationResult("selected_media")
                    Logger.onLogEventThread(
                        LogType.OBSERVATION_DETAILS_SELECT_MEDIA_END,
                        "${LogType.OBSERVATION_DETAILS_SELECT_MEDIA_END.message()}, ${data.size} pcs",
                        Date()
                    )
                    // An empty selection is still logged with its count (0 pcs) but triggers no
                    // import.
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
                        // Passes true for the second argument, the same value `onActivityResult`
                        // computes when there is no camera path, and attaches the files to the
                        // observation from the navigation arguments.
                        detailsViewModel.onMediaSelected(
                            files,
                            true,
                            navigationArgs.observationId
                        )
                    }
                }
            })
        }

        // `status` holds true for draft and false for completed. The observation is only rewritten
        // and saved when its stored status disagrees. For example, a COMPLETED observation
        // receiving true becomes DRAFT and is persisted, while receiving false changes nothing.
        detailsViewModel.status.observe(viewLifecycleOwner, {
            if (it != null) {
                val observation = detailsViewModel.observationOverall?.observation
                if (observation != null && (observation.status == ObservationStatus.DRAFT.ordinal) != it) {
                    observation.status =
                        if (it) ObservationStatus.DRAFT.ordinal else ObservationStatus.COMPLETED.ordinal
                    detailsViewModel.onObservationDetailsChanged()
                }
            }
        })

        // Handle notes changed result
        getNavigationResultLiveData<Boolean>("notes_changed")?.let {
            // "notes_changed" is the result the notes screen returns. A true value decides whether
            // to start a learner suggestion round (teacher, suggestions not OFF, observation has
            // no learners) or to switch suggestions off.
            it.observe(viewLifecycleOwner, { isNotesChanged ->
                if (isNotesChanged == true) {
                    resetNavigationResult("notes_changed")
                    // Get suggested learners
                    if (AuthUtils.isTeacher && AuthUtils.userSuggestionOption != SuggestionOptions.OFF.type) {
                        // Suggest only if the observation has no learners yet
                        if (detailsViewModel.learners.value.isNullOrEmpty()) {
                            // Reset view model suggestion learners
                            detailsViewModel.onResetSuggestionLearners()
                            // `suggestionEnabled` is the switch that the
                            // `selectLearnersViewModel.learners` and `suggestedLearners` observers
                            // check, so it must be set before either list can arrive.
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
                            // Returning here skips the "disable suggestion" lines below, which
                            // only run when the suggestion conditions are not met.
                            return@observe
                        }
                    }
                    // Disable suggestion
                    detailsViewModel.onResetSuggestionLearners()
                    detailsViewModel.suggestionEnabled = false
                }
            })
        }

        // The downloaded item is cleared before navigating, so the viewer is not reopened when the
        // observer is re-attached after coming back from it.
        detailsViewModel.downloadedMedia.observe(viewLifecycleOwner,
            { partialLocalMedia ->
                if (partialLocalMedia != null) {
                    detailsViewModel.onClearDownloaded()
                    openContent(
                        partialLocalMedia.observationId,
                        detailsViewModel.observationOverall?.observation?.serverId ?: 0,
                        partialLocalMedia.id.toInt(),
                        partialLocalMedia.isVideo,
                        isMediaEditEnabled(),
                        isMediaEditEnabled()
                    )
                }
            })

        detailsViewModel.downloadedAttachment.observe(viewLifecycleOwner,
            { mediaAttachment ->
                if (mediaAttachment != null) {
                    // Cleared before opening for the same reason as the media download above;
                    // opening is handed to `DocumentUtils` with the local path produced by the
                    // download.
                    detailsViewModel.onClearDownloaded()
                    DocumentUtils.openContent(
                        requireContext(),
                        mediaAttachment.localPath
                    )
                }
            })

        // Two flags share one progress dialog: either one being true shows it, and it is hidden
        // only when the other flag is not true. For example, `spinner` turning false while
        // `spinnerMediaAttach` is still true leaves the dialog up.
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

        // Any value other than true, including null, hides the download dialog.
        detailsViewModel.spinnerDownloadAttachment.observe(viewLifecycleOwner, {
            if (it == true) {
                showDownloadAttachmentProgressBar()
            } else {
                hideDownloadAttachmentProgressBar()
            }
        })

        detailsViewModel.errors.observe(viewLifecycleOwner, { errorHandler ->
            errorHandler?.let {
                // The error is handed to `ErrorHandler` with this fragment, which implements the
                // logout and deprecated-version callbacks, and is then marked shown so it is not
                // handled again.
                ErrorHandler.handleError(it, this)
                detailsViewModel.onErrorsShown()
            }
        })

        // Any non-null connectivity change, on or off, is forwarded; the view model decides what
        // to do with it.
        mNetworkViewModel.isConnected.observe(viewLifecycleOwner, {
            if (it != null) detailsViewModel.onNetworkStateChanged()
        })

        // A non-null users list opens the single-choice observer chooser with target request code
        // 1009; the picked user comes back in `onActivityResult`.
        detailsViewModel.users.observe(viewLifecycleOwner, { users ->
            users?.let {
                val title = getString(R.string.filter_observers_title)
                val chooser = GenericSingleChooserDialog.newInstance(
                    title = title,
                    list = it
                )
                chooser.setTargetFragment(this, 1009)
                chooser.show(parentFragmentManager, "chooser_dialog")
            }
        })

        detailsViewModel.updateObservationDetails.observe(viewLifecycleOwner, {
            it?.let {
                // The event is cleared by writing null before acting on it, so the null that
                // follows is ignored by the `let` and the work runs once per event.
                detailsViewModel.updateObservationDetails.value = null
                // A deleted observation leaves the screen; otherwise every binding expression is
                // re-evaluated to show the updated fields.
                if (detailsViewModel.observationOverall?.observation?.isDeleted == true) {
                    onBackPressed()
                } else {
                    binding.invalidateAll()
                }
            }
        })

        detailsViewModel.objectivesLoaded.observe(viewLifecycleOwner, {
            it?.let {
                // Acknowledges the event in the view model and then refreshes all bindings; the
                // notes and next-step observers below follow the same pattern.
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
                // The message is cleared before showing it, so a re-attached observer does not
                // show the same toast again.
                detailsViewModel.errorAttachMediaFile.value = null
                showToast(it)
            }
        })

        detailsViewModel.suggestedLearners.observe(viewLifecycleOwner, {
            it?.let {
                // An empty result, or a result that arrives after suggestions were switched off,
                // ends the round without showing anything.
                if (it.isEmpty() || !detailsViewModel.suggestionEnabled) {
                    // Reset suggestion
                    detailsViewModel.onResetSuggestionLearners()
                    detailsViewModel.suggestionEnabled = false
                    return@observe
                }
                // With ALWAYS_SUGGEST and no duplicates among the suggestions, learners are added
                // directly and the grid flashes. In every other case the user confirms them in a
                // dialog whose result returns under request code 1012.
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
                    dialog.setTargetFragment(this, 1012)
                    dialog.show(parentFragmentManager, "selector_dialog")
                }
            }
        })

        // This is the second half of the notes flow: when learners had to be fetched first, their
        // arrival here triggers the suggestion request. It does nothing while `suggestionEnabled`
        // is false.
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
                // The event is reset first, then the observation's learners are reloaded in the
                // details view model so the grid reflects learners added through
                // `selectLearnersViewModel`.
                selectLearnersViewModel.onResetLearnerEvent()
                // Get learners
                detailsViewModel.onGetLearners()
            }
        })

        detailsViewModel.fileSize.observe(viewLifecycleOwner, {
            it?.let {
                // The total and downloaded sizes arrive on separate streams, so each observer
                // pairs its new value with the other stream's current value, using 0 when that
                // value is missing.
                DownloadProgressBar.setProgress(detailsViewModel.fileSizeDownloaded.value ?: 0, it)
            }
        })

        detailsViewModel.fileSizeDownloaded.observe(viewLifecycleOwner, {
            it?.let {
                DownloadProgressBar.setProgress(it, detailsViewModel.fileSize.value ?: 0)
            }
        })
    }

    private fun hideProgressBar() = CustomProgressBar.hide()

    private fun showProgressBar() {
        // The `Build.VERSION` check picks the theme-aware `getColor` on API 23 and above and the
        // older single-argument overload below that.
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

    /**
     * Back on the download dialog only cancels the request and reports the press as handled;
     * unlike `progressBarBackPressed`, it does not leave the screen.
     */
    override fun downloadProgressBarBackPressed(): Boolean {
        detailsViewModel.onCancelRequest()
        return true
    }

    // Routes a tapped view to its action.
    override fun onClick(clickedView: View?) {
        val itemId = clickedView?.id
        // The ids are compared in a `when` with conditions because binding ids are not constants;
        // the first matching branch runs and an unmatched id does nothing.
        when {
            itemId == binding.toolbarLayout.toolbarUpButton.id || itemId == binding.toolbarLayout.toolbarSubTitle.id -> {
                onBackPressed()
            }

            // The toolbar menu icon asks for confirmation before deleting, unlike `buttonDelete`
            // further down.
            itemId == binding.toolbarLayout.toolbarMenuIcon.id -> {
                showDeleteConfirmation()
            }

            itemId == binding.takePhotoImageView.id -> {
                val mediaListSize = detailsViewModel.mediaList.value?.size ?: 0
                // Capture and gallery all share the cap of 10 media items. For example, 9 items
                // still allows one more, while 10 shows the maximum-media toast.
                if (mediaListSize < 10) {
                    capturePhoto()

                } else {
                    showToast(getString(R.string.observation_details_message_max_media))
                }
            }
            itemId == binding.takeVideoImageView.id -> {
                val mediaListSize = detailsViewModel.mediaList.value?.size ?: 0
                if (mediaListSize < 10) {
                    captureVideo()

                } else {
                    showToast(getString(R.string.observation_details_message_max_media))
                }
            }

            itemId == binding.selectFromGalleryView.id -> {
                val mediaListSize = detailsViewModel.mediaList.value?.size ?: 0
                if (mediaListSize < 10) {
                    selectFromGallery()
                } else {
                    showToast(getString(R.string.observation_details_message_max_media))
                }
            }

            // Tapping the notes area or "see all" opens the notes screen in teacher-note mode
            // after logging the event.
            itemId == binding.observationDetailsBlockNotesLayout.notesArea.id || itemId == binding.observationDetailsBlockNotesLayout.seeAllNotesTextView.id -> {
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
                    // A loaded observation with schoolId 0 gets the select-a-learner dialog and no
                    // navigation. A still-null observation is not stopped here and navigates with
                    // 0 for serverId and schoolId.
                    if(observation!=null && observation.schoolId==0) {
                        DialogUtils.showMessageWithOkButton(
                            requireContext(),
                            R.string.text_select_learner_before_add_notes,
                            R.string.text_attention
                        )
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
            itemId == binding.detailsTextDate.id -> {
                // Date and time edits are gated by `editEnabled`; taps are silently ignored
                // otherwise.
                if (detailsViewModel.editEnabled) {
                    editDetailsDate()
                }
            }
            itemId == binding.detailsTextTime.id -> {
                if (detailsViewModel.editEnabled) {
                    editDetailsTime()
                }
            }

            // Unlike the other navigation branches there is no lifecycle check here; only
            // `editLearnersEnabled` is checked. Learner id 0 means no particular learner is
            // preselected.
            itemId == binding.observationDetailsBlockLearnersLayout.addLearnersTextView.id || itemId == binding.observationDetailsBlockLearnersLayout.editLearnersTextView.id -> {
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

            // Both objective entry points are closed to parents. The boolean argument picks the
            // list: false for objectives here, true for next-step objectives below. An objective
            // id of 0 means no particular row was tapped.
            itemId == binding.observationDetailsBlockObjectivesLayout.addObjectivesTextView.id || itemId == binding.observationDetailsBlockObjectivesLayout.editObjectivesTextView.id -> {
                if (AuthUtils.isParent) {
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
                if (AuthUtils.isParent) {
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

            // Revert needs a non-offline session and a live connection. The confirmation names the
            // user who made the conflicting update, as read by `getUpdateName`.
            itemId == binding.buttonRevert.id -> {
                if(AuthUtils.isOfflineMode) {
                    showToast(getString(R.string.error_message_session_expired))
                } else {
                    if (NetworkUtils.isConnected()) {
                        showRevertConfirmation(getUpdateName())
                    } else {
                        showToast(getString(R.string.error_message_action_not_available_offline))
                    }
                }

            }

            // Overwrite uses the same checks as revert and then confirms before pushing the local
            // version through `onSyncObservationImmediately`.
            itemId == binding.buttonOverwrite.id -> {
                if(AuthUtils.isOfflineMode) {
                    showToast(getString(R.string.error_message_session_expired))
                } else {
                    if (NetworkUtils.isConnected()) {
                        showOverwriteConfirmation(getUpdateName())
                    } else {
                        showToast(getString(R.string.error_message_action_not_available_offline))
                    }
                }
            }

            itemId == binding.buttonDelete.id -> {
                val observation = detailsViewModel.observationOverall?.observation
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
                // This path deletes at once without a dialog, whereas the toolbar path only sets
                // `isDeleted` after confirmation and saves.
                detailsViewModel.onDeleteObservationImmediately()
            }

            itemId == binding.detailsTextObservedBy.id -> {
                // The observer chooser is not opened directly: `onGetUsers` loads the list, and
                // the `users` observer opens the dialog when it arrives.
                if (detailsViewModel.editObservedByEnabled) {
                    detailsViewModel.onGetUsers()
                }
            }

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
                // Approve and reject both change the parent submission status in place, clear the
                // pending flag and persist through `onObservationDetailsChanged`.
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
                detailsViewModel.observationOverall?.observation?.parentSubmissionStatus = ParentSubmissionStatus.REJECTED.status
                detailsViewModel.isObservationPending.set(false)
                detailsViewModel.onObservationDetailsChanged()
            }

            itemId ==  binding.tooltipObservedBy.id -> {
                val observation = detailsViewModel.observationOverall?.observation
                // When no observation is loaded, the current time stands in for the created date.
                val date: Date = observation?.createdDate ?: Date()
                // The date is formatted as day, short month name and four-digit year, and the time
                // in 12-hour form with an AM/PM marker, both in the device locale.
                val createdDate =
                    SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date)
                val createdTime =
                    SimpleDateFormat("hh:mma", Locale.getDefault()).format(date)

                val createdName =  observation?.creatorName
                val tooltipText = getString(R.string.details_tool_tip_info,createdName,createdDate,createdTime)

                // A custom text view supplies the tooltip's colours, 12 dp text size and font;
                // `SimpleTooltip` uses it as the content view anchored below the info icon.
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
                // The tooltip only appears when creator and observer differ. With no observation
                // loaded, both sides are null, so nothing happens.
                if(observation?.createdById != observation?.observedById){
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

    /**
     * Reads the name of the user behind the sync conflict from the first stored error, whose
     * message is parsed as JSON into `ErrorData`. A null error list, a missing name, an empty list
     * (where `it[0]` throws) or unparsable JSON all fall back to the anonymous-name string.
     */
    @SuppressLint("DefaultLocale")
    private fun getUpdateName(): String {
        return try {
            var name = detailsViewModel.observationOverall?.errors?.let {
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

        // Continue logs the overwrite and starts an immediate sync; cancel just closes the dialog.
        builder.setPositiveButton(R.string.text_continue) { _, _ ->
            Logger.onLogEventThread(
                LogType.OBSERVATION_DETAILS, observationDeatilsMessage(
                    "Observation", "overwritten",
                    detailsViewModel.observationOverall?.observation?.id.toString(),
                    detailsViewModel.observationOverall?.observation?.serverId.toString()
                ), Date()
            )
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

        // Continue logs the revert and asks the view model to revert at once; cancel just closes
        // the dialog.
        builder.setPositiveButton(R.string.text_continue) { _, _ ->
            Logger.onLogEventThread(
                LogType.OBSERVATION_DETAILS, observationDeatilsMessage(
                    "Observation", "reverted",
                    detailsViewModel.observationOverall?.observation?.id.toString(),
                    detailsViewModel.observationOverall?.observation?.serverId.toString()
                ), Date()
            )
            detailsViewModel.onRevertObservationImmediately()
        }
        builder.setNegativeButton(R.string.text_cancel) { _, _ -> }

        val dialog = builder.create()
        dialog.show()
    }

    private fun editDetailsDate() {
        val calendar = Calendar.getInstance()
        // The picker starts from the observation's experience date, or from now when none is
        // loaded; `Calendar.MONTH` is zero-based, matching what `DatePickerDialog` expects.
        calendar.time = detailsViewModel.observationOverall?.observation?.experienceDate ?: Date()
        val day = calendar[Calendar.DATE]
        val month = calendar[Calendar.MONTH]
        val year = calendar[Calendar.YEAR]
        val dialog = DatePickerDialog(requireContext(),
            { _, year1, month1, dayOfMonth ->
                calendar[year1, month1] = dayOfMonth
                binding.detailsTextDate.setDateOnly(
                    calendar.time
                )
                // The new date replaces the experience date in place, is saved, and is logged in
                // full UTC form.
                detailsViewModel.observationOverall?.observation?.experienceDate =
                    calendar.time
                detailsViewModel.onObservationDetailsChanged()
                Logger.onLogEventThread(
                    LogType.OBSERVATION_DETAILS, observationDeatilsMessage(
                        "Date changed", calendar.time.toFullUTC(),
                        detailsViewModel.observationOverall?.observation?.id.toString(),
                        detailsViewModel.observationOverall?.observation?.serverId.toString()
                    ), Date()
                )
            }, year, month, day)
        dialog.setTitle("Select Date")
        dialog.show()
    }

    private fun editDetailsTime() {
        val calendar = Calendar.getInstance()
        calendar.time = detailsViewModel.observationOverall?.observation?.experienceDate ?: Date()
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
                detailsViewModel.observationOverall?.observation?.experienceDate =
                    calendar.time
                detailsViewModel.onObservationDetailsChanged()
                Logger.onLogEventThread(
                    LogType.OBSERVATION_DETAILS, observationDeatilsMessage(
                        "Time changed", calendar.time.toFullUTC(),
                        detailsViewModel.observationOverall?.observation?.id.toString(),
                        detailsViewModel.observationOverall?.observation?.serverId.toString()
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
                    detailsViewModel.observationOverall?.observation?.id.toString(),
                    detailsViewModel.observationOverall?.observation?.serverId.toString()
                ), Date()
            )
            // The observation is only marked deleted and saved. Leaving the screen happens in the
            // `updateObservationDetails` observer once it sees `isDeleted`.
            detailsViewModel.observationOverall?.observation?.apply {
                isDeleted = true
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
        // The message depends on whether the parent share review process is enabled; either way,
        // confirming sets `isParentShare` and saves.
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
                    detailsViewModel.observationOverall?.observation?.id.toString(),
                    detailsViewModel.observationOverall?.observation?.serverId.toString()
                ), Date()
            )
            detailsViewModel.observationOverall?.observation?.apply {
                isParentShare = true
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

    /**
     * Shown when parent share is switched on while draft is on. Both closing paths uncheck the
     * switch, and because `isParentShare` is still false, the resulting `onCheckedChanged` call is
     * a no-op.
     */
    private fun showParentShareError() {
        AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
            .setMessage(R.string.parent_share_error_dialog_message)
            .setTitle(R.string.parent_share_confirm_dialog_title)
            .setCancelable(true)
            .setPositiveButton(R.string.text_cancel) { _, _ ->
                binding.parentShareSwitch.isChecked = false
            }
            .setOnCancelListener {
                binding.parentShareSwitch.isChecked = false
            }
            .create()
            .show()
    }

    /**
     * Shown when draft is switched on while parent share is on. Resetting the switch to false
     * matches the unchanged status false, so `onCheckedChanged` does nothing further.
     */
    private fun showDraftError() {
        AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
            .setMessage(R.string.draft_error_dialog_message)
            .setTitle(R.string.parent_share_confirm_dialog_title)
            .setCancelable(true)
            .setPositiveButton(R.string.text_cancel) { _, _ ->
                binding.observationDetailsBlockMoreLayout.draftSwitch.isChecked = false
            }
            .setOnCancelListener {
                binding.observationDetailsBlockMoreLayout.draftSwitch.isChecked = false
            }
            .create()
            .show()
    }

    override fun onBackPressed(): Boolean {
        // Cancelling first stops any running request in the view model before this destination is
        // popped.
        detailsViewModel.onCancelRequest()
        findNavController().popBackStack()
        return true
    }

    /**
     * Connects each list stream to its adapter and the sync flag to the binding. Each observer
     * calls `executePendingBindings` even for a null value, so the layout updates in the same
     * frame.
     */
    private fun subscribeUI(
        learnersLiveData: LiveData<List<LearnerEntity>>,
        mediaLiveData: LiveData<List<MediaEntity>>,
        objectivesLiveData: LiveData<List<ObjectiveEntity>>,
        nextStepObjectivesLiveData: LiveData<List<ObjectiveEntity>>,
        attachmentLiveData: LiveData<List<AttachmentEntity>>,
        isSync: LiveData<Boolean?>
    ) {
        learnersLiveData.observe(viewLifecycleOwner, {
            it?.let {
                // A parent only sees learners linked to their own account
                learnersAdapter.setLearners(if (AuthUtils.isParent) {
                    it.filter {
                        it.parentId == AuthUtils.userId
                    }
                } else {
                    it
                })
            }
            binding.executePendingBindings()
        })
        mediaLiveData.observe(viewLifecycleOwner, {
            it?.let {
                // The slider adapter is told to redraw fully after each new list, since
                // `setMediaList` is followed by `notifyDataSetChanged` here.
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
                // The second argument tells the adapter which list it shows, and that flag is what
                // reaches `observationObjectiveClickCallback` on a tap.
                objectivesAdapter.setObjectives(it, false)
            }
            binding.executePendingBindings()
        })
        nextStepObjectivesLiveData.observe(viewLifecycleOwner, {
            it?.let {
                nextStepObjectivesAdapter.setObjectives(it, true)
            }
            binding.executePendingBindings()
        })

        isSync.observe(viewLifecycleOwner, {
            it?.let {
                // `isSync` drives layout expressions through the binding variable; a null value
                // leaves the previous value in place.
                binding.isSync = it
            }
            binding.executePendingBindings()
        })
    }

    /**
     * Updates the layout's flag and the adapter's flag together, then rebinds every row so delete
     * controls appear or disappear at once.
     */
    private fun setLearnerEditMode(mode: Boolean) {
        learnersEditMode.set(mode)
        learnersAdapter.editMode.set(mode)
        learnersAdapter.notifyDataSetChanged()
    }

    private fun selectFromGallery() {
        // Clearing the camera path makes `onActivityResult` treat the returned result as a gallery
        // pick.
        mCameraPath = null
        // 1002: gallery permission request code
        if (PermissionsUtils.checkPermission(this, 1002)) {
            val mediaCount = detailsViewModel.mediaList.value?.size ?: 0
            // At most 10 media items per observation
            val allowedMediaCount = 10 - mediaCount

            Logger.onLogEventThread(
                LogType.OBSERVATION_DETAILS_SELECT_MEDIA_START,
                LogType.OBSERVATION_DETAILS_SELECT_MEDIA_START.message(),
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

    /**
     * Checks free storage before asking for permission, so a full device gets the no-space dialog
     * without a permission prompt.
     */
    private fun capturePhoto() {
        if (!CommonUtils.hasFreeSpace()) {
            DialogUtils.showMessageWithOkButton(
                requireContext(),
                R.string.error_camera_no_free_space
            )
            return
        }

        // The old path is cleared first, so a denied permission leaves no stale path behind.
        mCameraPath = null
        // 1003: photo capture permission request code
        if (PermissionsUtils.checkPermission(this, 1003)) {

            Logger.onLogEventThread(
                LogType.OBSERVATION_DETAILS_TAKE_PHOTO_START,
                LogType.OBSERVATION_DETAILS_TAKE_PHOTO_START.message(),
                Date()
            )

            // `takeMedia` starts the camera and returns the path the capture will be written to;
            // `onActivityResult` with code 1003 reads it back.
            mCameraPath = DocumentUtils.takeMedia(this, true)
        }
    }

    /**
     * Same flow as `capturePhoto`, but with request code 1004 and `takeMedia(..., false)` for
     * video, whose result is also checked against the length limit in `onActivityResult`.
     */
    private fun captureVideo() {
        if (!CommonUtils.hasFreeSpace()) {
            DialogUtils.showMessageWithOkButton(
                requireContext(),
                R.string.error_camera_no_free_space
            )
            return
        }

        mCameraPath = null
        // 1004: video capture permission request code
        if (PermissionsUtils.checkPermission(this, 1004)) {

            Logger.onLogEventThread(
                LogType.OBSERVATION_DETAILS_TAKE_VIDEO_START,
                LogType.OBSERVATION_DETAILS_TAKE_VIDEO_START.message(),
                Date()
            )

            mCameraPath = DocumentUtils.takeMedia(this, false)
        }
    }

    override fun onResume() {
        super.onResume()
        detailsViewModel.onResume()
        // Refreshes the spinner state after resuming, so the progress dialog matches the view
        // model's flags after returning from another screen.
        detailsViewModel.refreshSpinnerState()
    }

    override fun onDestroy() {
        super.onDestroy()
        detailsViewModel.onDestroy()
    }

    /**
     * Request codes 1009 (observer chooser) and 1012 (suggested learners) are handled by their own
     * blocks; every other code is treated as a media result from capture or selection.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results of media selection and capture
        if (requestCode != 1009 && requestCode != 1012) {
            // Only the two capture codes are logged, each with success or failure based on
            // `RESULT_OK`.
            when (requestCode) {
                1004 -> {
                    Logger.onLogEventThread(LogType.OBSERVATION_DETAILS_TAKE_VIDEO_END,LogType.OBSERVATION_DETAILS_TAKE_VIDEO_END.message()+", "+ if(resultCode == Activity.RESULT_OK) "successful" else "fail",Date())
                }
                1003 -> {
                    Logger.onLogEventThread(LogType.OBSERVATION_DETAILS_TAKE_PHOTO_END,LogType.OBSERVATION_DETAILS_TAKE_PHOTO_END.message()+", "+if(resultCode == Activity.RESULT_OK) "successful" else "fail",Date())
                }
            }

            if (resultCode == Activity.RESULT_OK) {
                // `DocumentUtils` builds the list of URIs from the returned intent or from the
                // camera path, depending on the request code.
                val docList = DocumentUtils.getSelectedResult(requestCode, data, mCameraPath)

                // Only video captures are length-checked. The limit is 125 × 1000 = 125000 ms, so
                // a 130 s clip (130000 ms) is rejected and its file deleted, while a 100 s clip is
                // accepted.
                val isVideosLengthOk = if (1004 == requestCode) {
                    val maxDurationMs = 125 * 1000
                    val videoDuration = getVideoDuration(requireContext(), mCameraPath)
                    maxDurationMs >= videoDuration
                } else {
                    true
                }

                if (isVideosLengthOk) {
                    // The second argument is true when there is no camera path (gallery result)
                    // and false for a capture.
                    detailsViewModel.onMediaSelected(docList, mCameraPath.isNullOrEmpty(), navigationArgs.observationId)

                } else {
                    // The alert fills the limit message with the text "120".
                    showAlertDialog(
                        getString(
                            R.string.message_video_limit_reached,
                            "120"
                        )
                    )
                    DocumentUtils.deleteFile(mCameraPath)
                }

            } else {
                // A cancelled or failed result removes the file that was created for the capture,
                // if any.
                DocumentUtils.deleteFile(mCameraPath)
            }
        }

        // Observer picked in the general chooser
        if (requestCode == 1009) {
            // The chooser's user list is cleared first, for any result code.
            detailsViewModel.onClearUsers()
            if (resultCode == Activity.RESULT_OK && data != null) {
                val users =
                    data.getParcelableArrayListExtra<GenericChooserItem>("result.general.choice")
                users?.apply {
                    // The first item marked selected is taken. Picking the current observer ends
                    // the method with no save; otherwise the id, the stored name and the displayed
                    // `observedBy` are all updated before saving.
                    find { it.isSelected }?.let { user ->
                        if (detailsViewModel.observationOverall?.observation?.observedById == user.id.toInt()) {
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
                            // This early return also skips the suggestion reset at the end of the
                            // block.
                            return
                        } else {
                            Logger.onLogEventThread(
                                LogType.OBSERVATION_DETAILS, observationDeatilsMessage(
                                    "Learners","opened",detailsViewModel.observationOverall?.observation?.id.toString(),
                                    detailsViewModel.observationOverall?.observation?.serverId.toString()
                                ), Date()
                            )
                            val direction = ObservationDetailsFragmentDirections.actionObservationDetailsFragmentToSelectLearnersFragment(
                                observationId = navigationArgs.observationId,
                                serverId = detailsViewModel.observationOverall?.observation?.serverId ?: 0,
                                schoolId = detailsViewModel.observationOverall?.observation?.schoolId ?: 0,
                                learnerId = 0
                            )
                            findNavController().navigate(direction)
                        }
                    } else {
                        // Only the learners marked as selected are added
                        selectLearnersViewModel.onAddLearners(learners = suggestionList.filter { learner -> learner.isSelected.get() },
                            observationId = navigationArgs.observationId,
                        )
                    }
                }
            }
            // Every other outcome, including cancel, ends the suggestion round so a later result
            // from the notes screen starts a new one.
            detailsViewModel.onResetSuggestionLearners()
            detailsViewModel.suggestionEnabled = false
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Each code re-runs the action that asked for the permission (1002 gallery, 1003 photo,
        // 1004 video) when everything was granted, and otherwise shows the no-permission snackbar.
        when (requestCode) {
            1002 -> {
                var allPermissionsGranted = true
                // An empty result array is ignored, without retrying and without a snackbar.
                if (grantResults.isEmpty()) {
                    return
                }
                // Once a denial is found the flag stays false. For example, granted then denied
                // results in false and the snackbar.
                for (i in permissions.indices) {
                    if (allPermissionsGranted) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            allPermissionsGranted = false
                        }
                    }
                }
                if (allPermissionsGranted) {
                    // The retry runs the permission check again inside `selectFromGallery`, and
                    // with permission now granted it goes straight on to the picker.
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
        // Logout and deprecated-version handling are delegated to the shared login view model with
        // the host activity.
        mLoginViewModel.onLogout(requireActivity())
    }

    override fun onVersionDeprecated() {
        mLoginViewModel.onVersionDeprecated(requireActivity())
    }

    /**
     * Handles the two teacher-only switches. Each compares the new state with the stored state
     * first, so programmatic resets that restore the stored value do nothing.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            binding.parentShareSwitch.id -> {
                // A null `isParentShare` (for example, no observation loaded) ignores the change.
                if (detailsViewModel.observationOverall?.observation?.isParentShare != null && isChecked != detailsViewModel.observationOverall?.observation?.isParentShare
                ) {
                    if (isChecked) {
                        // Parent share cannot be switched on while draft is on; that case shows an
                        // error dialog instead of the confirmation.
                        if (binding.observationDetailsBlockMoreLayout.draftSwitch.isChecked) {
                            showParentShareError()
                        } else {
                            showParentShareConfirmation()
                        }

                    } else {
                        // Switching parent share off needs no confirmation: it is logged, cleared
                        // in place and saved immediately.
                        Logger.onLogEventThread(
                            LogType.OBSERVATION_DETAILS, observationDeatilsMessage(
                                "Parent share","false",detailsViewModel.observationOverall?.observation?.id.toString(),
                                detailsViewModel.observationOverall?.observation?.serverId.toString()
                            ), Date()
                        )

                        detailsViewModel.observationOverall?.observation?.let {
                            it.isParentShare = false
                        }
                        detailsViewModel.onObservationDetailsChanged()

                    }

                }

            }
            binding.observationDetailsBlockMoreLayout.draftSwitch.id -> {
                // The draft switch is compared with `status` rather than with the observation
                // itself, and a null status ignores the change.
                if (detailsViewModel.status.value != null && isChecked != detailsViewModel.status.value!!) {
                    // Draft cannot be switched on while parent share is on.
                    if (isChecked && binding.parentShareSwitch.isChecked) {
                        showDraftError()
                    } else {
                        // Writing `status` triggers the `status` observer in
                        // `initViewModelObservers`, which is what changes the observation's status
                        // and saves it.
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

    companion object {
        /**
         * Bundle key under which `mCameraPath` is saved and restored.
         */
        private const val CAMERA_PHOTO_PATH = "camera_photo_path"
    }
}
