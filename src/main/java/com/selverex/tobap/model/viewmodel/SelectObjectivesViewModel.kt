/*
 * Backs a screen for picking objectives for an observation. It exposes the repository's LiveData
 * (selected framework, category and levels, suggestions, objectives) and forwards each user action
 * to the repository. Every action goes through launchDataRefresh, which shows the spinner while
 * the repository work runs, hides it afterwards and logs any exception. The three chooser dialogs
 * follow a fixed order. First an onPrepareDataFor method refills the matching item list from the
 * current selection and posts true to the matching show flag. The view then reads the list, shows
 * the dialog and calls onDialogShowed, and the choice comes back through onSelectFramework,
 * onSelectCategory or onSelectLevels.
 */
package com.selverex.tobap.model.viewmodel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.common.Logger
import com.selverex.tobap.db.entity.FrameworkCategoryEntity
import com.selverex.tobap.db.entity.FrameworkEntity
import com.selverex.tobap.db.entity.ObjectiveEntity
import com.selverex.tobap.db.entity.ObjectiveLevelEntity
import com.selverex.tobap.repository.SelectObjectivesRepository
import com.selverex.tobap.view.chooser.GenericChooserItem
import com.selverex.tobap.view.multilevelselector.MultiLevelSelectorItem
import com.multilevelview.models.RecyclerViewItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SelectObjectivesViewModel (
    application: Application,
    private val repository: SelectObjectivesRepository
) : AndroidViewModel(application) {
    /**
     * These are the repository's own LiveData objects, so values the repository sets reach
     * observers here directly. The prepare methods read their current value, which is null until
     * the repository has set one.
     */
    var selectedFramework : LiveData<FrameworkEntity> = repository.selectedFramework
    var selectedFrameworkCategory : LiveData<FrameworkCategoryEntity> = repository.selectedFrameworkCategory
    var selectedObjectiveLevels : LiveData<List<ObjectiveLevelEntity>> = repository.selectedObjectiveLevels
    val messageNoSuggestions = ObservableField<String>("")
    /**
     * Read from the repository once, when the view model is built;
     * onPrepareDataForFrameworkSelection builds its items from this list.
     */
    val frameworks: List<FrameworkEntity> = repository.frameworks
    val objectiveLevels: List<ObjectiveLevelEntity> = repository.objectiveLevels
    var filterChanged : LiveData<Boolean> = repository.filterChanged

    val suggestions: LiveData<List<ObjectiveEntity>> = repository.suggestions
    val objectives: LiveData<List<ObjectiveEntity>> = repository.objectives

    /** Coroutine setup variables */
    private val _viewModelJob = Job()

    // the Coroutine runs using the Main (UI) dispatcher
    private val _uiScope = CoroutineScope(Dispatchers.Main + _viewModelJob)

    companion object {
        private const val TAG = "SelectObjectivesViewModel"
    }

    val allIsSelected: ObservableBoolean = ObservableBoolean(true)

    // Handle Spinner
    private val _spinner = MutableLiveData<Boolean>()
    val spinner: LiveData<Boolean>
        get() = _spinner

    /**
     * Assigning the current value again makes LiveData notify its observers anew, so a view that
     * attaches during a refresh can be told to show the spinner again. When the spinner is false
     * or unset, nothing is emitted.
     */
    fun refreshSpinnerState() {
        if(_spinner.value == true){
            _spinner.value = _spinner.value
        }
    }

    /** Handle Popup */
    private val mFrameworkItems = ArrayList<GenericChooserItem>()
    /**
     * Holds only the roots of the category tree; descendants hang off each root through
     * addChildren.
     */
    private val mCategoryItems = ArrayList<MultiLevelSelectorItem>()
    private val mLevelItems = ArrayList<GenericChooserItem>()

    /**
     * Each getter returns the same mutable list that the prepare methods clear and refill, so the
     * view should read it only after the matching show flag turns true.
     */
    val frameworkItems: ArrayList<GenericChooserItem>
        get() = mFrameworkItems
    val categoryItems: ArrayList<MultiLevelSelectorItem>
        get() = mCategoryItems
    val levelItems: ArrayList<GenericChooserItem>
        get() = mLevelItems

    private val _showDialogSelectFramework = MutableLiveData<Boolean>()
    private val _showDialogSelectCategory = MutableLiveData<Boolean>()
    private val _showDialogSelectLevel = MutableLiveData<Boolean>()

    val showDialogSelectFramework: LiveData<Boolean>
        get() = _showDialogSelectFramework
    val showDialogSelectCategory: LiveData<Boolean>
        get() = _showDialogSelectCategory
    val showDialogSelectLevel: LiveData<Boolean>
        get() = _showDialogSelectLevel

    /**
     * Resets all three show flags to null, so an observer that receives the last value again, for
     * example after the view is recreated, does not reopen a dialog that was already shown.
     */
    fun onDialogShowed() {
        _showDialogSelectFramework.value = null
        _showDialogSelectCategory.value = null
        _showDialogSelectLevel.value = null
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the job cancels every coroutine started in _uiScope, including those started
        // by launchDataRefresh.
        _viewModelJob.cancel()
    }

    /**
     * Runs directly on the caller's thread, without the spinner or a coroutine.
     */
    fun clearObjectives() {
        repository.clearObjectives()
    }
    fun onClearCategory() {
        // The IO coroutine only starts launchDataRefresh and then ends. The repository call itself
        // runs in the coroutine that launchDataRefresh starts on the Main dispatcher, and the same
        // holds for the methods below.
        _uiScope.launch(Dispatchers.IO) {
            launchDataRefresh {
                repository.clearSelectedCategory()
            }
        }
    }


    fun onDismissGuidance() {
        // This action is started straight on _uiScope rather than on IO, with the same result,
        // since launchDataRefresh starts its own coroutine there.
        _uiScope.launch {
            launchDataRefresh {
                repository.dismissGuidance()
            }
        }
    }

    fun onGetObjectives(observationId: Long, schoolId: Int, isNextStepObjective: Boolean, objectiveId: Int) {

        _uiScope.launch(Dispatchers.IO) {
            launchDataRefresh {
                // The flag picks between the next-step and the ordinary objective queries; the
                // same split recurs in the update, search and select methods below.
                if(isNextStepObjective){
                    repository.getNextStepObjectives(observationId, schoolId, objectiveId)
                } else {
                    repository.getObjectives(observationId, schoolId, objectiveId)
                }
            }
        }
    }

    fun onUpdateObjectives(observationId: Long, isNextStepObjective: Boolean) {

        _uiScope.launch(Dispatchers.IO) {
            launchDataRefresh {
                if(isNextStepObjective){
                    repository.updateNextStepObjectives(observationId)
                } else {
                    repository.updateObjectives(observationId)
                }
            }
        }
    }

    fun onQueryLearnerTextChange(observationId: Long, isNextStepObjective: Boolean, textSearch: String) {

        _uiScope.launch(Dispatchers.IO)  {
            launchDataRefresh {
                if(isNextStepObjective){
                    // Each text change starts a separate refresh that passes the search text on to
                    // the repository.
                    repository.updateNextStepObjectives(observationId, textSearch)
                } else {
                    repository.updateObjectives(observationId, textSearch)
                }
            }
        }
    }

    /**
     * Plain pass-through to the repository that runs on whatever thread calls it, which here is
     * inside launchDataRefresh.
     */
    internal fun getFrameworkCategories(framworkId: Int): List<FrameworkCategoryEntity>? {
        return repository.getFrameworkCategories(framworkId)
    }

    fun getObjectiveLevels(objectiveLevelSchemeId: Int): List<ObjectiveLevelEntity>? {
        return repository.getObjectiveLevels(objectiveLevelSchemeId)
    }

    fun onSelectFramework(frameworkId: Int) {
        _uiScope.launch(Dispatchers.IO) {
            launchDataRefresh {
                repository.selectFramework(frameworkId)
            }
        }
    }

    /**
     * SELECT FRAMEWORK
     */
    fun onPrepareDataForFrameworkSelection() {
        _uiScope.launch(Dispatchers.IO) {
            launchDataRefresh {
                mFrameworkItems.clear()
                // Assume that frameworks have been fetched
                for (framework in frameworks) {
                    mFrameworkItems.add(
                        GenericChooserItem(
                            id = framework.id.toLong(),
                            name = framework.name,
                            isSelected = framework.isSelected
                        )
                    )
                }
                // Mark the currently selected framework
                val frameworkIdSelected = selectedFramework.value?.id
                // The local val shadows the selectedFramework property. If nothing is selected,
                // the id is null, no item matches, and the items keep only the isSelected flags
                // copied from the entities.
                val selectedFramework = mFrameworkItems.find { it.id == frameworkIdSelected?.toLong() }
                selectedFramework?.isSelected = true
                // postValue hands the flag to the main thread asynchronously, so observers see it
                // only after the list above is complete.
                _showDialogSelectFramework.postValue(true)
            }
        }
    }

    /**
     * SELECT CATEGORY
     */
    fun onSelectCategory(categoryId: Int) {
        _uiScope.launch(Dispatchers.IO) {
            launchDataRefresh {
                // The current framework value is passed as is, so it is null when no framework has
                // been selected yet.
                repository.selectCategory(selectedFramework.value,categoryId)
            }
        }
    }

    fun onPrepareDataForSelectCategory() {
        _uiScope.launch(Dispatchers.IO) {
            launchDataRefresh {
                mCategoryItems.clear()
                // Get frameworkCategories by frameworkId
                val frameworkId = selectedFramework.value?.id ?: 0
                // With no framework selected, the id falls back to 0. If that yields no
                // categories, whether null or empty, the list stays cleared and no dialog is
                // requested.
                val categoriesEntity = getFrameworkCategories(frameworkId)
                // Gather and organize
                if(!categoriesEntity.isNullOrEmpty()) {
                    // Compile currentSelectedCategory
                    val currentSelectedCategoryId = selectedFrameworkCategory.value?.id ?: 0
                    // A root is a category with no parent whose id equals its rootId. A parentless
                    // category with a different rootId is not added as a root.
                    val parentCategoriesEntity = categoriesEntity.filter {
                        it.parent == null && it.id == it.rootId
                    }
                    for (frameworkCategory in parentCategoriesEntity) {
                        // Entity levels are shifted down by one, so a level-1 root becomes depth 0
                        // in the selector, level 2 becomes depth 1, and so on.
                        val multiLevelSelectorItem = MultiLevelSelectorItem(frameworkCategory.level - 1, frameworkCategory.id.toLong(), frameworkCategory.name)
                        // Only the exact match is marked. With no current category the id is 0,
                        // which matches no item unless a category has id 0.
                        if (frameworkCategory.id == currentSelectedCategoryId) {
                            multiLevelSelectorItem.isSelected = true
                        }
                        mCategoryItems.add(multiLevelSelectorItem)
                        fillChildrenCategories(multiLevelSelectorItem, categoriesEntity, currentSelectedCategoryId)
                    }
                    _showDialogSelectCategory.postValue(true)
                }
            }
        }
    }

    /**
     * Builds the subtree depth-first: each call scans the whole list for entries whose parent
     * equals this item's id, creates an item for each, recurses into it, and then attaches the
     * finished children. Because every call filters all categories again, a tree of n categories
     * takes about n times n comparisons.
     */
    internal fun fillChildrenCategories(parent: MultiLevelSelectorItem, allCategories: List<FrameworkCategoryEntity>, selectedCategoryId: Int ) {
        val childrenItems = arrayListOf<RecyclerViewItem>()
        val children = allCategories.filter { it.parent == parent.id.toInt()}
        for (child in children){
            val childItem =  MultiLevelSelectorItem(child.level - 1, child.id.toLong(), child.name)
            if(child.id == selectedCategoryId){
                childItem.isSelected = true
            }
            childrenItems.add(childItem)
            fillChildrenCategories(childItem, allCategories, selectedCategoryId)
        }

        // Children are attached only after their own subtrees are complete; an item with no
        // children gets an empty list added.
        parent.addChildren(childrenItems)
    }

    /**
     * SELECT LEVEL
     */
    fun onSelectLevels(levelIds: List<Int>?) {
        // A null list starts no refresh at all, while an empty list is passed on to the
        // repository.
        levelIds?.let {
            _uiScope.launch(Dispatchers.IO) {
                launchDataRefresh {
                    val framework = selectedFramework.value
                    // Falls back to category id 0 when no category is selected.
                    val categoryId = selectedFrameworkCategory.value?.id ?: 0
                    // toMutableList hands the repository a new mutable copy rather than the
                    // caller's list.
                    repository.selectLevels(framework, categoryId, it.toMutableList())
                }
            }
        }
    }

    fun onPrepareDataForSelectLevel() {
        _uiScope.launch(Dispatchers.IO) {
            launchDataRefresh {
                mLevelItems.clear()
                val framework = selectedFramework.value
                // With no framework, the scheme id falls back to 0.
                val objectiveLevelSchemeId = framework?.objectiveLevelSchemeId ?: 0
                val levelsEntity = getObjectiveLevels(objectiveLevelSchemeId)
                // Compile levels
                if (levelsEntity != null) {
                    for (objectiveLevel in levelsEntity) {
                        // An item is selected when any currently selected level has the same id;
                        // with no selection at all it is false.
                        mLevelItems.add(
                            GenericChooserItem(
                                objectiveLevel.id.toLong(),
                                objectiveLevel.name,
                                isSelected = selectedObjectiveLevels.value?.any { it.id == objectiveLevel.id } ?: false
                            )
                        )
                    }
                }
                // Unlike category selection, the dialog is requested even when no levels were
                // found, in which case the list is empty.
                _showDialogSelectLevel.postValue(true)
            }
        }
    }

    fun onSelectObjective(objective: ObjectiveEntity, observationId: Long, isNextStepObjective: Boolean) {
        _uiScope.launch(Dispatchers.IO) {
            launchDataRefresh {
                if(isNextStepObjective){
                    repository.selectNextStepObjective(objective, observationId)
                } else {
                    repository.selectObjective(objective, observationId)
                }
            }
        }
    }

    /**
     * Runs block in a new coroutine on _uiScope, so on the Main dispatcher whatever dispatcher the
     * caller used. The spinner is set true before block and false in finally, so it goes off after
     * success and failure alike. Any Exception is only logged and not rethrown, so callers never
     * see it.
     */
    private fun launchDataRefresh(block: suspend () -> Unit): Job {
        return _uiScope.launch {
            try {
                // Setting value directly needs the main thread, which the Main dispatcher of
                // _uiScope provides.
                _spinner.value = true
                block()
            } catch (e: Exception) {
                Logger.d(TAG, e.toString())
            } finally {
                _spinner.value = false
            }
        }
    }
}
