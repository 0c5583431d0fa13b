/*
 * Lets the user pick objectives for an observation, showing either the suggestions list or the
 * full filtered list in one RecyclerView, chosen by the view model's allIsSelected flag. Once the
 * view exists it clears the view model, requests objectives using the navigation arguments, and
 * observes objectives, suggestions and filterChanged so the adapter always shows the active list.
 * The framework, category and level buttons ask the view model to prepare data; the view model
 * then raises a show-dialog flag, and the fragment opens a chooser dialog targeted at itself with
 * request code 1006, 1007 or 1008. Dialog results come back through onActivityResult under the
 * same codes and are passed to the view model, while search text is forwarded on every change.
 * Going back hides the keyboard, logs a closed event and pops the navigation back stack.
 */
package com.selverex.tobap.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Build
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
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selverex.tobap.R
import com.selverex.tobap.adapter.ISelectObjectiveClickCallback
import com.selverex.tobap.adapter.SelectObjectivesAdapter
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.CommonUtils
import com.selverex.tobap.databinding.FragmentSelectObjectivesBinding
import com.selverex.tobap.db.entity.FrameworkCategoryEntity
import com.selverex.tobap.db.entity.ObjectiveEntity
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.observationDeatilsMessage
import com.selverex.tobap.model.viewmodel.SelectObjectivesViewModel
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.IConfirmDialogListener
import com.selverex.tobap.ui.common.hideKeyboard
import com.selverex.tobap.ui.common.showConfirmDialog
import com.selverex.tobap.view.CustomProgressBar
import com.selverex.tobap.view.CustomProgressBarView
import com.selverex.tobap.view.chooser.GenericChooserItem
import com.selverex.tobap.view.chooser.GenericMultiChooserDialog
import com.selverex.tobap.view.chooser.GenericSingleChooserDialog
import com.selverex.tobap.view.multilevelselector.MultiLevelSelectorItem
import com.selverex.tobap.view.multilevelselector.MultiLevelSingleSelectorDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

/**
 * Fragment that displays the objective suggestions and the full list of objectives (with filter)
 */
class SelectObjectivesFragment : Fragment(), IBackButtonListener, View.OnClickListener,
    SearchView.OnQueryTextListener, CustomProgressBarView.IBackPressed {
    companion object {
        private const val TAG = "SelectObjectivesFragment"
    }

    /**
     * Assigned in onCreateView; as a lateinit, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: FragmentSelectObjectivesBinding

    /**
     * Created lazily by the Koin viewModel delegate on first access, so the view model outlives
     * view recreation within this fragment's scope.
     */
    private val objectivesViewModel: SelectObjectivesViewModel by viewModel()
    /**
     * Navigation arguments supply observationId, schoolId, serverId, objectiveId and
     * isNextStepObjectives, which are passed through to nearly every view model call and log
     * event.
     */
    private val args: SelectObjectivesFragmentArgs by navArgs()
    /**
     * One adapter serves both tabs; each setObjectives call replaces its whole list with either
     * the objectives or the suggestions.
     */
    private lateinit var objectivesAdapter: SelectObjectivesAdapter

    private val objectiveClickCallback = object : ISelectObjectiveClickCallback {
        override fun onClick(objective: ObjectiveEntity) {
            // Clicks that arrive while the fragment is below STARTED are dropped, so no selection
            // is recorded while the fragment is stopped.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                Logger.d(
                    TAG,
                    "Objective id=" + objective.id + " selected=" + objective.isSelected
                )
                // The observation id and the next-step flag tell the view model which observation
                // and which objective set the toggle applies to.
                objectivesViewModel.onSelectObjective(
                    objective, args.observationId, args.isNextStepObjectives
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so the activity window is reset to full width and height each time
        // the fragment becomes visible.
        requireActivity().window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        mBinding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_select_objectives,
                container,
                false
            )
        // The lifecycle owner lets LiveData used in layout expressions update the views, and
        // setHandler(this) routes the layout's click handlers to onClick.
        mBinding.setLifecycleOwner(viewLifecycleOwner)
        mBinding.setHandler(this)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initViews creates the adapter here; subscribeUI, called later from onActivityCreated,
        // relies on it already existing.
        initViews()
        initViewModelObservers()
    }

    override fun onResume() {
        super.onResume()

        // Re-syncs the spinner on every resume so the progress bar matches the view model's
        // loading state.
        objectivesViewModel.refreshSpinnerState()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mBinding.selectObjectivesViewModel = objectivesViewModel
        mBinding.isNextStepObjectives = args.isNextStepObjectives
        // Drops any lists the view model still holds before objectives are requested for these
        // arguments, so the adapter does not briefly show stale entries.
        objectivesViewModel.clearObjectives()
        objectivesViewModel.onGetObjectives(
            args.observationId, args.schoolId, args.isNextStepObjectives, args.objectiveId
        )
        subscribeUI(
            objectivesViewModel.objectives,
            objectivesViewModel.suggestions,
            objectivesViewModel.filterChanged
        )
    }

    private fun initViews() {
        initFilter()

        objectivesAdapter = SelectObjectivesAdapter(objectiveClickCallback)
        mBinding.selectObjectivesRecyclerView.run {
            layoutManager = LinearLayoutManager(
                this@SelectObjectivesFragment.context, RecyclerView.VERTICAL, false
            )
            adapter = objectivesAdapter
        }

        // Text changes go to onQueryTextChange, which filters on every keystroke.
        mBinding.filterSearch.run {
            setOnQueryTextListener(this@SelectObjectivesFragment)
        }
    }

    private fun initViewModelObservers() {
        // When no category is chosen, the empty-suggestions message uses the generic keywords
        // text; otherwise the category name is inserted, e.g. a category named Maths gives the
        // category-specific message with Maths in it.
        objectivesViewModel.selectedFrameworkCategory.observe(
            viewLifecycleOwner
        ) { value: FrameworkCategoryEntity? ->
            if (value == null) {
                objectivesViewModel.run {
                    messageNoSuggestions.set(getString(R.string.select_objective_not_found_keywords))
                }
            } else {
                objectivesViewModel.run {
                    messageNoSuggestions.set(
                        getString(
                            R.string.select_objective_not_found_category_keywords,
                            value.name
                        )
                    )
                }
            }
            // Forces the new message into the views at once rather than on the next frame.
            mBinding.executePendingBindings()
        }

        // A null value is treated the same as false, so it hides the progress bar.
        objectivesViewModel.spinner.observe(viewLifecycleOwner) { showSpinner: Boolean? ->
            if (showSpinner == true) {
                this.showProgressBar()
            } else {
                this.hideProgressBar()
            }
        }

        objectivesViewModel.showDialogSelectFramework.observe(
            viewLifecycleOwner
        ) { showDialogSelectFramework: Boolean? ->
            if (showDialogSelectFramework == true) {
                // LiveData redelivers its latest value to new observers, so the flag is
                // acknowledged through onDialogShowed before the dialog opens.
                objectivesViewModel.onDialogShowed()
                showDialogSelectFramework(objectivesViewModel.frameworkItems)
            }
        }

        objectivesViewModel.showDialogSelectCategory.observe(
            viewLifecycleOwner
        ) { showDialogSelectCategory: Boolean? ->
            if (showDialogSelectCategory == true) {
                objectivesViewModel.onDialogShowed()
                showDialogSelectCategory(objectivesViewModel.categoryItems)
            }
        }

        objectivesViewModel.showDialogSelectLevel.observe(
            viewLifecycleOwner
        ) { showDialogSelectLevel: Boolean? ->
            if (showDialogSelectLevel == true) {
                objectivesViewModel.onDialogShowed()
                showDialogSelectLevel(objectivesViewModel.levelItems)
            }
        }
    }

    /**
     * Dispatches by view id; both the toolbar up button and the subtitle take the same back path
     * as the system back button.
     */
    override fun onClick(v: View?) {
        if ((v?.id == mBinding.toolbarLayout.toolbarUpButton.id)
            || (v?.id == mBinding.toolbarLayout.toolbarSubTitle.id)
        ) {
            onBackPressed()
        } else if (v?.id == mBinding.selectFramework.id) {
            objectivesViewModel.onPrepareDataForFrameworkSelection()
        } else if (v?.id == mBinding.selectCategory.id) {
            objectivesViewModel.onPrepareDataForSelectCategory()
        } else if (v?.id == mBinding.selectLevel.id) {
            objectivesViewModel.onPrepareDataForSelectLevel()
        } else if (v?.id == mBinding.filterSearch.id) {
            mBinding.filterSearch.onActionViewExpanded()
        } else if (v?.id == mBinding.allButton.id) {
            // The objectives observer only pushes data when the list changes, so switching tabs
            // must push the current list to the adapter directly.
            objectivesViewModel.allIsSelected.set(true)
            objectivesViewModel.objectives.value?.let {
                objectivesAdapter.setObjectives(it)
            }
            mBinding.executePendingBindings()
        } else if (v?.id == mBinding.suggestionsButton.id) {
            // Same as the All tab, but with the suggestions list and the flag cleared so the
            // suggestions observer takes over.
            objectivesViewModel.allIsSelected.set(false)
            objectivesViewModel.suggestions.value?.let {
                objectivesAdapter.setObjectives(it)
            }
            mBinding.executePendingBindings()
        } else if (v?.id == mBinding.searchEntireFrameworkButton.id) {
            // Clearing the category widens the search to the whole selected framework.
            objectivesViewModel.onClearCategory()
        } else if (v?.id == mBinding.dismissButton.id) {
            // Only the positive button dismisses the guidance; negative and cancel do nothing.
            showConfirmDialog(
                "", getString(R.string.select_objective_dismiss_dialog),
                R.string.button_string_ok, R.string.button_string_cancel,
                object :
                    IConfirmDialogListener {
                    override fun onDialogPositiveButtonClick() {
                        objectivesViewModel.onDismissGuidance()
                    }

                    override fun onDialogNegativeButtonClick() {}
                    override fun onDialogCancelButtonClick() {}
                })
        } else if (v?.id == mBinding.moreButton.id) {
            // Opens the guidance URL of the framework currently held by the view model.
            CommonUtils.openUrl(
                requireActivity(),
                objectivesViewModel.selectedFramework.value?.guidanceUrl
            )
        }
    }

    /**
     * Single-choice dialog; request code 1006 must match the framework branch in onActivityResult.
     */
    private fun showDialogSelectFramework(data: ArrayList<GenericChooserItem>) {
        val title = getString(R.string.select_frameworks_title)
        val dialog =
            GenericSingleChooserDialog
                .newInstance(
                    title,
                    list = data
                ).apply {
                    // Request code for the framework selection result
                    setTargetFragment(
                        this@SelectObjectivesFragment,
                        1006
                    )
                }
        dialog.show(parentFragmentManager, "chooser_dialog")
    }

    private fun showDialogSelectCategory(data: ArrayList<MultiLevelSelectorItem>) {
        // With no category items, an empty multi-chooser is shown instead of the multi-level
        // selector; both dialogs report back under request code 1007.
        if (data.isEmpty()) {
            val title = getString(R.string.select_categories_title)
            val dialog =
                GenericMultiChooserDialog.newInstance(
                    title,
                    list = arrayListOf()
                )
                    .apply {
                        // Request code for the category selection result
                        setTargetFragment(
                            this@SelectObjectivesFragment,
                            1007
                        )
                    }
            dialog.show(parentFragmentManager, "selector_dialog")
        } else {
            val title = getString(R.string.select_categories_title)
            val dialog =
                MultiLevelSingleSelectorDialog.newInstance(
                    title,
                    list = data
                ).apply {
                    // Request code for the category selection result
                    setTargetFragment(
                        this@SelectObjectivesFragment,
                        1007
                    )
                }
            dialog.show(parentFragmentManager, "selector_dialog")
        }
    }

    /**
     * Multi-choice dialog, so several levels can be returned together under request code 1008.
     */
    private fun showDialogSelectLevel(data: ArrayList<GenericChooserItem>) {
        val title = getString(R.string.select_levels_title)
        val dialog =
            GenericMultiChooserDialog
                .newInstance(
                    title,
                    list = data
                ).apply {
                    // Request code for the level selection result
                    setTargetFragment(
                        this@SelectObjectivesFragment,
                        1008
                    )
                }
        dialog.show(parentFragmentManager, "chooser_dialog")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK, and results with null data, are ignored and leave the
        // filters unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1006 -> {
                    if (data != null) {
                        // Takes the first selected item only; if none is selected, the framework
                        // stays as it was.
                        data.getParcelableArrayListExtra<GenericChooserItem>("result.general.choice")
                            ?.firstOrNull {
                                it.isSelected
                            }?.let {
                                objectivesViewModel.onSelectFramework(it.id.toInt())
                            }
                    }
                }

                1007 -> {
                    if (data != null) {
                        // The first selected item wins, and the return leaves onActivityResult so
                        // onClearCategory is skipped; e.g. with [A unselected, B selected] only
                        // onSelectCategory(B.id) runs.
                        data.getParcelableArrayListExtra<MultiLevelSelectorItem>("result.general.choice")
                            ?.let { selectedItems ->
                                for (item in selectedItems) {
                                    if (item.isSelected) {
                                        objectivesViewModel.onSelectCategory(item.id.toInt())
                                        return
                                    }
                                }

                            }
                        // Reached when the list is missing or nothing is selected, which clears
                        // the category filter.
                        objectivesViewModel.onClearCategory()
                    }
                }

                1008 -> {
                    if (data != null) {
                        // Passes the ids of every selected level: an empty list when none is
                        // ticked, or null when the extra is absent.
                        objectivesViewModel.onSelectLevels(
                            data.getParcelableArrayListExtra<GenericChooserItem>(
                                "result.general.choice"
                            )?.filter {
                                it.isSelected
                            }?.map { it.id.toInt() })
                    }
                }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        requireActivity().hideKeyboard()
        // The event names which list was closed ("Next Step Objectives" or "Objectives") together
        // with the observation and server ids.
        Logger.onLogEventThread(
            LogType.OBSERVATION_DETAILS, observationDeatilsMessage(
                if (args.isNextStepObjectives) "Next Step Objectives" else "Objectives",
                "closed",
                args.observationId.toString(),
                args.serverId.toString()
            ), Date()
        )
        findNavController().popBackStack()
        // Always reports the back press as handled after popping the back stack.
        return true
    }

    private fun subscribeUI(
        objectives: LiveData<List<ObjectiveEntity>>,
        suggestions: LiveData<List<ObjectiveEntity>>,
        filterChanged: LiveData<Boolean>
    ) {
        // Each observer pushes data only when its own tab is active, so the adapter never shows a
        // list that disagrees with allIsSelected.
        objectives.observe(viewLifecycleOwner) {
            if (objectivesViewModel.allIsSelected.get()) {
                it?.let {
                    objectivesAdapter.setObjectives(it)
                }
                mBinding.executePendingBindings()
            }
        }

        suggestions.observe(viewLifecycleOwner) {
            if (!objectivesViewModel.allIsSelected.get()) {
                it?.let {
                    objectivesAdapter.setObjectives(it)
                }
                mBinding.executePendingBindings()
            }
        }

        filterChanged.observe(viewLifecycleOwner) {
            // Every filter change reloads the objectives for this observation before the level
            // button is rechecked.
            objectivesViewModel.onUpdateObjectives(args.observationId, args.isNextStepObjectives)

            //If the selected framework does not have levels, hide the button
            val levels = objectivesViewModel.getObjectiveLevels(
                objectivesViewModel.selectedFramework.value?.objectiveLevelSchemeId ?: 0
            )
            mBinding.selectLevel.visibility =
                if (levels.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Runs on every keystroke, and a null text is sent as an empty string so the filter is
        // cleared.
        objectivesViewModel.onQueryLearnerTextChange(
            args.observationId,
            args.isNextStepObjectives,
            newText ?: ""
        )
        // Returning false leaves SearchView's default handling in place.
        return false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Submitting adds nothing, because filtering already ran as the text changed.
        return false
    }

    private fun initFilter() {
    }

    private fun hideProgressBar() {
        CustomProgressBar.hide()
    }

    private fun showProgressBar() {
        // The progress bar is hosted in the child fragment manager and reports back presses to
        // this fragment through IBackPressed.
        CustomProgressBar.show(
            childFragmentManager, this,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23 the two-argument getColor is used with a null theme; older versions
                // fall back to the one-argument overload.
                resources.getColor(R.color.grey, null)
            } else {
                resources.getColor(R.color.grey)
            }
        )
    }

    /**
     * Navigates back when the user presses back while the progress bar is shown
     */
    override fun progressBarBackPressed(): Boolean {
        // Reuses the normal back path, so the close event is logged and the screen is popped even
        // while loading.
        return onBackPressed()
    }
}
