/*
 * Holds the objective-picker filter state (framework, category, objective levels, search text) and
 * loads the matching objectives and keyword-based suggestions for an observation into LiveData.
 * The entry points getObjectives and getNextStepObjectives first call loadFilterData to fill
 * _frameworks and the two lookup maps, then pick a filter: the user's saved filter row, or one
 * derived from a given objective. They then post the selected framework, category and levels along
 * with filterChanged. The update methods read those selections plus searchMask in
 * getFilteredObjectives and post the objective and suggestion lists. The select/clear methods
 * change the selections, store them through objectiveFilterDao and objectiveFilterLevelDao, and
 * post filterChanged. selectObjective and selectNextStepObjective toggle an objective's link to
 * the observation and mark the observation as changed.
 */
package com.selverex.tobap.repository

import androidx.annotation.VisibleForTesting
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.FrameworkCategoryDao
import com.selverex.tobap.db.dao.FrameworkDao
import com.selverex.tobap.db.dao.FrameworkGuidanceDismissedDao
import com.selverex.tobap.db.dao.ObjectiveDao
import com.selverex.tobap.db.dao.ObjectiveFilterDao
import com.selverex.tobap.db.dao.ObjectiveFilterLevelDao
import com.selverex.tobap.db.dao.ObjectiveLevelDao
import com.selverex.tobap.db.dao.ObservationDao
import com.selverex.tobap.db.dao.ObservationNextStepObjectiveDao
import com.selverex.tobap.db.dao.ObservationObjectiveDao
import com.selverex.tobap.db.entity.FrameworkCategoryEntity
import com.selverex.tobap.db.entity.FrameworkEntity
import com.selverex.tobap.db.entity.FrameworkGuidanceDismissedEntity
import com.selverex.tobap.db.entity.ObjectiveEntity
import com.selverex.tobap.db.entity.ObjectiveFilterEntity
import com.selverex.tobap.db.entity.ObjectiveFilterFull
import com.selverex.tobap.db.entity.ObjectiveFilterLevelEntity
import com.selverex.tobap.db.entity.ObjectiveLevelEntity
import com.selverex.tobap.db.entity.ObservationNextStepObjectiveEntity
import com.selverex.tobap.db.entity.ObservationObjectiveEntity
import java.util.Calendar
import kotlinx.coroutines.withContext

/**
 * Every DAO call here is blocking. The suspend entry points wrap them in
 * withContext(dispatchers.io()), but the plain public methods do not switch threads themselves, so
 * anyone calling those directly must already be off the main thread.
 */
class SelectObjectivesRepository constructor(
    private val database: AppDatabase,
    private val observationDao: ObservationDao,
    private val objectiveDao: ObjectiveDao,
    private val observationObjectiveDao: ObservationObjectiveDao,
    private val observationNextStepObjectiveDao: ObservationNextStepObjectiveDao,
    private val frameworkDao: FrameworkDao,
    private val frameworkCategoryDao: FrameworkCategoryDao,
    private val objectiveLevelDao: ObjectiveLevelDao,
    private val objectiveFilterDao: ObjectiveFilterDao,
    private val objectiveFilterLevelDao: ObjectiveFilterLevelDao,
    private val frameworkGuidanceDismissedDao: FrameworkGuidanceDismissedDao,
    private val dispatchers: DispatcherProvider
) {

    companion object {
        /**
         * Log tag used by Logger.d in the catch blocks.
         */
        private const val TAG = "SelectObjectivesRepository"
    }

    /**
     * Objectives matching the current filter without keyword matching. loadObjectives and
     * loadNextStepObjectives post here, the failure paths post an empty list and clearObjectives
     * posts null.
     */
    @VisibleForTesting
    val _objectives = MutableLiveData<List<ObjectiveEntity>>()
    val objectives: LiveData<List<ObjectiveEntity>>
        get() = _objectives

    /**
     * Objectives from the same filter with keyword matching as well. The keyword queries also
     * receive the observation id.
     */
    @VisibleForTesting
    val _suggestions = MutableLiveData<List<ObjectiveEntity>>()
    val suggestions: LiveData<List<ObjectiveEntity>>
        get() = _suggestions

    /**
     * Replaced as a whole by loadFilterData. Element 0 is the framework that setDefaultFilter
     * falls back to.
     */
    @VisibleForTesting
    val _frameworks = mutableListOf<FrameworkEntity>()
    val frameworks: List<FrameworkEntity>
        get() = _frameworks

    @VisibleForTesting
    val _objectiveLevels = mutableListOf<ObjectiveLevelEntity>()
    val objectiveLevels: List<ObjectiveLevelEntity>
        get() = _objectiveLevels

    /**
     * Its id is the framework id used by every query in getFilteredObjectives, with 0 when nothing
     * is set. Before each post, its isGuidanceDismissed flag is refreshed by
     * updateGuidanceDismissedFlag, except in dismissGuidance, which sets the flag directly.
     */
    @VisibleForTesting
    val _selectedFramework = MutableLiveData<FrameworkEntity>()
    val selectedFramework: LiveData<FrameworkEntity>
        get() = _selectedFramework

    /**
     * Null means no category filter, and getFilteredObjectives then sends no category ids.
     */
    @VisibleForTesting
    val _selectedFrameworkCategory = MutableLiveData<FrameworkCategoryEntity>()
    val selectedFrameworkCategory: LiveData<FrameworkCategoryEntity>
        get() = _selectedFrameworkCategory

    /**
     * Null or empty both mean no level filter: getFilteredObjectives then builds an empty levelIds
     * list and picks a query without levels.
     */
    @VisibleForTesting
    val _selectedObjectiveLevels = MutableLiveData<List<ObjectiveLevelEntity>>()
    val selectedObjectiveLevels: LiveData<List<ObjectiveLevelEntity>>
        get() = _selectedObjectiveLevels

    /**
     * Only ever posted true in this class. Every filter change posts it so observers know to
     * reload.
     */
    @VisibleForTesting
    val _filterChanged = MutableLiveData<Boolean>()
    val filterChanged: LiveData<Boolean>
        get() = _filterChanged

    /**
     * Category lists keyed by framework id, built by loadFilterData. A category whose framework
     * was not loaded is dropped.
     */
    @VisibleForTesting
    val _frameworkCategoryMap = mutableMapOf<Int, MutableList<FrameworkCategoryEntity>>()
    /**
     * Level lists keyed by objectiveLevelSchemeId rather than framework id. Frameworks with the
     * same scheme therefore share one list.
     */
    @VisibleForTesting
    val _levelsMap = mutableMapOf<Int, MutableList<ObjectiveLevelEntity>>()

    /**
     * Search text passed to every objectiveDao filter query. Only the textSearch overloads change
     * it, so a search stays in effect for later reloads that pass no text, until it is replaced.
     * It starts as "".
     */
    @VisibleForTesting
    var searchMask = ""

    /**
     * Returns null when loadFilterData has not put this framework id in the map.
     */
    fun getFrameworkCategories(frameworkId: Int) = _frameworkCategoryMap[frameworkId]

    /**
     * Keyed by scheme id: pass a framework's objectiveLevelSchemeId, not its id.
     */
    fun getObjectiveLevels(objectiveLevelSchemeId: Int) = _levelsMap[objectiveLevelSchemeId]

    /**
     * Posts null rather than the empty lists that the failure paths post.
     */
    fun clearObjectives() {
        _objectives.postValue(null)
        _suggestions.postValue(null)
    }

    /**
     * Reloads with the current selections and the stored searchMask. Any exception is logged, and
     * both lists are set to empty.
     */
    suspend fun updateObjectives(observationId: Long) {
        withContext(dispatchers.io()) {
            try {
                loadObjectives(observationId)
            } catch (e: Exception) {
                Logger.d(TAG, e.toString())
                _objectives.postValue(emptyList())
                _suggestions.postValue(emptyList())
            }
        }
    }

    /**
     * searchMask is assigned before loading, so it stays stored even if the load then fails.
     */
    suspend fun updateObjectives(observationId: Long, textSearch: String) {
        withContext(dispatchers.io()) {
            try {
                searchMask = textSearch
                loadObjectives(observationId)
            } catch (e: Exception) {
                Logger.d(TAG, e.toString())
                _objectives.postValue(emptyList())
                _suggestions.postValue(emptyList())
            }
        }
    }

    /**
     * Loads no objectives itself. It rebuilds the filter caches and then sets the selections. An
     * objectiveId of 0 means use the user's saved filter; any other value derives the filter from
     * that objective. Exceptions are not logged here, so a failure, such as setDefaultFilter
     * throwing when no frameworks exist, only shows as two empty lists.
     */
    suspend fun getObjectives(observationId: Long, schoolId: Int, objectiveId: Int) {
        withContext(dispatchers.io()) {
            try {
                loadFilterData()
                if (objectiveId == 0) {
                    val objectiveFilter = objectiveFilterDao.getAllByUserId()
                    setFilter(objectiveFilter)
                } else {
                    setFilterByObjectiveId(objectiveId, schoolId)
                }
            } catch (e: Exception) {
                _objectives.postValue(emptyList())
                _suggestions.postValue(emptyList())
            }
        }
    }

    /**
     * Runs three queries and rebuilds the caches. _frameworks is cleared, but the maps are only
     * overwritten key by key for the current frameworks. Example: framework id 3 with scheme 7
     * gets _frameworkCategoryMap[3] holding every category whose curriculumFrameworkId is 3, and
     * _levelsMap[7] holding every level whose scheme is 7.
     */
    fun loadFilterData() {
        val frameWorks = frameworkDao.getAllByOrganizationId()
        val frameworkCategories = frameworkCategoryDao.getAllByOrganizationId()
        val objectiveLevels = objectiveLevelDao.getAllByOrganizationId()

        _frameworks.clear()
        _frameworks.addAll(frameWorks)
        // Fresh empty lists must exist before the two loops below, because those loops add through
        // ?. and skip any key without a list. Resetting the lists here also stops a repeated call
        // from adding the same categories twice.
        frameWorks.forEach { framework ->
            _frameworkCategoryMap[framework.id] = mutableListOf()
            _levelsMap[framework.objectiveLevelSchemeId] = mutableListOf()
        }
        frameworkCategories.forEach { frameworkCategory ->
            _frameworkCategoryMap[frameworkCategory.curriculumFrameworkId]?.add(frameworkCategory)
        }
        objectiveLevels.forEach { objectiveLevel ->
            _levelsMap[objectiveLevel.objectiveLevelSchemeId]?.add(objectiveLevel)
        }

    }

    /**
     * Uses only the first saved filter row. It falls back to setDefaultFilter when there is no row
     * or when the row's framework is not loaded. Example: a row with framework 3, category 12 and
     * level rows 1 and 5, where scheme 7 holds only level 1, selects framework 3, category 12 if
     * it still exists and otherwise null, and levels [level 1].
     */
    fun setFilter(objectiveFilter: List<ObjectiveFilterFull>) {
        if (objectiveFilter.isEmpty()) {
            setDefaultFilter()
            return
        }
        val filter = objectiveFilter[0]
        val framework = frameworks.firstOrNull {
            it.id == filter.objectiveFilterEntity.frameworkId
        }

        if (framework == null) {
            setDefaultFilter()
            return
        }

        // Null when the stored categoryId is 0 or no longer exists under this framework. Null is
        // then posted as "no category".
        val category = _frameworkCategoryMap[framework.id]?.firstOrNull { category ->
            category.id == filter.objectiveFilterEntity.categoryId
        }
        val levels = mutableListOf<ObjectiveLevelEntity>()
        val levelsList = _levelsMap[framework.objectiveLevelSchemeId]

        // Saved level ids that are not in the framework's scheme are silently dropped.
        if (!levelsList.isNullOrEmpty()) {
            filter.levelList.forEach { objectiveFilterLevelEntity ->
                levelsList.firstOrNull { objectiveLevelEntity -> objectiveLevelEntity.id == objectiveFilterLevelEntity.levelId }
                    ?.let { items ->
                        levels.add(items)
                    }
            }
        }

        // The flag is set before postValue so observers receive the framework with
        // isGuidanceDismissed already correct. apply only scopes the two calls.
        _selectedFramework.apply {
            updateGuidanceDismissedFlag(framework)
            postValue(framework)
        }
        _selectedFrameworkCategory.postValue(category)
        _selectedObjectiveLevels.postValue(levels)
        _filterChanged.postValue(true)
    }

    /**
     * Takes the framework, category and level from one objective. Parents get a separate DAO
     * query. An id of 0, a missing objective or a framework that is not loaded all lead to
     * setDefaultFilter.
     */
    fun setFilterByObjectiveId(objectiveId: Int, schoolId: Int) {
        val objective = when {
            objectiveId == 0 -> {
                null
            }

            AuthUtils.isParent -> {
                objectiveDao.getByIdForParent(objectiveId, schoolId)
            }

            else -> {
                objectiveDao.getById(objectiveId, schoolId)
            }
        }

        if (objective == null) {
            setDefaultFilter()
            return
        }

        val framework = frameworks.firstOrNull {
            it.id == objective.curriculumFrameworkId
        }

        if (framework == null) {
            setDefaultFilter()
            return
        }

        val category = _frameworkCategoryMap[framework.id]?.firstOrNull { category ->
            category.id == objective.frameworkCategoryId
        }
        val levels = mutableListOf<ObjectiveLevelEntity>()
        val levelsList = _levelsMap[framework.objectiveLevelSchemeId]

        // An objective has a single objectiveLevelId, so at most one level is selected here.
        if (!levelsList.isNullOrEmpty()) {
            levelsList.firstOrNull { objectiveLevelEntity -> objectiveLevelEntity.id == objective.objectiveLevelId }
                ?.let { items -> levels.add(items) }
        }

        _selectedFramework.apply {
            updateGuidanceDismissedFlag(framework)
            postValue(framework)
        }
        _selectedFrameworkCategory.postValue(category)
        _selectedObjectiveLevels.postValue(levels)
        _filterChanged.postValue(true)
    }

    /**
     * Builds ids from the current LiveData values and chooses one of eight DAO queries from three
     * tests: ignoreKeywords, whether levelIds is empty and whether categoryIds is empty. Example:
     * keywords used, levels [4], category 12 whose getAllByParentId returns 13 and 14 leads to
     * getFilteredByFrameworkCategoryLevelsKeywords(frameworkId, [13, 14], [4], searchMask,
     * observationId).
     */
    fun getFilteredObjectives(observationId: Long, ignoreKeywords: Boolean): List<ObjectiveEntity> {
        val frameworkId = this.selectedFramework.value?.id ?: 0
        val categoryId = this.selectedFrameworkCategory.value?.id ?: 0
        val categoryIds = mutableListOf<Int>()
        // Only the ids returned by getAllByParentId are sent, not categoryId itself unless that
        // query returns it. If it returns nothing, the framework-only or framework-and-levels
        // query is chosen, as if no category were selected.
        if (categoryId > 0) {
            frameworkCategoryDao.getAllByParentId(categoryId).forEach { c ->
                categoryIds.add(c.id)
            }
        }
        val levelIds = mutableListOf<Int>()
        this.selectedObjectiveLevels.value?.forEach { l ->
            levelIds.add(l.id)
        }
        // Only the keyword branch below passes observationId to the DAO.
        return if (ignoreKeywords) {
            if (levelIds.isEmpty()) {
                if (categoryIds.isEmpty()) {
                    //Get objectives by frameworkId
                    objectiveDao.getFilteredByFramework(frameworkId, searchMask)
                } else {
                    //Get objectives by frameworkId and categoryIds
                    objectiveDao.getFilteredByFrameworkCategory(frameworkId, categoryIds, searchMask)
                }
            } else {
                if (categoryIds.isEmpty()) {
                    //Get objectives by frameworkId and levelIds
                    objectiveDao.getFilteredByFrameworkLevels(frameworkId, levelIds, searchMask)
                } else {
                    //Get objectives by frameworkId and categoryIds and levelIds
                    objectiveDao.getFilteredByFrameworkCategoryLevels(
                        frameworkId, categoryIds, levelIds, searchMask
                    )
                }
            }
        } else {
            if (levelIds.isEmpty()) {
                if (categoryIds.isEmpty()) {
                    //Get objectives by frameworkId and keywords
                    objectiveDao.getFilteredByFrameworkKeywords(frameworkId, searchMask, observationId)
                } else {
                    //Get objectives by frameworkId and categoryIds and keywords
                    objectiveDao.getFilteredByFrameworkCategoryKeywords(frameworkId, categoryIds, searchMask, observationId)
                }
            } else {
                if (categoryIds.isEmpty()) {
                    //Get objectives by frameworkId and levelIds and keywords
                    objectiveDao.getFilteredByFrameworkLevelsKeywords(
                        frameworkId, levelIds, searchMask, observationId
                    )
                } else {
                    //Get objectives by frameworkId and categoryIds and levelIds and keywords
                    objectiveDao.getFilteredByFrameworkCategoryLevelsKeywords(
                        frameworkId, categoryIds, levelIds, searchMask, observationId
                    )
                }
            }
        }
    }

    /**
     * Marks each objective as selected when the observation already has a link to it, then posts
     * both lists together. Matching is a linear scan of the observation's links for each
     * objective.
     */
    fun loadObjectives(observationId: Long) {
        val myObjectives = mutableListOf<ObjectiveEntity>()
        val objectives = getFilteredObjectives(observationId, true)
        val observationObjectives = observationObjectiveDao.getAllByObservationId(observationId)
        objectives.forEach { objective ->
            val observationObjectiveEntity =
                observationObjectives.firstOrNull { it.objectiveId == objective.id }
            // A new ObservableBoolean is created on every load. selectObjective later flips these
            // instances in place with set.
            objective.isSelected = ObservableBoolean(observationObjectiveEntity != null)
            myObjectives.add(objective)
        }

        //Loading suggestions
        val loadSuggestions = mutableListOf<ObjectiveEntity>()
        val suggestions = getFilteredObjectives(observationId, false)
        suggestions.forEach { suggestion ->
            val observationObjectiveEntity =
                observationObjectives.firstOrNull { it.objectiveId == suggestion.id }
            suggestion.isSelected = ObservableBoolean(observationObjectiveEntity != null)
            loadSuggestions.add(suggestion)
        }

        _objectives.postValue(myObjectives)
        _suggestions.postValue(loadSuggestions)
    }

    /**
     * Same queries as loadObjectives, but here isSelected means linked as a next step and
     * isHighlighted means linked as an ordinary objective. Example: objective 9 linked only as an
     * ordinary objective gets isSelected false and isHighlighted true.
     */
    fun loadNextStepObjectives(observationId: Long) {
        val myObjectives = mutableListOf<ObjectiveEntity>()
        val objectives = getFilteredObjectives(observationId, true)
        val observationNextStepObjectives =
            observationNextStepObjectiveDao.getAllByObservationId(observationId)
        val observationObjectives = observationObjectiveDao.getAllByObservationId(observationId)
        objectives.forEach { objective ->
            val observationNextStepObjectiveEntity =
                observationNextStepObjectives.firstOrNull { it.objectiveId == objective.id }
            val nextStepObjective = observationNextStepObjectiveEntity != null

            val observationObjectiveEntity =
                observationObjectives.firstOrNull { it.objectiveId == objective.id }
            val objectiveSelected = observationObjectiveEntity != null

            objective.isSelected = ObservableBoolean(nextStepObjective)
            objective.isHighlighted = objectiveSelected

            myObjectives.add(objective)

        }

        //Loading suggestions
        val loadSuggestions = mutableListOf<ObjectiveEntity>()
        val suggestions = getFilteredObjectives(observationId, false)
        suggestions.forEach { suggestion ->
            val observationNextStepObjectiveEntity =
                observationNextStepObjectives.firstOrNull { it.objectiveId == suggestion.id }
            val nextStepObjective = observationNextStepObjectiveEntity != null

            val observationObjectiveEntity =
                observationObjectives.firstOrNull { it.objectiveId == suggestion.id }
            val objectiveSelected = observationObjectiveEntity != null

            suggestion.isSelected = ObservableBoolean(nextStepObjective)
            suggestion.isHighlighted = objectiveSelected

            loadSuggestions.add(suggestion)
        }

        _objectives.postValue(myObjectives)
        _suggestions.postValue(loadSuggestions)
    }

    /**
     * Throws when there are no frameworks, and the callers' catch blocks turn this into empty
     * lists. Otherwise it selects the first framework and posts null for category and levels. The
     * saved filter row is left unchanged.
     */
    fun setDefaultFilter() {
        if (frameworks.isEmpty())
            throw Exception("Frameworks is empty")

        _selectedFramework.apply {
            updateGuidanceDismissedFlag(frameworks[0])
            postValue(frameworks[0])
        }
        _selectedFrameworkCategory.postValue(null)
        _selectedObjectiveLevels.postValue(null)
        _filterChanged.postValue(true)
    }

    /**
     * Same sequence as getObjectives. The next-step flags are applied later by
     * updateNextStepObjectives.
     */
    suspend fun getNextStepObjectives(observationId: Long, schoolId: Int, objectiveId: Int) {
        withContext(dispatchers.io()) {
            try {
                loadFilterData()
                if (objectiveId == 0) {
                    val objectiveFilter = objectiveFilterDao.getAllByUserId()
                    setFilter(objectiveFilter)
                } else {
                    setFilterByObjectiveId(objectiveId, schoolId)
                }
            } catch (e: Exception) {
                _objectives.postValue(emptyList())
                _suggestions.postValue(emptyList())
            }
        }
    }

    /**
     * Reloads with the next-step flags. On failure both lists are set to empty without logging.
     */
    suspend fun updateNextStepObjectives(observationId: Long) {
        withContext(dispatchers.io()) {
            try {
                loadNextStepObjectives(observationId)
            } catch (e: Exception) {
                _objectives.postValue(emptyList())
                _suggestions.postValue(emptyList())
            }
        }
    }

    /**
     * Stores textSearch before loading, so later reloads keep using it.
     */
    suspend fun updateNextStepObjectives(observationId: Long, textSearch: String) {
        withContext(dispatchers.io()) {
            try {
                searchMask = textSearch
                loadNextStepObjectives(observationId)
            } catch (e: Exception) {
                _objectives.postValue(emptyList())
                _suggestions.postValue(emptyList())
            }
        }
    }

    //Select framework
    suspend fun selectFramework(frameworkId: Int) {
        // Posts the chosen framework, clears category and levels, and replaces the user's saved
        // filter with a new row for this framework with category 0 and no levels.
        withContext(dispatchers.io()) {
            try {
                // Null when frameworkId is not loaded. Null is still posted, and the new row still
                // records frameworkId.
                val selectedFramework = _frameworks.firstOrNull { it.id == frameworkId }
                _selectedFramework.apply {
                    if (selectedFramework != null) {
                        updateGuidanceDismissedFlag(selectedFramework)
                    }
                    postValue(selectedFramework)
                }
                _selectedFrameworkCategory.postValue(null)

                _selectedObjectiveLevels.apply {
                    postValue(emptyList())
                }
                // Level rows are deleted by the first row's id before the user's filter rows are
                // deleted, while that id can still be read. Level rows of any further filter rows
                // are not deleted here.
                val objectiveFilter = objectiveFilterDao.getAllByUserId()
                if(objectiveFilter.isNotEmpty())
                    objectiveFilterLevelDao.deleteByObjectiveFilterId(objectiveFilter[0].objectiveFilterEntity.id)
                objectiveFilterDao.deleteByUserId()
                // Same argument order as in createObjectiveFilter, so the category stored here is
                // 0.
                val objFilterEntity = ObjectiveFilterEntity(
                    0L, 0, frameworkId, AuthUtils.userId
                )
                objectiveFilterDao.insert(objFilterEntity)
                _filterChanged.postValue(true)
            } catch (e: Exception) {
                Logger.d(TAG, e.toString())
            }
        }
    }

    //Select category
    suspend fun selectCategory(selectedFramework: FrameworkEntity?, categoryId: Int) {
        // Returns before switching dispatchers when no framework is given.
        if(selectedFramework == null) return
        withContext(dispatchers.io()) {
            try {
                // If the framework's categories are not loaded, the in-memory state stays the
                // same, but the category is still stored below. An id that is not found posts
                // null.
                _frameworkCategoryMap[selectedFramework.id]?.let { categories ->
                    val category = categories.firstOrNull { x -> x.id == categoryId }
                    _selectedFrameworkCategory.postValue(category)
                    _selectedObjectiveLevels.postValue(emptyList())
                    _filterChanged.postValue(true)
                    // Changing the category clears the levels both in memory and in the stored
                    // level rows of the first filter.
                    objectiveFilterDao.getAllByUserId().firstOrNull()?.let { filter ->
                        objectiveFilterLevelDao.deleteByObjectiveFilterId(filter.objectiveFilterEntity.id)
                    }
                }
                updateCategoryObjectiveFilter(selectedFramework.id, categoryId)
            } catch (e: Exception) {
                Logger.d(TAG, e.toString())
            }
        }
    }

    /**
     * Posts no category and stores category 0. The framework id is used only if no filter row
     * exists yet and one must be created.
     */
    suspend fun clearSelectedCategory() {
        withContext(dispatchers.io()) {
            try {
                _selectedFrameworkCategory.apply {
                    postValue(null)
                }

                val frameworkId = selectedFramework.value?.id ?: 0
                updateCategoryObjectiveFilter(frameworkId, 0)

                _filterChanged.postValue(true)
            } catch (e: Exception) {
                Logger.d(TAG, e.toString())
            }
        }
    }

    /**
     * Sets the flag on the current framework object on the caller's thread, then stores a
     * dismissal record and posts the same object again so observers update. Does nothing when no
     * framework is selected.
     */
    suspend fun dismissGuidance() {
        val framework = _selectedFramework.value?.apply { isGuidanceDismissed = true }
        framework?.let {
            withContext(dispatchers.io()) {
                try {
                    val entity = FrameworkGuidanceDismissedEntity(
                        0, framework.id, AuthUtils.userId, AuthUtils.orgId
                    )
                    frameworkGuidanceDismissedDao.insert(entity)
                    _selectedFramework.apply { postValue(framework) }
                } catch (e: java.lang.Exception) {
                    Logger.d(TAG, e.toString())
                }
            }
        }
    }

    /**
     * Creates a filter row with no levels when none exists. Otherwise it changes only the
     * categoryId of the first row, and that row's framework stays as it is.
     */
    fun updateCategoryObjectiveFilter(frameworkId: Int, categoryId: Int) {
        val objectiveFilter = objectiveFilterDao.getAllByUserId()

        if(objectiveFilter.isEmpty()) {
            createObjectiveFilter(frameworkId, categoryId, emptyList())
        } else {
            val item = objectiveFilter[0]
            item.objectiveFilterEntity.categoryId = categoryId
            objectiveFilterDao.update(item.objectiveFilterEntity)
        }
    }

    //Select levels
    suspend fun selectLevels(
        selectedFramework: FrameworkEntity?, selectedCategoryId: Int = 0, levelIds: MutableList<Int>?
    ) {
        // Returns silently when either argument is null.
        if(levelIds == null || selectedFramework == null) return

        withContext(dispatchers.io()) {
            try {
                // Posts the scheme's levels whose ids are in levelIds, in scheme order. Example:
                // scheme levels 1, 2, 3 and levelIds [3, 9] select [level 3] in memory, while rows
                // for both 3 and 9 are stored below.
                _levelsMap[selectedFramework.objectiveLevelSchemeId]?.let { levels ->
                    _selectedObjectiveLevels.postValue(levels.filter { x ->
                        levelIds.contains(x.id)
                    })
                }

                val objectiveFilterList = objectiveFilterDao.getAllByUserId()

                val curriculumFrameworkId = selectedFramework.id
                // Used only when a new filter row is created. An existing row keeps its stored
                // category.
                val categoryId = selectedCategoryId
                if(objectiveFilterList.isEmpty()) {
                    createObjectiveFilter(curriculumFrameworkId, categoryId, levelIds)
                } else {
                    val item = objectiveFilterList[0]
                    // Replaces all level rows of the first filter row with the new set.
                    objectiveFilterLevelDao.deleteByObjectiveFilterId(item.objectiveFilterEntity.id)
                    createObjectiveLevelFilter(item.objectiveFilterEntity.id, levelIds)
                }
                _filterChanged.postValue(true)
            } catch (e: Exception) {
                Logger.d(TAG, e.toString())
            }
        }
    }

    /**
     * insert returns the new row id, and that id becomes the objectiveFilterId of the level rows.
     */
    fun createObjectiveFilter(
        frameworkId: Int,
        categoryId: Int = 0,
        levelIds: List<Int> = emptyList()
    ) {
        val objectiveFilter = ObjectiveFilterEntity(
            0L, categoryId, frameworkId, AuthUtils.userId
        )
        val objectiveFilterId = objectiveFilterDao.insert(objectiveFilter)
        createObjectiveLevelFilter(objectiveFilterId, levelIds)
    }

    /**
     * One row per id, so repeated ids give repeated rows. insertAll is skipped for an empty list.
     */
    fun createObjectiveLevelFilter(
        objectiveFilterId: Long,
        levelIds: List<Int>
    ) {
        val objectiveFilterLevels = mutableListOf<ObjectiveFilterLevelEntity>()
        levelIds.forEach { levelId ->
            objectiveFilterLevels.add(ObjectiveFilterLevelEntity(
                0L, objectiveFilterId, levelId
            ))
        }
        if (objectiveFilterLevels.isNotEmpty()) objectiveFilterLevelDao.insertAll(
            objectiveFilterLevels
        )
    }

    /**
     * Toggles on the passed object's isSelected. Matching items in both lists can be separate
     * instances with the same id, so each list is flipped by id. The link row is then deleted or
     * inserted, and updateObservation runs inside the same transaction.
     */
    suspend fun selectObjective(objective: ObjectiveEntity, observationId: Long) {
        withContext(dispatchers.io()) {
            database.runInTransaction {
                if (objective.isSelected.get()) {
                    val selectedObjective = _objectives.value?.firstOrNull { it.id == objective.id }
                    selectedObjective?.isSelected?.set(false)
                    // Guards only the lookup. firstOrNull on an empty list would return null
                    // anyway.
                    if (_suggestions.value?.isNotEmpty() == true) {
                        val selectedSuggestion = _suggestions.value?.firstOrNull { it.id == objective.id }
                        selectedSuggestion?.isSelected?.set(false)
                    }
                    observationObjectiveDao.delete(observationId, objective.id)
                } else {
                    val selectedObjective = _objectives.value?.firstOrNull { it.id == objective.id }
                    selectedObjective?.isSelected?.set(true)
                    if (_suggestions.value?.isNotEmpty() == true) {
                        val selectedSuggestion = _suggestions.value?.firstOrNull { it.id == objective.id }
                        selectedSuggestion?.isSelected?.set(true)
                    }
                    observationObjectiveDao.insert(
                        ObservationObjectiveEntity(
                            observationId = observationId,
                            objectiveId = objective.id
                        )
                    )
                }
                updateObservation(observationId)
            }
        }
    }

    /**
     * Same toggle as selectObjective, applied to next-step links. isSelected holds the next-step
     * state after loadNextStepObjectives.
     */
    suspend fun selectNextStepObjective(objective: ObjectiveEntity, observationId: Long) {
        withContext(dispatchers.io()) {
            database.runInTransaction {
                if (objective.isSelected.get()) {
                    val selectedObjective = _objectives.value?.firstOrNull { it.id == objective.id }
                    selectedObjective?.isSelected?.set(false)
                    if (_suggestions.value?.isNotEmpty() == true) {
                        val selectedSuggestion = _suggestions.value?.firstOrNull { it.id == objective.id }
                        selectedSuggestion?.isSelected?.set(false)
                    }
                    observationNextStepObjectiveDao.delete(
                        observationId,
                        objective.id
                    )
                } else {
                    val selectedObjective = _objectives.value?.firstOrNull { it.id == objective.id }
                    selectedObjective?.isSelected?.set(true)
                    if (_suggestions.value?.isNotEmpty() == true) {
                        val selectedSuggestion = _suggestions.value?.firstOrNull { it.id == objective.id }
                        selectedSuggestion?.isSelected?.set(true)
                    }
                    observationNextStepObjectiveDao.insert(
                        ObservationNextStepObjectiveEntity(
                            observationId = observationId,
                            objectiveId = objective.id
                        )
                    )
                }
                updateObservation(observationId)
            }
        }
    }

    /**
     * Marks the observation as not synchronized and stamps it with the current time and user. Does
     * nothing when the id has no row.
     */
    fun updateObservation(observationId: Long) {
        val observation = observationDao.getById(observationId)
        observation?.apply {
            isSynchronized = false
            updatedDate = Calendar.getInstance().time
            updatedById = AuthUtils.userId
            lastUpdateUserName = AuthUtils.userName
        }
        observation?.apply { observationDao.update(this) }
    }

    /**
     * Any stored dismissal for this framework, user and organisation sets the flag true. This is a
     * blocking DAO call, and setFilter, setFilterByObjectiveId and setDefaultFilter make it
     * directly.
     */
    fun updateGuidanceDismissedFlag(framework: FrameworkEntity) {
        val count = frameworkGuidanceDismissedDao.getCount(
            framework.id, AuthUtils.userId, AuthUtils.orgId
        )
        framework.isGuidanceDismissed = count > 0
    }
}
