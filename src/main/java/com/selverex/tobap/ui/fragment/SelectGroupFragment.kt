/*
 * Shows a full-screen expandable list of classes and their groups so the user can pick one for an
 * observation. Once the activity exists, the shared view model clears its learners and reloads
 * them for the observation id from the navigation arguments. When learners arrive, the list is
 * built from the view model's class ids, group map and names. Header and child taps select an id
 * in the view model, and the adapter's highlight follows the selected group. A spinner flag drives
 * a progress overlay, and back presses, including from the overlay, pop the navigation stack.
 */
package com.selverex.tobap.ui.fragment

import android.os.Build
import android.os.Build.VERSION_CODES.M
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ExpandableListView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.selverex.tobap.R
import com.selverex.tobap.adapter.GroupExpandableAdapter
import com.selverex.tobap.databinding.FragmentSelectGroupBinding
import com.selverex.tobap.model.viewmodel.SelectLearnersViewModel
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.hideKeyboard
import com.selverex.tobap.view.CustomProgressBar
import com.selverex.tobap.view.CustomProgressBarView
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectGroupFragment : Fragment(), IBackButtonListener, View.OnClickListener,
  CustomProgressBarView.IBackPressed, ExpandableListView.OnGroupClickListener,
  ExpandableListView.OnChildClickListener {
  private val mSelectLearnersViewModel by viewModel<SelectLearnersViewModel>()
  private val mArgs: SelectGroupFragmentArgs by navArgs()
  private lateinit var mBinding: FragmentSelectGroupBinding
  private lateinit var mAdapter: GroupExpandableAdapter
  private var mClasses: List<Int> = emptyList()
  private var mGroups: HashMap<Int, List<Int>> = HashMap()

  override fun onStart() {
    super.onStart()
    // Applies to the host activity's window, not only this fragment's view, on every start.
    requireActivity().window?.setLayout(MATCH_PARENT, MATCH_PARENT)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    mBinding = DataBindingUtil.inflate(
      inflater, R.layout
        .fragment_select_group, container, false
    )
    mBinding.lifecycleOwner = viewLifecycleOwner
    mBinding.handler = this
    return mBinding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initViewModelObservers()
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Clears learners held from earlier use before requesting those for this observation, with 0
    // as the second argument.
    mSelectLearnersViewModel.onClearLearners()
    mSelectLearnersViewModel.onGetLearners(mArgs.observationId, 0)
  }

  override fun onClick(v: View?) {
    // Only the toolbar up button and the subtitle navigate back; any other view, or a null one, is
    // ignored.
    when (v?.id == mBinding.toolbarLayout.toolbarUpButton.id ||
        v?.id == mBinding.toolbarLayout.toolbarSubTitle.id) {
      true -> findNavController().popBackStack()
      else -> Unit
    }
  }

  private fun initViews() {
    requireActivity().hideKeyboard()
    mBinding.groupsListView.setOnChildClickListener(this)
    mBinding.groupsListView.setOnGroupClickListener(this)
    val groupNames = mSelectLearnersViewModel.onGetGroupNames()
    mClasses = mSelectLearnersViewModel.onGetClassIds()
    mGroups = mSelectLearnersViewModel.onGetGroups()
    mAdapter =
      GroupExpandableAdapter(
        requireContext(),
        groupNames,
        mClasses,
        mGroups,
        mSelectLearnersViewModel.selectedGroup.value?.id ?: -1
      )
    mBinding.groupsListView.setAdapter(mAdapter)
    mBinding.groupsListView.setEmptyView(mBinding.noGroupsView)
    // Every class starts expanded, and since onGroupClick returns true, header taps never collapse
    // them.
    mClasses.forEachIndexed { index, _ -> mBinding.groupsListView.expandGroup(index) }
    mSelectLearnersViewModel.selectedGroup.observe(viewLifecycleOwner, Observer {
      it?.let {
        mAdapter.selectedId = it.id
        mAdapter.notifyDataSetChanged()
      }
    })
  }

  override fun onGroupClick(
    parent: ExpandableListView?,
    v: View?,
    groupPosition: Int,
    id: Long
  ): Boolean {
    // A header tap selects the class id itself, so onSelectGroup receives class ids and group ids
    // alike.
    mSelectLearnersViewModel.onSelectGroup(mClasses[groupPosition])
    return true
  }

  override fun onChildClick(
    parent: ExpandableListView?,
    v: View?,
    groupPosition: Int,
    childPosition: Int,
    id: Long
  ): Boolean {
    val key = mClasses[groupPosition]
    // Looks up the group list by class id, then takes the child position. -1 is selected when the
    // map has no entry for that class.
    val groupId = mGroups[key]?.get(childPosition) ?: -1
    mSelectLearnersViewModel.onSelectGroup(groupId)
    return true
  }

  private fun initViewModelObservers() {
    mSelectLearnersViewModel.apply {
      spinner.observe(viewLifecycleOwner, Observer {
        when (it) {
          true -> showProgressBar()
          else -> hideProgressBar()
        }
      })
      learners.observe(viewLifecycleOwner, Observer {
        // The list is built only after learners load, because names, class ids and groups are read
        // from the view model at that point. Null emissions are skipped.
        it?.let { initViews() } ?: Unit
      })
    }
  }

  private fun hideProgressBar() {
    CustomProgressBar.hide()
  }

  private fun showProgressBar() {
    CustomProgressBar.show(
      childFragmentManager,
      this,
      when (Build.VERSION.SDK_INT >= M) {
        true -> resources.getColor(R.color.grey, null)
        else -> resources.getColor(R.color.grey)
      }
    )
  }

  override fun onResume() {
    super.onResume()
    mSelectLearnersViewModel.refreshSpinnerState()
  }

  override fun onBackPressed(): Boolean {
    findNavController().popBackStack()
    // Reporting true tells the caller the back press was handled here after popping.
    return true
  }

  override fun progressBarBackPressed(): Boolean {
    // A back press while the progress overlay is showing is handled the same way as a normal back
    // press.
    return onBackPressed()
  }
}
