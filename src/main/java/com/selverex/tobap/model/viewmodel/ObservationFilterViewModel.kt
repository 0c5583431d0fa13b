/*
 * Holds the state behind an observation filter: date mode flags and typed range text, plus
 * selections for observers, groups, learners, learner tags, frameworks, levels, categories and
 * observation tags, most of which live in eight repositories and are re-exposed here. UI events
 * reach on* methods that either call a repository directly or start a coroutine in uiScope that
 * hands a block to dataRefreshBody. saveFilter snapshots every selection into private *Saved
 * fields, and setFilterChange compares the live values against that snapshot to publish
 * filterChanged, so a snapshot must exist before the comparison means anything. getStartDate and
 * getEndDate turn the chosen date mode into concrete Date bounds. Every coroutine started here is
 * a child of one job that onCleared cancels.
 */
package com.selverex.tobap.model.viewmodel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.EnterDateDialog
import com.selverex.tobap.model.domain.FilterMultiLevelSelectorItem
import com.selverex.tobap.model.domain.IGenericItem
import com.selverex.tobap.model.domain.Learner
import com.selverex.tobap.repository.FilterCategoriesRepository
import com.selverex.tobap.repository.FilterClassesRepository
import com.selverex.tobap.repository.FilterFrameworksRepository
import com.selverex.tobap.repository.FilterLearnerTagsRepository
import com.selverex.tobap.repository.FilterLearnersRepository
import com.selverex.tobap.repository.FilterLevelsRepository
import com.selverex.tobap.repository.FilterObservationTagsRepository
import com.selverex.tobap.repository.FilterObserversRepository
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date

/**
 * The repositories arrive through the constructor and are internal, so they can be reached from
 * anywhere in the same module, not only from this class.
 */
class ObservationFilterViewModel(application: Application,
                                 internal val filterObserversRepository: FilterObserversRepository,
                                 internal val filterClassesRepository: FilterClassesRepository,
                                 internal val filterLearnersRepository: FilterLearnersRepository,
                                 internal val filterLearnerTagsRepository: FilterLearnerTagsRepository,
                                 internal val filterFrameworksRepository: FilterFrameworksRepository,
                                 internal val filterLevelsRepository: FilterLevelsRepository,
                                 internal val filterCategoriesRepository: FilterCategoriesRepository,
                                 internal val filterObservationTagsRepository: FilterObservationTagsRepository
) : AndroidViewModel(application) {

    /**
     * getStartDate and getEndDate check today, then week, then month, and fall back to the typed
     * range only when none of the three presets is set; clearDateFilters restores these same
     * defaults.
     */
    val todayIsSelected = ObservableBoolean(false)
    val weekIsSelected = ObservableBoolean(false)
    val monthIsSelected = ObservableBoolean(false)
    val rangeIsSelected = ObservableBoolean(true)
    /**
     * Snapshot written by saveFilter. Its defaults equal the cleared state, so before any save a
     * cleared filter reads as unchanged for these flags.
     */
    private var todayIsSelectedSaved: Boolean = false
    private var weekIsSelectedSaved: Boolean = false
    private var monthIsSelectedSaved: Boolean = false
    private var rangeIsSelectedSaved: Boolean = true

    /**
     * Range bounds are kept as text and parsed by EnterDateDialog.parseDate only when a Date is
     * requested; a null or empty value means that bound was not entered.
     */
    var observableStartDate = ObservableField<String>()
    var observableEndDate = ObservableField<String>()
    /**
     * Null text is stored as an empty string, so null and empty compare equal in setFilterChange.
     */
    private var startDateSaved: String = ""
    private var endDateSaved: String = ""

    /**
     * Read once at construction; later changes in AuthUtils are not seen here unless this var is
     * reassigned.
     */
    var isTeacher: Boolean = AuthUtils.isTeacher

    /**
     * Each of these references is captured once when the view model is built and keeps pointing at
     * whatever object the repository property returned at that moment.
     */
    val groups = filterClassesRepository.groups
    val groupNameMap = filterClassesRepository.groupNameMap
    val classIds = filterClassesRepository.classIds
    val groupMap = filterClassesRepository.groupMap
    val groupSubstringMap = filterClassesRepository.groupSubstringMap
    val selectedGroupIds = filterClassesRepository.selectedGroupIds
    val selectedGroupNames = filterClassesRepository.selectedGroupNames

    val visibleLearners = filterLearnersRepository.visibleLearners
    val selectedLeanerIds = filterLearnersRepository.selectedLeanerIds
    val selectedLearnerNames = filterLearnersRepository.selectedLearnerNames

    val visibleLearnerTags = filterLearnerTagsRepository.visibleLearnerTags
    val selectedLeanerTags = filterLearnerTagsRepository.selectedLeanerTags
    val selectedLearnerTagNames = filterLearnerTagsRepository.selectedLearnerTagNames

    val visibleObservers = filterObserversRepository.visibleObservers
    val selectedObserverIds = filterObserversRepository.selectedObserverIds
    val selectedObserverNames = filterObserversRepository.selectedObserverNames

    val visibleFrameworks = filterFrameworksRepository.visibleFrameworks
    val selectedFrameworkId = filterFrameworksRepository.selectedFrameworkId
    val selectedFrameworkName = filterFrameworksRepository.selectedFrameworkName
    val selectedSchemeId = filterFrameworksRepository.selectedSchemeId

    val visibleLevels = filterLevelsRepository.visibleLevels
    val selectedLevelIds = filterLevelsRepository.selectedLevelIds
    val selectedLevelNames = filterLevelsRepository.selectedLevelNames

    val categories = filterCategoriesRepository.categories
    val selectedCategoryId = filterCategoriesRepository.selectedCategoryId
    val selectedCategoryName = filterCategoriesRepository.selectedCategoryName

    val visibleObservationTags = filterObservationTagsRepository.visibleObservationTags
    val selectedObservationTags = filterObservationTagsRepository.selectedObservationTags
    val selectedObservationTagNames = filterObservationTagsRepository.selectedObservationTagNames

    /**
     * Selections are saved as sets, so order and duplicates do not count as a change: a live list
     * [3, 1, 3] and a saved one [1, 3] both become {1, 3}. The single framework and category ids
     * are wrapped as one-element sets so every field is compared the same way.
     */
    private var selectedObserverIdsSaved: Set<Int> = emptySet()
    private var selectedGroupIdsSaved: Set<Int> = emptySet()
    private var selectedLeanerIdsSaved: Set<Int> = emptySet()
    private var selectedLeanerTagsSaved: Set<String> = emptySet()
    private var selectedFrameworkIdSaved: Set<Int> = emptySet()
    private var selectedLevelIdsSaved: Set<Int> = emptySet()
    private var selectedCategoryIdSaved: Set<Long> = emptySet()
    private var selectedObservationTagsSaved: Set<String> = emptySet()

    /**
     * Internal and mutable, so code elsewhere in the module can post to it, while views only get
     * the read-only LiveData below.
     */
    internal val _learnerSelectedByParent  = MutableLiveData<Boolean>()
    val learnerSelectedByParent: LiveData<Boolean>
        get() = _learnerSelectedByParent

    /**
     * Uses LiveData.setValue, so it must be called on the main thread.
     */
    fun clearLearnerSelection(){
        _learnerSelectedByParent.value = false
    }

    /**
     * True when the live filter differs from the last snapshot taken by saveFilter.
     */
    private val _filterChanged = MutableLiveData<Boolean>()
    val filterChanged: LiveData<Boolean>
        get() = _filterChanged

    /**
     * Normalizes exactly as setFilterChange does (null text to "", null list to an empty set), so
     * a field the user never touched never compares unequal.
     */
    fun saveFilter() {
        todayIsSelectedSaved = todayIsSelected.get()
        weekIsSelectedSaved = weekIsSelected.get()
        monthIsSelectedSaved = monthIsSelected.get()
        rangeIsSelectedSaved = rangeIsSelected.get()

        startDateSaved = observableStartDate.get() ?: ""
        endDateSaved = observableEndDate.get() ?: ""

        selectedObserverIdsSaved = selectedObserverIds.value?.toSet() ?: emptySet()
        selectedGroupIdsSaved = selectedGroupIds.value?.toSet() ?: emptySet()
        selectedLeanerIdsSaved = selectedLeanerIds.value?.toSet() ?: emptySet()
        selectedLeanerTagsSaved = selectedLeanerTags.value?.toSet() ?: emptySet()
        selectedFrameworkIdSaved = selectedFrameworkId.value?.let { setOf(it) } ?: emptySet()
        selectedLevelIdsSaved = selectedLevelIds.value?.toSet() ?: emptySet()
        selectedCategoryIdSaved = selectedCategoryId.value?.let { setOf(it) } ?: emptySet()
        selectedObservationTagsSaved = selectedObservationTags.value?.toSet() ?: emptySet()
    }

    /**
     * Clears the flag before taking the snapshot; afterwards setFilterChange reports false until
     * some value moves away from the state saved here.
     */
    fun fixFilterChange() {
        _filterChanged.value = false
        saveFilter()
    }

    /**
     * Builds the live values with the same normalization as saveFilter, so both sides of each
     * comparison have the same shape.
     */
    fun setFilterChange() {
        val startDate = observableStartDate.get() ?: ""
        val endDate = observableEndDate.get() ?: ""
        val observerIds = selectedObserverIds.value?.toSet() ?: emptySet()
        val groupIds = selectedGroupIds.value?.toSet() ?: emptySet()
        val learnerIds = selectedLeanerIds.value?.toSet() ?: emptySet()
        val learnerTags = selectedLeanerTags.value?.toSet() ?: emptySet()
        val frameworkId = selectedFrameworkId.value?.let { setOf(it) } ?: emptySet()
        val levelIds = selectedLevelIds.value?.toSet() ?: emptySet()
        val categoryId = selectedCategoryId.value?.let { setOf(it) } ?: emptySet()
        val observationTags = selectedObservationTags.value?.toSet() ?: emptySet()

        // Any differing mode flag, end date or selection yields true. The start date counts only
        // when the saved mode was range, so with week mode saved, a changed start text alone still
        // yields false.
        _filterChanged.value = (todayIsSelectedSaved != todayIsSelected.get()
                || weekIsSelectedSaved != weekIsSelected.get()
                || monthIsSelectedSaved != monthIsSelected.get()
                || rangeIsSelectedSaved != rangeIsSelected.get()
                || (rangeIsSelectedSaved && startDateSaved != startDate)
                || endDateSaved != endDate
                || selectedObserverIdsSaved != observerIds
                || selectedGroupIdsSaved != groupIds
                || selectedLeanerIdsSaved != learnerIds
                || selectedLeanerTagsSaved != learnerTags
                || selectedFrameworkIdSaved != frameworkId
                || selectedLevelIdsSaved != levelIds
                || selectedCategoryIdSaved != categoryId
                || selectedObservationTagsSaved != observationTags
                )

    }

    companion object {
        private const val TAG = "ObservationFilterViewModel"
    }

    private val _spinner = MutableLiveData<Boolean>()
    val spinner: LiveData<Boolean>
        get() = _spinner

    /**
     * LiveData.setValue notifies active observers even when the value is equal, so writing true
     * back re-delivers it to them. A false or null value is left as it is and is not re-sent.
     */
    fun refreshSpinnerState() {
        if (_spinner.value == true) {
            _spinner.value = _spinner.value
        }
    }
    /**
     * Parent job of every coroutine launched through uiScope.
     */
    private val _viewModelJob: CompletableJob = Job()

    /**
     * Cancelling the parent job cancels every uiScope coroutine, including any still running a
     * refresh.
     */
    override fun onCleared() {
        super.onCleared()
        _viewModelJob.cancel()
    }

    /**
     * Must stay below _viewModelJob: Kotlin initializes properties top to bottom, and if this line
     * came first the job would still be null and construction would fail.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main + _viewModelJob)

    //Groups
    fun onInitGroups() {
        // The outer IO coroutine only calls launchDataRefresh, which starts a separate coroutine
        // in uiScope; that inner one takes Dispatchers.Main from uiScope's context, not IO.
        uiScope.launch(Dispatchers.IO) { launchDataRefresh { initGroups()}}
    }

    private fun onClearGroups() {
        filterClassesRepository.clearGroups()
    }

    fun onPrepareGroups() {
        filterClassesRepository.prepareGroups()
    }

    fun onSelectGroup(classId: Int, groupId: Int) {
        filterClassesRepository.selectGroup(classId, groupId)
    }

    // Learners
    fun onInitLearners() {
        uiScope.launch(Dispatchers.IO) { launchDataRefresh { initLearners() } }
    }

    private fun onClearLearners() {
        filterLearnersRepository.clearLearners()
    }

    fun onPrepareLearners() {
        filterLearnersRepository.prepareLearners()
    }

    fun onSelectLearner(learner: Learner) {
        filterLearnersRepository.selectLearner(learner )
    }

    fun onQueryLearnerTextChange(str: String) {
        // A SearchLearners object is built with this view model and the query, then invoked; each
        // keystroke starts its own independent coroutine.
        uiScope.launch(Dispatchers.IO) { launchDataRefresh { SearchLearners(this@ObservationFilterViewModel, str)()} }
    }

    // Observers
    fun onInitObservers() {
        uiScope.launch(Dispatchers.IO){ launchDataRefresh { initObservers() } }
    }

    private fun onClearObservers() {
        filterObserversRepository.clearObservers()
    }

    fun onPrepareObservers() {
        filterObserversRepository.prepareObservers()
    }

    fun onSelectObserver(genericObject: IGenericItem) {
        filterObserversRepository.selectObserver(genericObject)
    }

    fun onQueryObserverTextChange(str: String) {
        // Same pattern as the learner search, with the query handed to SearchObservers.
        uiScope.launch(Dispatchers.IO){ launchDataRefresh { SearchObservers(this@ObservationFilterViewModel, str)()} }
    }

    // Learner Tags
    fun onInitLearnerTags() {
        uiScope.launch(Dispatchers.IO){ launchDataRefresh { initLearnerTags() } }
    }

    fun onInitObservationTags() {
        uiScope.launch(Dispatchers.IO){ launchDataRefresh { initObservationTags() } }
    }

    private fun onClearLearnerTags() {
        filterLearnerTagsRepository.clearLearnerTags()
    }

    private fun onClearObservationTags() {
        filterObservationTagsRepository.clearObservationTags()
    }

    fun onPrepareLearnerTags() {
        filterLearnerTagsRepository.prepareLearnerTags()
    }

    fun onPrepareObservationTags() {
        filterObservationTagsRepository.prepareObservationTags()
    }

    fun onSelectLearnerTag(genericObject: IGenericItem) {
        filterLearnerTagsRepository.selectLearnerTag(genericObject)
    }

    fun onSelectObservationTag(genericObject: IGenericItem) {
        filterObservationTagsRepository.selectObservationTag(genericObject)
    }

    fun onQueryLearnerTagTextChange(str: String) {
        // Learner tag and observation tag searches below follow the same pattern, each with its
        // own search class.
        uiScope.launch(Dispatchers.IO) { launchDataRefresh { SearchLearnerTags(this@ObservationFilterViewModel, str)()} }
    }

    fun onQueryObservationTagTextChange(str: String) {
        uiScope.launch(Dispatchers.IO) { launchDataRefresh { SearchObservationTags(this@ObservationFilterViewModel, str)()} }
    }

    // Frameworks
    fun onInitFrameworks() {
        uiScope.launch(Dispatchers.IO) { launchDataRefresh { initFrameworks() } }
    }

    private fun onClearFrameworks() {
        filterFrameworksRepository.clearFrameworks()
    }


    fun onPrepareFrameworks() {
        filterFrameworksRepository.prepareFrameworks()
    }

    /**
     * The comparison has to read the old framework id before selectFramework replaces it. Choosing
     * a different framework, or any framework when none is selected yet, clears levels and
     * categories first; picking the same one keeps them.
     */
    fun onSelectFramework(genericItem: IGenericItem) {
        if (selectedFrameworkId.value != genericItem.id) {
            filterLevelsRepository.clearLevels()
            filterCategoriesRepository.clearCategories()
        }
        filterFrameworksRepository.selectFramework(genericItem)
    }

    fun onQueryFrameworkTextChange(str: String) {
        // Unlike the other queries, this one runs queryFrameworkTextChange instead of constructing
        // a search object.
        uiScope.launch(Dispatchers.IO) { launchDataRefresh { queryFrameworkTextChange(str) } }
    }

    // Levels
    fun onInitLevels() {
        uiScope.launch(Dispatchers.IO) { launchDataRefresh { initLevels() } }
    }

    private fun onClearLevels() {
        filterLevelsRepository.clearLevels()
    }

    fun onPrepareLevels() {
        filterLevelsRepository.prepareLevels()
    }

    fun onSelectLevel(genericObject: IGenericItem) {
        filterLevelsRepository.selectLevel(genericObject)
    }

    fun onQueryLevelTextChange(str: String) {
        uiScope.launch(Dispatchers.IO) { launchDataRefresh { SearchLevels(this@ObservationFilterViewModel, str)()} }
    }

    // Categories
    fun onInitCategories() {
        uiScope.launch(Dispatchers.IO) { launchDataRefresh { initCategories() } }
    }

    private fun onClearCategories() {
        filterCategoriesRepository.clearCategories()
    }

    fun onPrepareCategories() {
        filterCategoriesRepository.prepareCategories()
    }

    fun onSelectCategory(item: FilterMultiLevelSelectorItem) {
        filterCategoriesRepository.selectCategory(item)
    }

    /**
     * Resets the date fields to their defaults, then clears each repository in turn. It neither
     * saves a snapshot nor touches filterChanged, so a later setFilterChange reports whether the
     * cleared state differs from the last snapshot.
     */
    fun onClearFilters() {
        clearDateFilters()
        onClearObservers()
        onClearGroups()
        onClearLearners()
        onClearLearnerTags()
        onClearFrameworks()
        onClearLevels()
        onClearCategories()
        onClearObservationTags()
    }

    fun onSelectLearnerById(learnerId: Int) {
        // Launched on uiScope directly, so it starts from the main dispatcher without the IO hop
        // the other entry points make.
        uiScope.launch {
            launchDataRefresh { SelectLearnerById(this@ObservationFilterViewModel, learnerId)() }
        }
    }

    /**
     * Sets range as the only active mode and both bounds to empty text, the same state as the
     * *Saved defaults.
     */
    internal fun clearDateFilters(){
        observableStartDate.set("")
        observableEndDate.set("")

        todayIsSelected.set(false)
        weekIsSelected.set(false)
        monthIsSelected.set(false)
        rangeIsSelected.set(true)
    }

    /**
     * Presets take priority over typed text: with today set, any typed start date is ignored and
     * today's midnight is returned.
     */
    fun getStartDate(): Date {
        if (todayIsSelected.get()) {
            val currentLocalTime = Calendar.getInstance()
            val firstDateOfDay = Calendar.getInstance()
            // Calendar.set(year, month, day, hour, minute, second) leaves the millisecond field
            // untouched; starting from epoch 0 zeroes it, otherwise the result would carry the
            // current millisecond.
            firstDateOfDay.timeInMillis = 0
            firstDateOfDay.set(currentLocalTime.get(Calendar.YEAR),
                currentLocalTime.get(Calendar.MONTH),
                currentLocalTime.get(Calendar.DATE), 0, 0, 0)
            return firstDateOfDay.time
        }
        if (weekIsSelected.get()) {
            val currentLocalTime = Calendar.getInstance()
            val firstDateOfWeek = Calendar.getInstance()
            firstDateOfWeek.timeInMillis = 0
            firstDateOfWeek.set(currentLocalTime.get(Calendar.YEAR),
                currentLocalTime.get(Calendar.MONTH),
                currentLocalTime.get(Calendar.DATE), 0, 0, 0)
            // Calendar.MONDAY is 2 and SUNDAY is 1. On a Wednesday (4) daysBack is 2 - 4 = -2; on
            // a Monday it is 0; on a Sunday the fixed -6 reaches the Monday before it.
            val firstDow = currentLocalTime.get(Calendar.DAY_OF_WEEK)
            // The week starts on Monday; Sunday is its last day
            val daysBack = if(firstDow == Calendar.SUNDAY) {
                -6
            } else {
                Calendar.MONDAY - firstDow
            }
            firstDateOfWeek.add(Calendar.DATE, daysBack)
            return firstDateOfWeek.time
        }
        if (monthIsSelected.get()) {
            val currentLocalTime = Calendar.getInstance()
            val firstDateOfMonth = Calendar.getInstance()
            firstDateOfMonth.timeInMillis = 0
            firstDateOfMonth.set(currentLocalTime.get(Calendar.YEAR),
                currentLocalTime.get(Calendar.MONTH),
                1, 0, 0, 0)
            return firstDateOfMonth.time
        }
        // When only an end date is typed, the start becomes today's midnight moved back three
        // years. Calendar.add keeps the day and month, and a 29 February falls back to 28 February
        // when the target year lacks it.
        if (observableStartDate.get().isNullOrEmpty() && !observableEndDate.get().isNullOrEmpty()) {
            val currentLocalTime = Calendar.getInstance()
            val year3Back = Calendar.getInstance()
            year3Back.timeInMillis = 0
            year3Back.set(currentLocalTime.get(Calendar.YEAR),
                        currentLocalTime.get(Calendar.MONTH),
            currentLocalTime.get(Calendar.DATE), 0, 0, 0)
            year3Back.add(Calendar.YEAR, -3)
            return year3Back.time
        }

        // With both bounds empty this returns Date(0), the epoch; otherwise the typed start text
        // is parsed.
        return if(observableStartDate.get().isNullOrEmpty()) {
            Date(0)
        } else {
            EnterDateDialog.parseDate(observableStartDate.get()!!)
        }
    }

    /**
     * All three presets end at the last millisecond of the current day, so the week and month
     * ranges run up to today rather than to the end of the week or month.
     */
    fun getEndDate(): Date {
        if (todayIsSelected.get()) {
            return getEndOfCurrentDay()
        }
        if (weekIsSelected.get()) {
            return getEndOfCurrentDay()
        }
        if (monthIsSelected.get()) {
            return getEndOfCurrentDay()
        }
        // With no end typed: if the start is also empty the result is Date(0), matching
        // getStartDate for that case; if only the start is typed, the range ends today.
        if (observableEndDate.get().isNullOrEmpty()){
            return if (observableStartDate.get().isNullOrEmpty()) {
                Date(0)
            }
                else {
                    getEndOfCurrentDay()
                }
        }

        return EnterDateDialog.parseDate(observableEndDate.get()!!)
    }


    /**
     * Returns today at 23:59:59.999 in the default time zone.
     */
    private fun getEndOfCurrentDay() : Date {
        val currentLocalTime = Calendar.getInstance()
        val endDateOfDay = Calendar.getInstance()
        // The epoch plus 999 ms has 999 in its millisecond field, and set() keeps that field, so
        // the result is the final millisecond of the day instead of 23:59:59.000.
        endDateOfDay.timeInMillis = 999
        endDateOfDay.set(currentLocalTime.get(Calendar.YEAR),
            currentLocalTime.get(Calendar.MONTH),
            currentLocalTime.get(Calendar.DATE), 23, 59, 59)

        return endDateOfDay.time
    }

    /**
     * Starts a new uiScope coroutine, so the block runs through dataRefreshBody on
     * Dispatchers.Main under _viewModelJob. It is not a child of the calling coroutine, and every
     * caller here ignores the returned Job.
     */
    private fun launchDataRefresh(block: suspend () -> Unit) : Job = uiScope.launch { dataRefreshBody(block) }
}
