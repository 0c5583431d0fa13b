/*
 * Shows a searchable list of learners to pick from for an observation filter, backed by a view
 * model shared with the hosting activity. On first creation it asks the view model to prepare and
 * initialise learners. Each search keystroke is sent to the view model, and its visibleLearners
 * LiveData pushes the filtered list into the adapter. Taps on a learner reach the view model only
 * while the fragment is at least started. Back navigation hides the keyboard and pops the
 * navigation stack.
 */
package com.selverex.tobap.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selverex.tobap.R
import com.selverex.tobap.adapter.ISelectLearnerClickCallback
import com.selverex.tobap.adapter.SelectLearnersAdapter
import com.selverex.tobap.databinding.FragmentFilterLearnersBinding
import com.selverex.tobap.model.domain.Learner
import com.selverex.tobap.model.viewmodel.ObservationFilterViewModel
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FilterLearnersFragment : Fragment(), IBackButtonListener, View.OnClickListener,
    ISelectLearnerClickCallback,
    SearchView.OnQueryTextListener {
    private lateinit var mBinding: FragmentFilterLearnersBinding
    /**
     * Obtained through Koin's sharedViewModel, so this instance is scoped to the activity and
     * shared with other fragments of that activity.
     */
    private val mObservationFilterViewModel by sharedViewModel<ObservationFilterViewModel>()
    private lateinit var mAdapter: SelectLearnersAdapter

    override fun onStart() {
        super.onStart()

        // Stretches the activity window to full width and height each time the fragment starts.
        requireActivity().window?.setLayout(MATCH_PARENT, MATCH_PARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs only on a fresh creation, so a restored fragment does not prepare or initialise the
        // learners a second time.
        if (savedInstanceState == null) {
            mObservationFilterViewModel.onPrepareLearners()
            mObservationFilterViewModel.onInitLearners()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_filter_learners, container, false
        )
        mBinding.lifecycleOwner = viewLifecycleOwner
        mBinding.handler = this

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    private fun initViews() {
        requireActivity().hideKeyboard()

        // The adapter reports learner taps back through this fragment's onClick(Learner).
        mAdapter = SelectLearnersAdapter(resources.getDimension(R.dimen.learner_name_text_size),this)
        val mLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mBinding.learnersRecyclerView.layoutManager = mLayoutManager
        mBinding.learnersRecyclerView.adapter = mAdapter


        mBinding.filterSearch.setOnQueryTextListener(this)

        // A tap on the search view expands it through the filterSearch branch of onClick.
        mBinding.filterSearch.setOnClickListener(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observing with viewLifecycleOwner ties the observer to the current view, so it is
        // removed when that view is destroyed.
        subscribeUi(mObservationFilterViewModel.visibleLearners)
    }

    override fun onClick(v: View?) {
        // With a null view the safe call yields null, which matches no branch.
        when (v?.id) {

            mBinding.toolbarLayout.toolbarUpButton.id,
            mBinding.toolbarLayout.toolbarSubTitle.id -> onBackPressed()

            mBinding.filterSearch.id -> mBinding.filterSearch.onActionViewExpanded()

        }
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // A null query is sent to the view model as an empty string.
        mObservationFilterViewModel.onQueryLearnerTextChange(newText ?: "")

        return false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onBackPressed(): Boolean {
        requireActivity().hideKeyboard()
        findNavController().popBackStack()

        // Returning true marks the back press as handled.
        return true
    }

    private fun subscribeUi(liveData: LiveData<List<Learner>?>) {
        liveData.observe(viewLifecycleOwner, Observer { learnerList ->
            run {
                // A null list leaves the adapter's current learners in place, but pending bindings
                // are still executed.
                learnerList?.apply {
                    mAdapter.setLearners(this)
                }

                mBinding.executePendingBindings()
            }
        })
    }

    override fun onClick(learner: Learner) {
        // Taps that arrive before the fragment starts or after it stops are ignored.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            mObservationFilterViewModel.onSelectLearner(learner)
        }
    }
}
