/*
 * Shows a searchable list of frameworks for an observation filter, using an
 * ObservationFilterViewModel shared with the host activity so choices persist past this screen. On
 * first creation it asks the view model to prepare and initialise the frameworks. It then binds a
 * list adapter and observes the view model's visible frameworks, feeding each new list to the
 * adapter. Search text changes go to the view model, which updates that list. Item taps select a
 * framework, and the up button, subtitle or back press close the screen.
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
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.selverex.tobap.R
import com.selverex.tobap.adapter.FilterGenericAdapter
import com.selverex.tobap.adapter.ISelectGenericObjectClickCallback
import com.selverex.tobap.databinding.FragmentFilterFrameworkBinding
import com.selverex.tobap.model.domain.IGenericItem
import com.selverex.tobap.model.viewmodel.ObservationFilterViewModel
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FilterFrameworkFragment : Fragment(), IBackButtonListener, View.OnClickListener,
    ISelectGenericObjectClickCallback, SearchView.OnQueryTextListener {

    private val mObservationFilterViewModel: ObservationFilterViewModel by sharedViewModel()
    private lateinit var mBinding: FragmentFilterFrameworkBinding

    private lateinit var mAdapter: FilterGenericAdapter

    override fun onStart() {
        super.onStart()
        requireActivity().window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only on first creation: after recreation the shared view model already holds the
        // framework state, so preparing again is skipped.
        if (savedInstanceState == null) {
            mObservationFilterViewModel.onPrepareFrameworks()
            mObservationFilterViewModel.onInitFrameworks()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_filter_framework, container, false)
        mBinding.lifecycleOwner = viewLifecycleOwner
        mBinding.handler = this

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        subscribeUi(mObservationFilterViewModel.visibleFrameworks)
    }

    override fun onClick(v: View?) {
        // The up button and the subtitle both close the screen.
        if (v?.id == mBinding.toolbarLayout.toolbarUpButton.id || v?.id == mBinding.toolbarLayout.toolbarSubTitle.id) {
            onBackPressed()
        } else if (v?.id == mBinding.filterSearch.id) {
            mBinding.filterSearch.onActionViewExpanded()
        }
    }

    override fun onClick(genericObject: IGenericItem) {
        // Taps that arrive before the fragment is started, or after it stops, are ignored.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {

            mObservationFilterViewModel.onSelectFramework(genericObject)
        }
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    private fun initViews() {
        requireActivity().hideKeyboard()

        // The adapter must exist before subscribeUi runs in onActivityCreated, which comes after
        // onViewCreated.
        mAdapter = FilterGenericAdapter(this)
        mBinding.frameworksRecyclerView.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL, false
        )
        mBinding.frameworksRecyclerView.adapter = mAdapter

        mBinding.filterSearch.setOnQueryTextListener(this)
        mBinding.filterSearch.setOnClickListener(this)
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // A null query is sent as an empty string.
        mObservationFilterViewModel.onQueryFrameworkTextChange(newText ?: "")
        // Returning false leaves the SearchView's default handling in place.
        return false
    }

    override fun onBackPressed(): Boolean {
        requireActivity().hideKeyboard()
        findNavController().popBackStack()
        // Returning true tells the caller the back press was handled.
        return true
    }

    private fun subscribeUi(liveData: LiveData<List<IGenericItem>?>) {
        liveData.observe(viewLifecycleOwner, Observer<List<IGenericItem>?> { myProducts ->
            myProducts?.let { mAdapter.setObjects(it) }
            // Applies the binding changes at once rather than on the next frame.
            mBinding.executePendingBindings()
        })
    }
}
