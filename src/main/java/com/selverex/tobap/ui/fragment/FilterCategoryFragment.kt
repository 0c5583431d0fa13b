/*
 * Shows a full-screen category picker for observation filters, using an ObservationFilterViewModel
 * shared with the host activity through Koin. On first creation the fragment asks the view model
 * to prepare and then initialize its categories. Each non-null value of the categories LiveData
 * builds a new multi-level single-selector adapter and attaches it to the recycler view. A tapped
 * item is handed to the view model and the list is redrawn, while the toolbar up button, the
 * toolbar subtitle and the back press all pop the navigation back stack.
 */
package com.selverex.tobap.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selverex.tobap.R
import com.selverex.tobap.adapter.FilterMultiLevelSingleSelectorAdapter
import com.selverex.tobap.adapter.IFilterMultiLevelSelectorClickCallback
import com.selverex.tobap.databinding.FragmentFilterCategoryBinding
import com.selverex.tobap.model.domain.FilterMultiLevelSelectorItem
import com.selverex.tobap.model.viewmodel.ObservationFilterViewModel
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FilterCategoryFragment : Fragment(), IBackButtonListener, View.OnClickListener,
    IFilterMultiLevelSelectorClickCallback {

    private lateinit var mBinding: FragmentFilterCategoryBinding
    private val mObservationFilterViewModel: ObservationFilterViewModel by sharedViewModel()
    private var mAdapter: FilterMultiLevelSingleSelectorAdapter? = null

    override fun onStart() {
        super.onStart()
        // Stretches the host activity's window to fill the screen in both directions, and repeats
        // this on every start.
        requireActivity().window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on a fresh creation, so a recreated fragment keeps the categories and
        // selection the shared view model already holds.
        if (savedInstanceState == null) {
            mObservationFilterViewModel.onPrepareCategories()
            mObservationFilterViewModel.onInitCategories()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_filter_category, container, false)
        mBinding.setLifecycleOwner(viewLifecycleOwner)
        // Passing this fragment as the handler lets the layout send its view clicks to
        // onClick(View).
        mBinding.setHandler(this)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initViewModelObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the adapter, which keeps a reference to the recycler view, so the destroyed view
        // can be released.
        mAdapter = null
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            mBinding.toolbarLayout.toolbarUpButton.id,
            mBinding.toolbarLayout.toolbarSubTitle.id -> {
                findNavController().popBackStack()
            }
        }
    }

    private fun initViews() {
        requireActivity().hideKeyboard()
    }

    private fun initViewModelObservers() {
        // Null values are skipped, and each non-null value replaces the adapter, the layout
        // manager and the expansion state.
        mObservationFilterViewModel.categories.observe(viewLifecycleOwner) { collection ->
            collection?.let {
                mAdapter = FilterMultiLevelSingleSelectorAdapter(
                    this,
                    requireContext(),
                    collection,
                    mBinding.multiLevelRv
                )
                val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                mBinding.multiLevelRv.setToggleItemOnClick(false)
                mBinding.multiLevelRv.adapter = mAdapter
                mBinding.multiLevelRv.layoutManager = linearLayoutManager
                // Expands the root level right away, so its children are visible without a tap.
                mBinding.multiLevelRv.expandRoot()
            }
        }
    }

    override fun onBackPressed(): Boolean {
        findNavController().popBackStack()
        // Returning true reports the back press as handled here.
        return true
    }

    override fun onClick(
        item: FilterMultiLevelSelectorItem,
        position: Int
    ) {
        mObservationFilterViewModel.onSelectCategory(item)
        // Redraws every row, because the view model may have changed the selection state of rows
        // other than the tapped one.
        mAdapter?.notifyDataSetChanged()
    }
}
