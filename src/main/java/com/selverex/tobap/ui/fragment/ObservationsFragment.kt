/*
 * Shows a paged, filterable grid of observations, lets the user pick several of them, and requests
 * an emailed report for the picked ones. onViewCreated builds the views: the adapter, the grid,
 * the selection tracker, scroll paging and the strip of filter labels. onActivityCreated then
 * reloads the org teacher notes and attaches the view-model observers. The filter view model is
 * shared with the host activity, so choices made on the filter screen are read back here for the
 * first LiveData query and for later refresh and page requests. Emailing first runs a sync check,
 * and the confirmation dialog opens only when that result comes back through an observed LiveData.
 */
package com.selverex.tobap.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedList
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.selverex.tobap.R
import com.selverex.tobap.adapter.IObservationListClickCallback
import com.selverex.tobap.adapter.ListAdapter
import com.selverex.tobap.adapter.MyItemDetailsLookup
import com.selverex.tobap.adapter.MyItemKeyProvider
import com.selverex.tobap.adapter.ObservationListAdapter
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.DialogUtils
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.databinding.FragmentObservationsBinding
import com.selverex.tobap.db.entity.ObservationWithMedia
import com.selverex.tobap.db.entity.SchoolNoteEntity
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.observationDeatilsMessage
import com.selverex.tobap.model.viewmodel.LoginViewModel
import com.selverex.tobap.model.viewmodel.ObservationFilterViewModel
import com.selverex.tobap.model.viewmodel.ObservationListViewModel
import com.selverex.tobap.ui.common.ErrorHandler
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.IOnLogoutListener
import com.selverex.tobap.ui.common.checkExit
import com.selverex.tobap.ui.common.showToast
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

/**
 * A fragment containing a [ObservationListAdapter].
 */
class ObservationsFragment : Fragment(), IBackButtonListener, View.OnClickListener, IOnLogoutListener {
    private lateinit var mObservationListAdapter: ObservationListAdapter
    /**
     * Assigned in onCreateView, so any method that touches views must run after it; before that,
     * access throws.
     */
    private lateinit var mBinding: FragmentObservationsBinding
    /**
     * viewModel() is scoped to this fragment, while the two sharedViewModel() instances belong to
     * the host activity, so filter state survives navigation to and from the filter screen.
     */
    private val observationListViewModel: ObservationListViewModel by viewModel()
    private val mLoginViewModel: LoginViewModel by sharedViewModel()
    private val mObservationFilterViewModel: ObservationFilterViewModel by sharedViewModel()
    /**
     * Kept so the clear-filters action can remove this LiveData's observers before subscribeUi
     * replaces it with a query built from the cleared filter.
     */
    private var mPagerListLiveData: LiveData<PagedList<ObservationWithMedia>>? = null

    /**
     * Holds layout manager state between the view being destroyed (or restored from a saved
     * instance) and the next list emission; non-null means a restore is still pending.
     */
    private var mSavedViewState: Bundle? = null
    /**
     * Built in initViews for each new view, but handed to the adapter only while select mode is
     * on.
     */
    private var selectionTracker: SelectionTracker<Long>? = null
    /**
     * While true, item taps do not navigate, so a tap can toggle selection instead.
     */
    private var isSelectMode: Boolean = false
    /**
     * Counts the selections the predicate has approved and is checked against MAX_SELECTED_ITEMS;
     * it is not read back from the tracker.
     */
    private var selectedCount = 0
    /**
     * Set by updateObservations so that the next insert at position 0 scrolls the list back to the
     * top, then cleared by the adapter observer.
     */
    private var needScrollToTop = false

    /**
     * Paging state read by the scroll listener; currentPage starts at 1, advances in loadMoreItems
     * and returns to 1 on every refresh.
     */
    var isLoading = false
    var isLastPage = false
    var currentPage = 1



    /**
     * Opens the details screen for the tapped observation, passing its entity id. Taps are ignored
     * in select mode and whenever the lifecycle is below STARTED.
     */
    private val mObservationClickCallback: IObservationListClickCallback =
        object : IObservationListClickCallback {
            override fun onClick(observation: ObservationWithMedia) {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && !isSelectMode) {
                    val directions =
                        ObservationsFragmentDirections.actionObservationsFragmentToObservationDetailsFragment(
                            observation.observationEntity.id
                        )
                    findNavController().navigate(directions)
                }
            }

        }

    companion object {
        /**
         * Span counts the change-view button toggles between: 1 gives one wide column, 2 gives a
         * two-column grid.
         */
        private const val LARGE_VIEW_SPAN_COUNT = 1
        private const val SMALL_VIEW_SPAN_COUNT = 2
        private const val SAVED_OBSERVATIONS_RECYCLER_VIEW_STATE =
            "saved_observations_recycler_view_state"
        /**
         * With this value, the predicate refuses the 21st selection and shows a dialog instead.
         */
        private const val MAX_SELECTED_ITEMS = 20
        private const val SAVED_INSTANCE_STATE = "saved_instance_state"
    }

    /**
     * State is saved here only when no restore is pending, so a bundle that has not yet been
     * applied is not replaced by a snapshot of a view that never received the list.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (mSavedViewState == null) mSavedViewState = saveState()
    }

    /**
     * Saves current RecyclerView layout manager state (scroll position, etc)
     *
     * @return current RecyclerView state
     */
    private fun saveState(): Bundle {
        // The layout manager may be null, in which case a null Parcelable is stored under the key.
        val state = Bundle()
        state.putParcelable(
            SAVED_OBSERVATIONS_RECYCLER_VIEW_STATE,
            mBinding.observationListRecyclerView.layoutManager?.onSaveInstanceState()
        )
        return state
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A pending saved state wins. Without one, the live view is snapshotted if it still
        // exists. With no view and nothing pending, nothing is written.
        val state = if (mSavedViewState == null && view != null) saveState() else mSavedViewState
        if (state != null) {
            outState.putBundle(SAVED_INSTANCE_STATE, state)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The restored bundle becomes pending, so the first list emission after recreation brings
        // the scroll position back.
        if (savedInstanceState != null) {
            mSavedViewState = savedInstanceState.getBundle(SAVED_INSTANCE_STATE)
        }
    }

    override fun onStart() {
        super.onStart()

        // Each time the fragment starts, the host window is forced to full size and the soft
        // keyboard is set to stay hidden.
        requireActivity().window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_observations, container, false
        )

        // Binding to viewLifecycleOwner stops the binding's observers along with the view, and
        // handler = this sends layout clicks to onClick.
        mBinding.lifecycleOwner = viewLifecycleOwner
        mBinding.handler = this

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initSwipeToRefresh()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onViewCreated has already subscribed to orgTeacherNotes in subscribeUi,
        // so the reloaded notes reach the adapter through that observer.
        observationListViewModel.clearOrgTeacherNotes()
        observationListViewModel.onGetOrgTeacherNotes()
        mBinding.observationListViewModel = observationListViewModel

        // A new view has a new adapter with no tracker attached, so the select-mode flags are
        // reset to match.
        isSelectMode = false
        selectedCount = 0

        initViewModelObservers()
    }

    private fun initViews() {
        // A fresh adapter and grid are created for every view, and the grid starts at two columns
        // whatever span was chosen before.
        mObservationListAdapter = ObservationListAdapter(mObservationClickCallback)
        val observationLayoutManager =
            GridLayoutManager(context, SMALL_VIEW_SPAN_COUNT, RecyclerView.VERTICAL, false)

        mBinding.observationListRecyclerView.layoutManager = observationLayoutManager
        mBinding.observationListRecyclerView.adapter = mObservationListAdapter

        val itemKeyProvider = MyItemKeyProvider(mBinding.observationListRecyclerView)
        val observationItemDetailsLookup = MyItemDetailsLookup(mBinding.observationListRecyclerView)
        // Selection keys are Long values from MyItemKeyProvider. The same keys go to
        // observationHasLearners, checkForSync and report generation.
        val storageStrategy = StorageStrategy.createLongStorage()
        // The tracker's approvals go through getSelectionPredicate, which enforces the limit and
        // the learner requirement.
        selectionTracker =
            SelectionTracker.Builder(
                "mySelection",
                mBinding.observationListRecyclerView,
                itemKeyProvider,
                observationItemDetailsLookup,
                storageStrategy
            ).withSelectionPredicate(getSelectionPredicate()).build()

        mBinding.observationListRecyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Another page is requested once the last visible position reaches currentPage *
                // 30. For example, on page 1 with first visible 24 and 6 visible, 30 >= 30 fires
                // loadMoreItems, currentPage becomes 2, and the next trigger waits for 60.
                val visibleItemCount = observationLayoutManager.childCount
                val totalItemCount = observationLayoutManager.itemCount
                val firstVisibleItemPosition =
                    observationLayoutManager.findFirstVisibleItemPosition()

                if (!isLoading && !isLastPage) {
                    if ((visibleItemCount + firstVisibleItemPosition) >= ( currentPage * 30)) {
                        Log.d("ObservationsFragment", "visibleItemCount: $visibleItemCount, firstVisibleItemPosition: $firstVisibleItemPosition, totalItemCount: $totalItemCount")
                        loadMoreItems()
                    }
                }
            }
        })

        // Jumps to the top only for an insert at position 0 that follows a refresh, then clears
        // the flag so later inserts at the top leave the scroll alone.
        mObservationListAdapter.registerAdapterDataObserver(object :
            RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (positionStart == 0 && needScrollToTop) {
                    observationLayoutManager.scrollToPosition(0)
                    needScrollToTop = false
                }
            }
        })

        // Tells the view model about the switch, then flips the grid between 1 and 2 columns.
        mBinding.changeViewButton.setOnClickListener {
            observationListViewModel.onSwitchViewPressed()

            val currentLayoutManager =
                mBinding.observationListRecyclerView.layoutManager as GridLayoutManager
            var currentSpanCount = currentLayoutManager.spanCount
            currentSpanCount = if (currentSpanCount == LARGE_VIEW_SPAN_COUNT) {
                SMALL_VIEW_SPAN_COUNT
            } else {
                LARGE_VIEW_SPAN_COUNT
            }

            // The transition is started before spanCount changes, so the relayout is animated
            // rather than instant.
            TransitionManager.beginDelayedTransition(mBinding.observationListRecyclerView as ViewGroup)
            currentLayoutManager.spanCount = currentSpanCount
        }

        // subscribeUi needs the adapter created above, and initFilter fills the label strip from
        // the shared filter state.
        subscribeUi(mObservationListAdapter, observationListViewModel.orgTeacherNotes)
        initFilter()
    }

    /**
     * Approving a select raises selectedCount; approving a deselect lowers it but never below
     * zero. A select is refused, with a dialog and no change to the count, when 20 are already
     * chosen or the observation has no learners.
     */
    private fun getSelectionPredicate() = object : SelectionTracker.SelectionPredicate<Long>() {
        override fun canSetStateForKey(key: Long, nextState: Boolean): Boolean {

            if (nextState) {
                if (selectedCount == MAX_SELECTED_ITEMS) {
                    DialogUtils.showMessageWithOkButton(
                        requireContext(),
                        R.string.text_cant_select_more_than,
                        R.string.text_attention
                    )
                    return false
                }

                if(!observationListViewModel.observationHasLearners(key)) {
                    DialogUtils.showMessageWithOkButton(requireContext(), R.string.text_add_learner_before_printing, R.string.text_attention)
                    return false
                }

                selectedCount++
            } else {
                if (selectedCount > 0) selectedCount--
            }
            return true
        }

        // Position-based requests are always allowed, so the key-based check above is the only
        // gate.
        override fun canSetStateAtPosition(position: Int, nextState: Boolean) = true

        override fun canSelectMultiple() = true
    }

    /**
     * Builds one readable label per active filter for the horizontal strip, then shows the clear
     * button only if some filter is set.
     */
    private fun initFilter() {
        val filterNames = ArrayList<String>()

        with(mObservationFilterViewModel) {
            // Only the first true date option adds a label. For a custom range, two dates give a
            // period label, only a start gives "from", only an end gives "to", and neither gives
            // no label.
            when {
                todayIsSelected.get() -> filterNames.add(getString(R.string.observation_filter_date_today))
                weekIsSelected.get() -> filterNames.add(getString(R.string.observation_filter_date_week))
                monthIsSelected.get() -> filterNames.add(getString(R.string.observation_filter_date_month))
                rangeIsSelected.get() -> {
                    val sDate = observableStartDate.get()
                    val eDate = observableEndDate.get()
                    when {
                        !sDate.isNullOrEmpty() && !eDate.isNullOrEmpty() -> {
                            filterNames.add(
                                getString(
                                    R.string.observation_filter_date_period,
                                    sDate,
                                    eDate
                                )
                            )
                        }
                        !sDate.isNullOrEmpty() -> filterNames.add(
                            getString(
                                R.string.observation_filter_date_from,
                                sDate
                            )
                        )
                        !eDate.isNullOrEmpty() -> filterNames.add(
                            getString(
                                R.string.observation_filter_date_to,
                                eDate
                            )
                        )
                    }
                }
            }

            // Observer names go in unchanged, while every other non-empty name list is wrapped in
            // its own formatted string.
            selectedObserverNames.value?.apply {
                if (isNotEmpty()) {
                    filterNames.add(this)
                }
            }

            selectedGroupNames.value?.apply {
                if (isNotEmpty()) {
                    filterNames.add(getString(R.string.filter_classes_info, this))
                }
            }

            selectedLearnerNames.value?.apply {
                if (isNotEmpty()) {
                    filterNames.add(getString(R.string.filter_learners_info, this))
                }
            }

            selectedLearnerTagNames.value?.apply {
                if (isNotEmpty()) {
                    filterNames.add(getString(R.string.filter_learner_tags_info, this))
                }
            }

            selectedFrameworkName.value?.apply {
                if (isNotEmpty()) {
                    filterNames.add(getString(R.string.filter_frameworks_info, this))
                }
            }

            selectedCategoryName.value?.apply {
                if (isNotEmpty()) {
                    filterNames.add(getString(R.string.filter_categories_info, this))
                }
            }

            selectedLevelNames.value?.apply {
                if (isNotEmpty()) {
                    filterNames.add(getString(R.string.filter_categories_info, this))
                }
            }
        }

        // The adapter is rebuilt on every call, so after clearing filters the strip shows the
        // now-empty list.
        val filterRecycler = mBinding.filterRv
        filterRecycler.setHasFixedSize(true)
        val manager =
            LinearLayoutManager(filterRecycler.context, RecyclerView.HORIZONTAL, false)
        filterRecycler.layoutManager = manager
        filterRecycler.adapter = ListAdapter(filterNames)

        with(mBinding.filterClear) {
            // Besides the date check and each name list, selected observation tags also make the
            // button visible, though no label is added for them above.
            visibility = when (mObservationFilterViewModel) {
                else -> {
                    var datesSet = false

                    with(mObservationFilterViewModel) {
                        // Preset periods always count as a set date; a custom range counts if
                        // either end is filled.
                        if (todayIsSelected.get() || weekIsSelected.get() || monthIsSelected.get()) {
                            datesSet = true
                        } else if (rangeIsSelected.get()) {
                            val sDate = observableStartDate.get()
                            val eDate = observableEndDate.get()
                            datesSet = !sDate.isNullOrEmpty() || !eDate.isNullOrEmpty()
                        }
                    }

                    if (datesSet || mObservationFilterViewModel.selectedObserverNames.value.isNullOrEmpty().not()
                        || mObservationFilterViewModel.selectedGroupNames.value.isNullOrEmpty().not()
                        || mObservationFilterViewModel.selectedLearnerNames.value.isNullOrEmpty().not()
                        || mObservationFilterViewModel.selectedLearnerTagNames.value.isNullOrEmpty().not()
                        || mObservationFilterViewModel.selectedFrameworkName.value.isNullOrEmpty().not()
                        || mObservationFilterViewModel.selectedCategoryName.value.isNullOrEmpty().not()
                        || mObservationFilterViewModel.selectedLevelNames.value.isNullOrEmpty().not()
                        || mObservationFilterViewModel.selectedObservationTags.value.isNullOrEmpty().not()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
        }
    }

    /**
     * The ++ inside the log string is what advances currentPage, so removing or editing that log
     * line would stop paging from moving forward. The request then carries the current filters
     * plus the new page number.
     */
    fun loadMoreItems() {
        isLoading = true
        Log.d("ObservationsFragment", "load items!!! Current page = ${++currentPage}")

        try {
            val startDate = mObservationFilterViewModel.getStartDate()
            val endDate = mObservationFilterViewModel.getEndDate()

            // A date whose epoch time is 0 is treated as "no bound" and sent as null.
            val observationStartDate = if (startDate.time == 0L) null else startDate
            val observationEndDate = if (endDate.time == 0L) null else endDate

            val selectedObserverIds = mObservationFilterViewModel.selectedObserverIds.value
            val selectedFrameworkId = mObservationFilterViewModel.selectedFrameworkId.value
            // The category id is converted to Int when present; a missing id stays null.
            val selectedCategoryId = mObservationFilterViewModel.selectedCategoryId.value?.toInt()
            observationListViewModel.updateObservations(
                observationStartDate,
                observationEndDate,
                selectedObserverIds,
                selectedFrameworkId,
                selectedCategoryId,
                mObservationFilterViewModel.selectedLevelIds.value,
                mObservationFilterViewModel.selectedGroupIds.value,
                mObservationFilterViewModel.selectedLeanerIds.value,
                mObservationFilterViewModel.selectedLeanerTags.value,
                mObservationFilterViewModel.selectedObservationTags.value,
                currentPage
            ) {
                // isLoading is cleared in this completion callback when the view model invokes it,
                // and again in finally once updateObservations returns.
                isLoading = false
            }
        } finally {
            isLoading = false
        }
    }

    /**
     * The errors observer passes each non-null error map to ErrorHandler and then calls
     * onErrorsShown.
     */
    private fun initViewModelObservers() {
        observationListViewModel.errors.observe(viewLifecycleOwner) { map ->
            map?.let {
                ErrorHandler.handleError(it, this)
                observationListViewModel.onErrorsShown()
            }
        }

        // A true value is acknowledged with fixFilterChange before the list is refreshed with the
        // new filter.
        mObservationFilterViewModel.filterChanged.observe(viewLifecycleOwner) {
            if (it == true) {
                mObservationFilterViewModel.fixFilterChange()
                updateObservations()
            }
        }

        // Receives the result of checkForSync. In offline mode it shows a session-expired toast.
        // When connected, true opens the confirmation and false explains that unsynced
        // observations can't be selected. Otherwise it shows an offline toast.
        // allSelectedObservartionsSyncChecked is called after any non-null value.
        observationListViewModel.isAllSelectedObservartionsSync.observe(
            viewLifecycleOwner
        ) {
            it?.apply {
                when {
                    AuthUtils.isOfflineMode -> {
                        showToast(
                            getString(R.string.error_message_session_expired)
                        )
                    }

                    NetworkUtils.isConnected() -> {
                        if (this) {
                            showEmailConfirmation()
                        } else {
                            DialogUtils.showMessageWithOkButton(
                                requireContext(),
                                R.string.text_cant_select_non_sync_observation
                            )
                        }
                    }

                    else -> {
                        showToast(
                            getString(R.string.error_message_action_not_available_offline)
                        )
                    }
                }

                observationListViewModel.allSelectedObservartionsSyncChecked()
            }
        }

    }

    /**
     * On OK, logs the send event and passes the adapter tracker's selected keys to report
     * generation. If the adapter has no tracker at that moment, nothing is generated.
     */
    private fun showEmailConfirmation() {
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
        builder.setMessage(R.string.text_generate_report)
        builder.setPositiveButton(
            R.string.button_string_ok
        ) { _, _ ->
            Logger.onLogEventThread(
                LogType.OBSERVATIONS_SEND_EMAIL,
                observationDeatilsMessage(
                    "Observation",
                    "sent",
                    "0",
                    "0"
                ), Date()
            )
            mObservationListAdapter.tracker?.selection?.let {
                observationListViewModel.generateLearnerObservationReport(it.toList())
            }
        }
        builder.create().show()
    }

    /**
     * Pulling to refresh reloads with the current filter through updateObservations.
     */
    private fun initSwipeToRefresh() {
        mBinding.observationListSwipeRefreshLayout.setOnRefreshListener {
            updateObservations()
        }
    }

    /**
     * Maps the filter the same way as loadMoreItems but sends no page number. It hides the refresh
     * spinner right after issuing the request, resets paging to page 1 and asks for a scroll to
     * top.
     */
    private fun updateObservations() {
        val startDate = mObservationFilterViewModel.getStartDate()
        val endDate = mObservationFilterViewModel.getEndDate()

        val observationStartDate = if (startDate.time == 0L) null else startDate
        val observationEndDate = if (endDate.time == 0L) null else endDate

        val selectedObserverIds = mObservationFilterViewModel.selectedObserverIds.value
        val selectedFrameworkId = mObservationFilterViewModel.selectedFrameworkId.value
        val selectedCategoryId = mObservationFilterViewModel.selectedCategoryId.value?.toInt()
        observationListViewModel.updateObservations(
            observationStartDate,
            observationEndDate,
            selectedObserverIds,
            selectedFrameworkId,
            selectedCategoryId,
            mObservationFilterViewModel.selectedLevelIds.value,
            mObservationFilterViewModel.selectedGroupIds.value,
            mObservationFilterViewModel.selectedLeanerIds.value,
            mObservationFilterViewModel.selectedLeanerTags.value,
            mObservationFilterViewModel.selectedObservationTags.value
        )
        mBinding.observationListSwipeRefreshLayout.isRefreshing = false
        currentPage = 1
        needScrollToTop = true
    }

    /**
     * Builds the paged LiveData from the current filter, replacing missing lists with empty ones
     * and missing ids with -1. Dates are passed as they are, without the epoch-0-to-null mapping
     * used by updateObservations.
     */
    private fun subscribeUi(
        adapter: ObservationListAdapter,
        orgNotesLiveData: LiveData<List<SchoolNoteEntity>>
    ) {
        val startDate = mObservationFilterViewModel.getStartDate()
        val endDate = mObservationFilterViewModel.getEndDate()

        val selectedObserverIds = mObservationFilterViewModel.selectedObserverIds.value ?: emptyList()
        val selectedFrameworkId = mObservationFilterViewModel.selectedFrameworkId.value ?: -1
        val selectedCategoryId = mObservationFilterViewModel.selectedCategoryId.value?.toInt() ?: -1
        val selectedLeveldIds = mObservationFilterViewModel.selectedLevelIds.value ?: emptyList()
        val groupIds = mObservationFilterViewModel.selectedGroupIds.value ?: emptyList()
        val leanerIds = mObservationFilterViewModel.selectedLeanerIds.value ?: emptyList()
        val leanerTagIds = mObservationFilterViewModel.selectedLeanerTags.value ?: emptyList()
        val observationTagIds = mObservationFilterViewModel.selectedObservationTags.value ?: emptyList()
        mPagerListLiveData =
            observationListViewModel.getObservationsLiveData(
                startDate,
                endDate,
                selectedObserverIds,
                selectedFrameworkId,
                selectedCategoryId,
                selectedLeveldIds,
                groupIds,
                leanerIds,
                leanerTagIds,
                observationTagIds
            )

        // Each emission either fills the list or shows the empty placeholder, then applies any
        // pending scroll state once.
        mPagerListLiveData?.observe(
            viewLifecycleOwner
        ) { observations ->
            if (!observations.isNullOrEmpty()) {
                showEmptyList(false)
                observations.forEach {
                    it.mediaList?.let { mediaList ->
                        mediaList.toMutableList().run {
                            if (size > 1) {
                                sortBy { media ->
                                    media.date
                                }
                            }
                            it.mediaList = this
                        }
                    }
                }

                adapter.submitList(
                    observations
                )
            } else {
                showEmptyList(true)
            }

            // The restore runs after submitList so the saved positions have rows to land on.
            // Clearing the pending state afterwards stops later emissions from jumping back and
            // lets onDestroyView save fresh state.
            mSavedViewState?.let {
                mBinding.observationListRecyclerView.layoutManager
                    ?.onRestoreInstanceState(it.getParcelable(SAVED_OBSERVATIONS_RECYCLER_VIEW_STATE))
            }
            mSavedViewState = null
        }

        // Replaces the adapter's notes and rebinds every row with them; a null list is ignored.
        orgNotesLiveData.observe(
            viewLifecycleOwner
        ) { notes ->
            notes?.let { list ->
                adapter.orgNotes = list
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Shows either the empty placeholder or the list, never both.
     */
    private fun showEmptyList(show: Boolean) {
        if (show) {
            mBinding.emptyList.visibility = View.VISIBLE
            mBinding.observationListRecyclerView.visibility = View.GONE
        } else {
            mBinding.emptyList.visibility = View.GONE
            mBinding.observationListRecyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Returns the inverse of checkExit.
     */
    override fun onBackPressed(): Boolean {
        return !checkExit()
    }

    override fun onLogout() {
        mLoginViewModel.onLogout(requireActivity())
    }

    override fun onVersionDeprecated() {
        mLoginViewModel.onVersionDeprecated(requireActivity())
    }

    /**
     * Dispatches the layout clicks that reach this handler through the binding.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            mBinding.filter.id -> {
                // The current filter is saved before the filter screen opens.
                mObservationFilterViewModel.saveFilter()
                val action =
                    ObservationsFragmentDirections.actionObservationsFragmentToObservationFilterFragment()
                findNavController().navigate(action)
            }
            // Clears and saves the filter, rebuilds the labels, and drops the old query's
            // observers before subscribing a new one. Without the removal, both queries would keep
            // submitting lists to the same adapter.
            mBinding.filterClear.id -> {
                mObservationFilterViewModel.onClearFilters()
                mObservationFilterViewModel.saveFilter()
                initFilter()
                mPagerListLiveData?.removeObservers(viewLifecycleOwner)
                subscribeUi(mObservationListAdapter, observationListViewModel.orgTeacherNotes)
                updateObservations()
            }

            mBinding.menuSelect.id -> startSelectMode()

            mBinding.menuCancel.id -> cancelSelectMode()

            mBinding.bottomMenuEmail.id -> emailAction()
        }
    }


    /**
     * Resets the count, swaps the menu buttons, shows the bottom bar and attaches the tracker,
     * then rebinds every row so rows reflect selection state.
     */
    private fun startSelectMode() {
        isSelectMode = true
        selectedCount = 0
        mBinding.menuSelect.visibility = View.GONE
        mBinding.menuCancel.visibility = View.VISIBLE
        mBinding.bottomActionBar.visibility = View.VISIBLE
        mObservationListAdapter.tracker = selectionTracker
        mObservationListAdapter.notifyDataSetChanged()
    }

    /**
     * The selection is cleared while the tracker is still attached and only then detached, after
     * which every row is rebound without selection state.
     */
    private fun cancelSelectMode() {
        isSelectMode = false
        mBinding.menuSelect.visibility = View.VISIBLE
        mBinding.menuCancel.visibility = View.GONE
        mBinding.bottomActionBar.visibility = View.GONE
        mObservationListAdapter.tracker?.clearSelection()
        mObservationListAdapter.tracker = null
        mObservationListAdapter.notifyDataSetChanged()
    }

    /**
     * Asks the view model to check whether the selected observations are synced; the answer comes
     * back through the isAllSelectedObservartionsSync observer. In offline mode or without a
     * connection, it shows a toast instead.
     */
    private fun emailAction() {
        when {
            AuthUtils.isOfflineMode -> {
                showToast(getString(R.string.error_message_session_expired))
            }

            NetworkUtils.isConnected() -> {
                mObservationListAdapter.tracker?.selection?.let {
                    observationListViewModel.checkForSync(it.toList())
                }
            }

            else -> {
                showToast(getString(R.string.error_message_action_not_available_offline))
            }
        }
    }

}
