/*
 * Shows a searchable list of observers held in a view model shared through the host activity, and
 * lets the user select entries from it. On first creation the fragment asks the view model to
 * prepare and then initialise the observers; a restored instance skips both. Search text is passed
 * to the view model, whose visibleObservers LiveData is observed, and each non-null list goes into
 * the adapter. Item selections reach the view model only while the fragment is started, and the up
 * button or subtitle pops the navigation back stack.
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
import androidx.recyclerview.widget.RecyclerView
import com.selverex.tobap.R
import com.selverex.tobap.adapter.FilterGenericAdapter
import com.selverex.tobap.adapter.ISelectGenericObjectClickCallback
import com.selverex.tobap.databinding.FragmentFilterObserversBinding
import com.selverex.tobap.model.domain.IGenericItem
import com.selverex.tobap.model.viewmodel.ObservationFilterViewModel
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FilterObserversFragment : Fragment(), IBackButtonListener, View.OnClickListener, ISelectGenericObjectClickCallback, SearchView.OnQueryTextListener {
    private lateinit var mAdapter: FilterGenericAdapter
    private lateinit var mBinding: FragmentFilterObserversBinding
    private val mObservationFilterViewModel: ObservationFilterViewModel by sharedViewModel()

    override fun onStart() {
        super.onStart()
        // Stretches the host window to full width and height every time the fragment starts.
        requireActivity().window?.setLayout(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only without saved state, so a recreated fragment keeps the shared view model's
        // current list instead of preparing and initialising it again.
        savedInstanceState ?: run {
            mObservationFilterViewModel.onPrepareObservers()
            mObservationFilterViewModel.onInitObservers()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_filter_observers, container, false)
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
        // Subscribing here comes after onViewCreated has built mAdapter, which the observer writes
        // into.
        subscribeUi(mObservationFilterViewModel.visibleObservers)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The up arrow and the subtitle both act as back navigation.
            mBinding.toolbarLayout.toolbarUpButton.id, mBinding.toolbarLayout.toolbarSubTitle.id -> onBackPressed()
            // A tap anywhere on the search view expands it and opens the query field.
            mBinding.filterSearch.id -> mBinding.filterSearch.onActionViewExpanded()
        }
    }

    override fun onClick(genericObject: IGenericItem) {
        // Drops item clicks that arrive while the fragment is below STARTED, so no selection
        // reaches the view model while the screen is inactive.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            mObservationFilterViewModel.onSelectObserver(genericObject)
        }
    }

    private fun initViews() {
        requireActivity().hideKeyboard()
        mAdapter = FilterGenericAdapter(this)
        val lm = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mBinding.observersRecyclerView.layoutManager = lm
        mBinding.observersRecyclerView.adapter = mAdapter
        mBinding.filterSearch.setOnQueryTextListener(this)
        mBinding.filterSearch.setOnClickListener(this)
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // A null query is sent as an empty string, and returning false leaves SearchView's default
        // handling in place.
        mObservationFilterViewModel.onQueryObserverTextChange(newText?: "")
        return false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onBackPressed(): Boolean {
        requireActivity().hideKeyboard()
        // After this destination is popped, true reports the back press as consumed.
        findNavController().popBackStack()
        return true
    }

    private fun subscribeUi(liveData: LiveData<List<IGenericItem>>) {
        // The observer is tied to the view lifecycle, so it is removed when the view is destroyed,
        // and a recreated view does not gain a second observer.
        liveData.observe(viewLifecycleOwner, Observer { observers ->
            observers?.let { observerList ->
                mAdapter.setObjects(observerList)
            }
            // Applies pending binding changes now rather than on the next frame.
            mBinding.executePendingBindings()
        })
    }
}
