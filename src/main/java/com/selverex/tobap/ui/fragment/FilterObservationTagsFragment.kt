/*
 * Shows a full-screen, searchable list of observation tags and lets the user pick tags through a
 * view model shared with the host activity. On first creation it asks the view model to prepare
 * and initialize the tags. The view then sets up a RecyclerView adapter that sends item clicks
 * back to the view model, and each change to the search text is passed on as a query. The view
 * model's visible-tags LiveData refills the adapter, so filtering and selection state live in the
 * view model rather than here. The up button and subtitle hide the keyboard and pop the navigation
 * back stack.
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
import com.selverex.tobap.databinding.FragmentFilterObservationTagBinding
import com.selverex.tobap.model.domain.IGenericItem
import com.selverex.tobap.model.viewmodel.ObservationFilterViewModel
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FilterObservationTagsFragment : Fragment(), IBackButtonListener, View.OnClickListener,
    ISelectGenericObjectClickCallback, SearchView.OnQueryTextListener {

    /**
     * Koin scopes this to the host activity, so tag state set here is visible to other screens
     * that share the same view model.
     */
    private val mObservationFilterViewModel: ObservationFilterViewModel by sharedViewModel()
    private lateinit var mBinding: FragmentFilterObservationTagBinding
    private lateinit var mAdapter: FilterGenericAdapter

    override fun onStart() {
        super.onStart()

        // Stretches the host window to fill the screen each time the fragment starts.
        requireActivity().window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Skipped when the fragment is recreated from saved state, so tag state already in the
        // shared view model is not set up again.
        if (savedInstanceState == null) {
            mObservationFilterViewModel.onPrepareObservationTags()
            mObservationFilterViewModel.onInitObservationTags()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_filter_observation_tag,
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

        // Must come after onViewCreated, because the observer uses mAdapter, which initViews
        // creates, and the view lifecycle owner.
        subscribeUi(mObservationFilterViewModel.visibleObservationTags)
    }

    override fun onClick(v: View?) {
        // The up button and subtitle both act as back, and tapping the search view expands it for
        // input.
        when (v?.id) {
            mBinding.toolbarLayout.toolbarUpButton.id,
            mBinding.toolbarLayout.toolbarSubTitle.id -> onBackPressed()
            mBinding.filterSearch.id -> mBinding.filterSearch.onActionViewExpanded()
        }
    }

    override fun onClick(genericObject: IGenericItem) {
        // Drops clicks that arrive while the fragment is below STARTED, such as during a
        // navigation transition.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            mObservationFilterViewModel.onSelectObservationTag(genericObject)
        }
    }

    private fun initViews() {
        requireActivity().hideKeyboard()

        mAdapter = FilterGenericAdapter(this)
        mBinding.observationTagsRecyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mBinding.observationTagsRecyclerView.adapter = mAdapter
        mBinding.filterSearch.setOnQueryTextListener(this)
        mBinding.filterSearch.setOnClickListener(this)
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Returning false leaves submit to SearchView's default handling, because filtering
        // already happens on every text change.
        return false;
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // A null query becomes an empty string, so the view model always receives non-null text.
        mObservationFilterViewModel.onQueryObservationTagTextChange(newText ?: "")
        return false
    }


    override fun onBackPressed(): Boolean {
        requireActivity().hideKeyboard()
        findNavController().popBackStack()
        // Returning true tells the caller that this fragment consumed the back press.
        return true
    }

    private fun subscribeUi(liveData: LiveData<List<IGenericItem>>) {
        liveData.observe(viewLifecycleOwner, Observer { objects ->
            if (objects != null) {
                mAdapter.setObjects(objects)
            }
            mBinding.executePendingBindings()
        })
    }
}
