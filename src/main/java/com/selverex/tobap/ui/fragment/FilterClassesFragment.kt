/*
 * Shows a full-screen expandable list of classes and their groups so the user can pick one to
 * filter observations. All data lives in the activity-scoped view model: class ids, group maps and
 * the selected group ids. On first creation the fragment prepares and inits the groups. After that
 * it rebuilds the adapter each time `groups` emits and pushes selection changes into the current
 * adapter. Header and child clicks go to `onSelectGroup`, while the up button, the subtitle and
 * back press all pop the back stack.
 */
package com.selverex.tobap.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.ExpandableListView
import android.widget.ExpandableListView.OnChildClickListener
import android.widget.ExpandableListView.OnGroupClickListener
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.selverex.tobap.R
import com.selverex.tobap.adapter.ClassExpandableAdapter
import com.selverex.tobap.databinding.FragmentFilterClassesBinding
import com.selverex.tobap.model.viewmodel.ObservationFilterViewModel
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FilterClassesFragment : Fragment(), IBackButtonListener, View.OnClickListener, OnGroupClickListener, OnChildClickListener {

    private val mObservationFilterViewModel: ObservationFilterViewModel by sharedViewModel()

    private lateinit var mBinding: FragmentFilterClassesBinding
    private var mAdapter: ClassExpandableAdapter? = null

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the window is sized to fill the screen again each time the
        // fragment returns.
        requireActivity().window?.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model outlives configuration changes, so groups are prepared and then
        // initialised only on the first creation, not after a restore.
        if (savedInstanceState == null) {
            mObservationFilterViewModel.onPrepareGroups()
            mObservationFilterViewModel.onInitGroups()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_filter_classes, container, false)
        mBinding.lifecycleOwner = viewLifecycleOwner
        // Lets the layout's click bindings reach onClick.
        mBinding.handler = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initViewModelObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the adapter built for the destroyed view; the safe call in the selection observer
        // then does nothing until groups emits again.
        mAdapter = null
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            mBinding.toolbarLayout.toolbarUpButton.id, mBinding.toolbarLayout.toolbarSubTitle.id -> {
                findNavController().popBackStack()
            }
        }
    }

    private fun initViews() {
        requireActivity().hideKeyboard()

        mBinding.groupsListView.setOnChildClickListener(this)
        mBinding.groupsListView.setOnGroupClickListener(this)
    }

    override fun onGroupClick(parent: ExpandableListView?, v: View?, groupPosition: Int, id: Long): Boolean {
        // The class id is passed as both the class and the group id for a group header click
        mObservationFilterViewModel.onSelectGroup(
                mObservationFilterViewModel.classIds[groupPosition],
                mObservationFilterViewModel.classIds[groupPosition])
        // Consuming the click keeps the list from toggling the header, so groups stay expanded.
        return true
    }

    override fun onChildClick(parent: ExpandableListView?, v: View?, groupPosition: Int, childPosition: Int, id: Long): Boolean {
        val classId = mObservationFilterViewModel.classIds[groupPosition]
        // With classIds [5, 7], groupPosition 1 and childPosition 0, this selects class 7 with
        // groupMap[7][0]. A class with no group list sends -1.
        mObservationFilterViewModel.onSelectGroup(
                classId,
                mObservationFilterViewModel.groupMap[classId]?.get(childPosition) ?: -1
        )
        return true
    }

    private fun initViewModelObservers() {
        mObservationFilterViewModel.groups.observe(viewLifecycleOwner) { groups ->
            if (groups != null) {
                // A new adapter is built on each emission, seeded with the current selection or an
                // empty list if none is set yet.
                mAdapter = ClassExpandableAdapter(
                        requireContext(),
                        mObservationFilterViewModel.groupNameMap,
                        mObservationFilterViewModel.groupSubstringMap,
                        mObservationFilterViewModel.classIds,
                        mObservationFilterViewModel.groupMap as HashMap<Int, List<Int>>,
                        mObservationFilterViewModel.selectedGroupIds.value ?: emptyList()
                )
                mBinding.groupsListView.setAdapter(mAdapter)
                // With no groups, the noGroupsView is shown in place of the list.
                mBinding.groupsListView.setEmptyView(mBinding.noGroupsView)

                // Expands every group, one per class id, since list positions follow classIds
                // order.
                mObservationFilterViewModel.classIds.forEachIndexed { index, _ ->
                    mBinding.groupsListView.expandGroup(index)
                }
            }
        }

        mObservationFilterViewModel.selectedGroupIds.observe(viewLifecycleOwner) { selectedGroupIds ->
            if (selectedGroupIds != null) {

                // Only the selection is refreshed here, without rebuilding the adapter.
                mAdapter?.updateSelect(selectedGroupIds, mObservationFilterViewModel.groupSubstringMap)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        findNavController().popBackStack()
        // Returning true tells the caller the back press was handled here.
        return true
    }
}
