/*
 * Shows the tags of one observation in a filterable list, lets the user select tags, add new ones
 * through a dialog and save on leaving. onCreate starts the view model load once, and
 * onViewCreated wires the adapter, swipe refresh and view model observers. onActivityCreated then
 * subscribes the visible list to the adapter. The view model drives everything else through
 * LiveData: spinner toggles the progress bar, wrongTag reopens the entry dialog with an error, and
 * tagsUpdated pops the back stack. Both onPause and back press call onUpdateTags, with false and
 * true respectively.
 */
package com.selverex.tobap.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.selverex.tobap.R
import com.selverex.tobap.adapter.FilterGenericAdapter
import com.selverex.tobap.adapter.ISelectGenericObjectClickCallback
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.databinding.FragmentObservationTagsBinding
import com.selverex.tobap.model.domain.IGenericItem
import com.selverex.tobap.model.viewmodel.ObservationTagsViewModel
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.hideKeyboard
import com.selverex.tobap.view.CustomProgressBar
import com.selverex.tobap.view.CustomProgressBarView
import com.google.android.material.textfield.TextInputLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The two onClick overloads are separate paths: one for views from the layout and toolbar, one for
 * list items delivered by FilterGenericAdapter.
 */
class ObservationTagsFragment : Fragment(), IBackButtonListener, View.OnClickListener,
                                ISelectGenericObjectClickCallback, SearchView.OnQueryTextListener,
                                CustomProgressBarView.IBackPressed {

    private lateinit var mAdapter: FilterGenericAdapter
    private lateinit var mBinding: FragmentObservationTagsBinding
    private val mObservationTagsViewModel by viewModel<ObservationTagsViewModel>()
    /**
     * observationId from these arguments is passed to every load, add, refresh and save call.
     */
    private val mArgs: ObservationTagsFragmentArgs by navArgs()


    override fun onStart() {
        super.onStart()
        // Stretches the host window to full width and height on every start.
        requireActivity().window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The load runs only on first creation, not when the fragment is restored from saved
        // state.
        if (savedInstanceState == null) {
            mObservationTagsViewModel.onPrepareObservationTags()
            mObservationTagsViewModel.onInitObservationTags(mArgs.observationId, AuthUtils.orgId)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_observation_tags, container, false)
        // The lifecycle owner lets the layout's bindings observe LiveData, and handler exposes
        // this fragment's onClick to the layout.
        mBinding.lifecycleOwner = viewLifecycleOwner
        mBinding.handler = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.initViews()
        this.initSwipeToRefresh()
        this.initViewModelObservers()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        subscribeUi(mObservationTagsViewModel.visibleObservationTags)
    }

    private fun initViewModelObservers() {
        mObservationTagsViewModel.spinner.observe(viewLifecycleOwner, Observer {
            // Comparing with true treats a null value like false, so the bar is hidden.
            if (it == true) showProgressBar()
            else hideProgressBar()
        })

        mObservationTagsViewModel.tagsUpdated.observe(viewLifecycleOwner, Observer {
            if (it == true) findNavController().popBackStack()
        })

        mObservationTagsViewModel.wrongTag.observe(viewLifecycleOwner, Observer {
            it?.let {
                // An empty wrongTag picks the empty-entry message, and any other text picks the
                // duplicate message. For example, submitting "a" when "a" already exists reopens
                // the dialog with "a" filled in and the duplicate error.
                val errorText = if (it.isEmpty()) getString(R.string.enter_tag_error_empty) else getString(R.string.enter_tag_error_double)
                enterTag(mObservationTagsViewModel.wrongTag.value ?: "", errorText)
            }
        })
    }

    private fun hideProgressBar() = CustomProgressBar.hide()

    private fun showProgressBar() = CustomProgressBar.show(
        childFragmentManager,
        this,
        ContextCompat.getColor(requireContext(), R.color.grey)
    )

    private fun enterTag(text: String, error: String? = null) {
        // wrongTag is cleared before the dialog is built, so a later re-delivery of the same value
        // cannot open a second dialog.
        mObservationTagsViewModel.wrongTag.value = null
        // A null parent is used because the dialog supplies its own container for the view.
        val layout = layoutInflater.inflate(R.layout.view_alert_dialog_custom_layout, null)
        val textInputEditText = layout.findViewById<TextInputLayout>(R.id.tag)!!
        textInputEditText.error = error
        textInputEditText.editText?.setText(text)
        val dialog = AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
            .setTitle(R.string.enter_tag_title)
            .setView(layout)
            .setPositiveButton(getString(R.string.button_string_ok)) { _, _ ->
                this.hideKeyboard(textInputEditText)
                // Input is trimmed, and a missing edit text becomes an empty string, so the view
                // model always receives a non-null tag.
                val tag = textInputEditText.editText?.text?.toString()?.trim() ?: ""
                mObservationTagsViewModel.onAddTag(tag, mArgs.observationId, AuthUtils.orgId)
            }
            .setNegativeButton(getString(R.string.button_string_cancel)) { _, _ ->
                this.hideKeyboard(textInputEditText)
            }
            .setCancelable(false)
            .create()

        dialog.show()
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch. The up button and the subtitle
        // both behave as back.
        when (v?.id) {
            mBinding.toolbar.toolbarUpButton.id, mBinding.toolbar.toolbarSubTitle.id -> {
                this.onBackPressed()
            }
            mBinding.search.id -> {
                // Tapping the collapsed search view expands it for typing.
                mBinding.search.onActionViewExpanded()
            }
            mBinding.buttonAdd.id -> {
                this.enterTag("")
            }
        }
    }

    override fun onClick(genericObject: IGenericItem) {
        // Item clicks are ignored unless the fragment is at least STARTED.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            mObservationTagsViewModel.onSelectObservationTag(genericObject)
        }
    }

    private fun initSwipeToRefresh() {
        mBinding.tagsSwipeRefreshLayout.setOnRefreshListener {
            // The refresh indicator is turned off in subscribeUi once a non-null list arrives.
            mObservationTagsViewModel.onRefreshTags(
                mArgs.observationId,
                AuthUtils.orgId
            )
        }
    }

    private fun initViews() {
        requireActivity().hideKeyboard()

        mAdapter = FilterGenericAdapter(this)
        val layoutManager = LinearLayoutManager(context)

        with(mBinding) {
            tags.layoutManager = layoutManager
            tags.adapter = mAdapter
            search.setOnQueryTextListener(this@ObservationTagsFragment)
            search.setOnClickListener(this@ObservationTagsFragment)

        }
    }

    /**
     * Returning false leaves submit to the SearchView's default handling, because filtering
     * already happens on every text change.
     */
    override fun onQueryTextSubmit(query: String?): Boolean = false

    override fun onQueryTextChange(newText: String?): Boolean {
        // Null text becomes an empty query.
        mObservationTagsViewModel.onQueryObservationTagTextChange(newText ?: "")
        return false
    }

    override fun onPause() {
        super.onPause()
        // Saves with false on every pause, including when the screen is merely covered.
        mObservationTagsViewModel.onUpdateTags(mArgs.observationId, false)
    }

    override fun onResume() {
        super.onResume()
        // Asks the view model to re-evaluate the spinner, so the observer shows or hides the
        // progress bar after resuming.
        mObservationTagsViewModel.refreshSpinnerState()
    }

    override fun onBackPressed(): Boolean {
        requireActivity().hideKeyboard()
        mObservationTagsViewModel.onUpdateTags(mArgs.observationId, true)
        // Returning true consumes the back event without navigating; leaving happens only when
        // tagsUpdated emits true.
        return true
    }

    override fun progressBarBackPressed(): Boolean {
        // Always returns true while the progress bar is shown.
        return true
    }

    private fun subscribeUi(liveData: LiveData<List<IGenericItem>>) {
        // A null list leaves the adapter and the refresh indicator unchanged.
        liveData.observe(viewLifecycleOwner, { observations ->
            if (observations != null) {
                mAdapter.setObjects(observations)
                mBinding.tagsSwipeRefreshLayout.isRefreshing = false
            }
            // Forces pending binding changes to apply now instead of on the next frame.
            mBinding.executePendingBindings()
        })
    }
}
