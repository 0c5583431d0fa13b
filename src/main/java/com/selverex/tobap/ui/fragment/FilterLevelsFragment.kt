/*
 * Shows a full-screen, searchable list of levels for an observation filter and lets the user pick
 * from it. The level state lives in an ObservationFilterViewModel that is shared with the
 * activity. On first creation the fragment prepares and initialises the levels, then sends search
 * text to the view model. It renders the view model's visibleLevels LiveData through a
 * FilterGenericAdapter, and row clicks go back to the view model as selections. The up button, the
 * subtitle and the back press all hide the keyboard and pop the navigation back stack.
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
import com.selverex.tobap.databinding.FragmentFilterLevelsBinding
import com.selverex.tobap.model.domain.IGenericItem
import com.selverex.tobap.model.viewmodel.ObservationFilterViewModel
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FilterLevelsFragment: Fragment(),
	IBackButtonListener,
	ISelectGenericObjectClickCallback,
	View.OnClickListener,
	SearchView.OnQueryTextListener {

	// ViewModel(s)
	private val mObservationFilterViewModel: ObservationFilterViewModel by sharedViewModel()

	private lateinit var mAdapter:FilterGenericAdapter
	private lateinit var mBinding: FragmentFilterLevelsBinding

	override fun onStart() {
		super.onStart()
		// Each start stretches the host window to match its parent in both directions, so the list
		// fills the screen.
		requireActivity().window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Levels are prepared only on first creation, so a fragment recreated from saved state
		// does not reset the shared levels.
		if(savedInstanceState == null){
			mObservationFilterViewModel.onPrepareLevels()
			mObservationFilterViewModel.onInitLevels()
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		mBinding = DataBindingUtil.inflate(
			inflater,
			R.layout.fragment_filter_levels,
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
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// This runs after onViewCreated, so initViews has already set mAdapter before the observer
		// can touch it.
		subscribeUi(mObservationFilterViewModel.visibleLevels)
	}

	override fun onClick(v: View?) {
		val clickedId = v?.id
		when {
			clickedId == mBinding.toolbarLayout.toolbarUpButton.id || clickedId == mBinding.toolbarLayout.toolbarSubTitle.id -> {
				onBackPressed()
			}
			clickedId == mBinding.filterSearch.id -> {
				mBinding.filterSearch.onActionViewExpanded()
			}
		}
	}

	override fun onClick(genericObject: IGenericItem) {
		// Clicks that arrive while the fragment is below STARTED are dropped and never reach the
		// view model.
		if(lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
			mObservationFilterViewModel.onSelectLevel(genericObject)
	}

	override fun onQueryTextChange(newText: String?): Boolean {
		// A null query is sent as an empty string, and returning false leaves the SearchView's
		// default handling in place.
		mObservationFilterViewModel.onQueryLevelTextChange(newText ?: "")
		return false
	}

	override fun onQueryTextSubmit(query: String?): Boolean {
		return false
	}

	override fun onBackPressed(): Boolean {
		// The keyboard is hidden before the pop, and returning true marks the back press as
		// handled.
		requireActivity().hideKeyboard()
		findNavController().popBackStack()
		return true
	}

	// --- PRIVATE METHODS

	private fun initViews(){
		requireActivity().hideKeyboard()
		mAdapter = FilterGenericAdapter(this)
		val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
		mBinding.levelsRecyclerView.layoutManager = linearLayoutManager
		mBinding.levelsRecyclerView.adapter = mAdapter
		mBinding.filterSearch.setOnQueryTextListener(this)
		mBinding.filterSearch.setOnClickListener(this)
	}

	private fun subscribeUi(liveData: LiveData<List<IGenericItem>>) {
		// The observer is tied to the view lifecycle, so updates stop when the view is destroyed.
		// executePendingBindings applies binding changes right after each list update.
		liveData.observe(
			viewLifecycleOwner
		) { subjects ->
			if (subjects != null) mAdapter.setObjects(subjects)
			mBinding.executePendingBindings()
		}
	}
}
