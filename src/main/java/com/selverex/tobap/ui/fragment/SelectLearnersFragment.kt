/*
 * Shows a searchable list of learners for an observation and sends each pick to
 * SelectLearnersViewModel, together with the observation id from the navigation arguments. The
 * fragment inflates a data-bound layout and sets up a RecyclerView adapter that reports taps back
 * through onClick(Learner). It also forwards search text to the view model. When the activity is
 * created it clears and reloads the learners, then observes the learners LiveData to refill the
 * adapter and the spinner LiveData to show or hide a progress overlay. Back presses from the
 * toolbar, the system or the progress overlay log a closing event and pop the navigation back
 * stack.
 */
package com.selverex.tobap.ui.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.selverex.tobap.R
import com.selverex.tobap.adapter.ISelectLearnerClickCallback
import com.selverex.tobap.adapter.SelectLearnersAdapter
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.DialogUtils
import com.selverex.tobap.databinding.FragmentSelectLearnersBinding
import com.selverex.tobap.model.domain.Learner
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.observationDeatilsMessage
import com.selverex.tobap.model.viewmodel.SelectLearnersViewModel
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.hideKeyboard
import com.selverex.tobap.view.CustomProgressBar
import com.selverex.tobap.view.CustomProgressBarView
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

class SelectLearnersFragment : Fragment(), IBackButtonListener, View.OnClickListener,
    CustomProgressBarView.IBackPressed, ISelectLearnerClickCallback,
    SearchView.OnQueryTextListener {

    private lateinit var mSelectLearnersAdapter: SelectLearnersAdapter
    private lateinit var mBinding: FragmentSelectLearnersBinding
    private val mSelectLearnersViewModel: SelectLearnersViewModel by viewModel()
    private val mArgs: SelectLearnersFragmentArgs by navArgs()

    override fun onStart() {
        super.onStart()
        requireActivity().window
            ?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model's data is set up only on first creation, so an instance restored from
        // saved state keeps what it already held.
        if (savedInstanceState == null)
            mSelectLearnersViewModel.onInitData()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_select_learners,
            container,
            false
        )
        mBinding.lifecycleOwner = viewLifecycleOwner
        mBinding.handler = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initViewModelObservers()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mBinding.selectLearnersViewModel = mSelectLearnersViewModel
        mSelectLearnersViewModel.onClearLearners()
        // The learnerId argument is passed only on the first load; once initialDataFixed is set,
        // later calls, such as after the view is recreated, pass 0 instead.
        mSelectLearnersViewModel.onGetLearners(
            mArgs.observationId,
            if (mSelectLearnersViewModel.initialDataFixed) 0 else mArgs.learnerId
        )

        // The first pass also seeds schoolId from the arguments, and onClick(Learner) later checks
        // every selection against it.
        if (!mSelectLearnersViewModel.initialDataFixed) {
            mSelectLearnersViewModel.initialDataFixed = true
            mSelectLearnersViewModel.schoolId = mArgs.schoolId
        }
        val learnersList = mSelectLearnersViewModel.learners
        subscribeUi(learnersList)
    }

    override fun onClick(learner: Learner) {
        // Taps that arrive while the fragment is below STARTED are ignored, so no dialog or
        // selection happens on a stopped screen.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // A schoolId of 0 or less means no school is fixed yet, so any learner is accepted.
            // For example, with schoolId 5, a learner with schoolId 7 gets the message dialog and
            // is not selected, while a learner with schoolId 5 is selected.
            if (mSelectLearnersViewModel.schoolId > 0 && mSelectLearnersViewModel.schoolId != learner.schoolId) {
                DialogUtils.showMessageWithOkButton(
                    requireContext(),
                    R.string.add_learners_message_diff_schools
                )
            } else {
                // The first accepted learner fixes schoolId, which limits all later selections to
                // that school.
                mSelectLearnersViewModel.schoolId = learner.schoolId
                mSelectLearnersViewModel.onSelectLearner(
                    learner,
                    mArgs.observationId
                )
            }
        }

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Tapping the up button or the subtitle closes the screen through the same path as the
            // system back button.
            mBinding.toolbarLayout.toolbarUpButton.id,
            mBinding.toolbarLayout.toolbarSubTitle.id -> {
                onBackPressed()
            }

            mBinding.selectClass.id -> {
                // The keyboard is hidden and focus moved to the title before navigating, which
                // takes focus off the search view.
                requireActivity().hideKeyboard()
                mBinding.toolbarLayout.toolbarTitle.requestFocus()
                val direction =
                    SelectLearnersFragmentDirections.actionSelectLearnersFragmentToSelectGroupFragment(
                        mArgs.observationId
                    )
                findNavController().navigate(direction)
            }
            mBinding.filterSearch.id -> {
                mBinding.filterSearch.onActionViewExpanded()
            }
        }
    }

    private fun initViews() {
        requireActivity().hideKeyboard()
        // The adapter receives the name text size in pixels, and this fragment acts as its click
        // callback.
        val elementDimension =
            resources.getDimension(R.dimen.learner_name_text_size)
        mSelectLearnersAdapter =
            SelectLearnersAdapter(elementDimension, this)
        val linearLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mBinding.learnersRecyclerView.layoutManager = linearLayoutManager
        mBinding.learnersRecyclerView.adapter = mSelectLearnersAdapter
        // The fragment listens both for query changes and for taps on the collapsed search view.
        mBinding.filterSearch.setOnQueryTextListener(this)
        mBinding.filterSearch.setOnClickListener(this)
    }

    private fun initViewModelObservers() {
        mSelectLearnersViewModel.spinner.observe(viewLifecycleOwner, { isWorking ->
            if (isWorking == true) {
                showProgressBar()
            } else {
                hideProgressBar()
            }
        })
    }

    private fun hideProgressBar() {
        CustomProgressBar.hide()
    }

    private fun showProgressBar() {
        // The overload of getColor that takes a theme exists only from API level M, so older
        // devices use the single-argument form.
        CustomProgressBar.show(childFragmentManager, this,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) resources.getColor(
                R.color.grey,
                null
            ) else resources.getColor(R.color.grey)
        )
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Returning false leaves submit to SearchView's default handling, because filtering
        // already happens on each text change.
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Every change to the query text is passed to the view model for filtering.
        mSelectLearnersViewModel.onQueryTextChange(newText)
        return false
    }

    override fun onResume() {
        super.onResume()
        // The spinner state is refreshed on every resume so that the observer set in
        // initViewModelObservers can bring the progress overlay in line.
        mSelectLearnersViewModel.refreshSpinnerState()
    }

    override fun onBackPressed(): Boolean {
        // The close is logged with the observation id and server id, converted to strings, before
        // the screen is left.
        Logger.onLogEventThread(
            LogType.OBSERVATION_DETAILS, observationDeatilsMessage(
                "Learner", "closed", mArgs.observationId.toString(),
                mArgs.serverId.toString()
            ), Date()
        )
        requireActivity().hideKeyboard()
        findNavController().popBackStack()
        // Returning true reports the back press as handled.
        return true
    }

    override fun progressBarBackPressed(): Boolean {
        // A back press while the progress overlay is showing takes the same closing path,
        // including the log entry.
        return onBackPressed()
    }

    /**
     * Observes the updates that is coming from the viewModel and tells the adapter to update the recycler view.
     *
     * @param data A list of learners.
     */
    private fun subscribeUi(data: LiveData<List<Learner>>) {
        data.observe(viewLifecycleOwner, { data ->
            data?.let {
                // A null emission leaves the adapter unchanged, but pending bindings are still
                // flushed at once.
                mSelectLearnersAdapter.setLearners(data)
            }
            mBinding.executePendingBindings()
        })
    }
}
