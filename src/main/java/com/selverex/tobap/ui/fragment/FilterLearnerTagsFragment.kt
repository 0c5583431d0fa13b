/*
 * Shows a full-screen, searchable list of learner tags for an observation filter, backed by a view
 * model shared at activity scope through Koin. On a fresh creation the fragment asks the view
 * model to prepare and then initialise the tags. Each search text change goes to the view model,
 * whose visible-tags LiveData is observed and pushed into the adapter. Tapping a row hands the tag
 * to the view model, and the up button or subtitle hides the keyboard and pops the navigation back
 * stack.
 */
package com.selverex.tobap.ui.fragment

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selverex.tobap.R
import com.selverex.tobap.adapter.FilterGenericAdapter
import com.selverex.tobap.adapter.ISelectGenericObjectClickCallback
import com.selverex.tobap.databinding.FragmentFilterLearnerTagBinding
import com.selverex.tobap.model.domain.IGenericItem
import com.selverex.tobap.model.viewmodel.ObservationFilterViewModel
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FilterLearnerTagsFragment : Fragment(), IBackButtonListener, View.OnClickListener,
    ISelectGenericObjectClickCallback, SearchView.OnQueryTextListener {

    private lateinit var mAdapter: FilterGenericAdapter

    private lateinit var mBinding: FragmentFilterLearnerTagBinding

    private val mObservationFilterViewModel: ObservationFilterViewModel by sharedViewModel()

    override fun onStart() {
        super.onStart()
        // Stretches the host activity's window to fill the screen each time the fragment starts.
        requireActivity().window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on a fresh creation, so recreating the fragment keeps the tag state already
        // held in the shared view model.
        savedInstanceState ?: run {
            mObservationFilterViewModel.onPrepareLearnerTags()
            mObservationFilterViewModel.onInitLearnerTags()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_filter_learner_tag,
            container, false
        )
        mBinding.run {
            // Lets LiveData bindings follow the view's lifecycle, and exposes this fragment as the
            // click handler for the layout.
            lifecycleOwner = viewLifecycleOwner
            handler = this@FilterLearnerTagsFragment
        }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Subscribes here, after onViewCreated has built mAdapter, so the observer never meets an
        // uninitialised adapter.
        subscribeUi(mObservationFilterViewModel.visibleLearnerTags)
    }

    override fun onClick(v: View?) {
        val id: Int? = v?.id
        if ((id == mBinding.toolbarLayout.toolbarUpButton.id) || (id == mBinding.toolbarLayout.toolbarSubTitle.id)) {
            this.onBackPressed()
        } else if (id == mBinding.filterSearch.id) {
            mBinding.filterSearch.onActionViewExpanded()
        }
    }

    override fun onClick(genericObject: IGenericItem) {
        // Ignores taps that arrive while the fragment is below STARTED.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            mObservationFilterViewModel.onSelectLearnerTag(genericObject)
        }
    }

    private fun initViews() {
        requireActivity().hideKeyboard()
        mAdapter =
            FilterGenericAdapter(this)
        mBinding.learnersTagsRecyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mBinding.learnersTagsRecyclerView.adapter = mAdapter
        mBinding.filterSearch.setOnQueryTextListener(this)
        mBinding.filterSearch.setOnClickListener(this)
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // A null query is sent as an empty string.
        mObservationFilterViewModel.onQueryLearnerTagTextChange(str = newText.orEmpty())
        // Returning false leaves the SearchView's default handling in place.
        return false
    }

    private fun subscribeUi(liveData: LiveData<List<IGenericItem>?>) {
        liveData.observe(viewLifecycleOwner) { genericObjects: List<IGenericItem>? ->
            genericObjects?.let { mAdapter.setObjects(genericObjects) }
            mBinding.executePendingBindings()
        }
    }

    override fun onBackPressed(): Boolean {
        requireActivity().hideKeyboard()
        findNavController().popBackStack()
        // Reports the back press as consumed.
        return true
    }
}
