/*
 * Loads the learners a user may add to an observation, narrows them by class group for teachers
 * and by a name prefix, and stores selection changes in the database. getLearners runs on the IO
 * dispatcher: it reads the observation's current learner ids, loads learners by parent or
 * organization, rebuilds the groups list and picks the active group for teachers, then filters and
 * posts the visible list. The groups, filteredLearners and searchText fields are shared state, so
 * the group maps and searchLearners reflect whatever the last getLearners call loaded.
 * selectLearner and addLearners change observation-learner links inside a transaction and mark the
 * observation as unsynchronized.
 */
package com.selverex.tobap.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.PersistentUtils
import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.LearnerDao
import com.selverex.tobap.db.dao.LearnerGroupDao
import com.selverex.tobap.db.dao.ObservationDao
import com.selverex.tobap.db.dao.ObservationLearnerDao
import com.selverex.tobap.db.dao.SchoolClassDao
import com.selverex.tobap.db.dao.SchoolClassTeacherDao
import com.selverex.tobap.db.entity.LearnerEntity
import com.selverex.tobap.db.entity.ObservationLearnerEntity
import com.selverex.tobap.model.domain.Group
import com.selverex.tobap.model.domain.Learner
import com.selverex.tobap.model.domain.getGroup
import com.selverex.tobap.model.domain.getLearner
import java.util.Calendar
import java.util.HashMap
import kotlinx.coroutines.withContext

class SelectLearnersRepository(
    private val database: AppDatabase,
    private val observationDao: ObservationDao,
    private val learnerDao: LearnerDao,
    private val learnerGroupDao: LearnerGroupDao,
    private val observationLearnerDao: ObservationLearnerDao,
    private val schoolClassDao: SchoolClassDao,
    private val schoolClassTeacherDao: SchoolClassTeacherDao,
    private val dispatchers: DispatcherProvider
) {
    /**
     * The setter and applySearch both lock this instance, so a new search text cannot change while
     * a search pass is running.
     */
    var searchText: String = ""
        @Synchronized set

    val _visibleLearners = MutableLiveData<List<Learner>>()
    val visibleLearners: LiveData<List<Learner>> get() = _visibleLearners
    /**
     * Volatile because getLearners writes it on an IO thread while searchLearners may read it on
     * the caller's thread.
     */
    @Volatile
    var filteredLearners: List<Learner> = listOf()
    private val _selectedGroup = MutableLiveData<Group>()
    val selectedGroup: LiveData<Group> get() = _selectedGroup
    /**
     * Only filled for teachers, so for other roles the map helpers below return empty results.
     */
    private var groups: List<Group> = listOf()
    val _learnerEvent = MutableLiveData<Boolean>()
    val learnerEvent: LiveData<Boolean> get() = _learnerEvent

    /**
     * Changes the flags in place on the currently posted list and does not touch the database.
     */
    fun resetLearnersSelection() {
        visibleLearners.value?.forEach { it.isSelected.set(false) }
    }

    /**
     * Uses setValue, so this must run on the main thread.
     */
    fun clearLearners() {
        _visibleLearners.value = null
        searchText = ""
        filteredLearners = listOf()
    }

    fun getGroupNameMap(): HashMap<Int, String> {
        val groupMap = HashMap<Int, String>()
        groups.forEach {
            groupMap[it.id] = it.name
        }
        return groupMap
    }

    /**
     * Groups whose parentId is below 1 count as top-level classes.
     */
    fun getClassIds(): List<Int> {
        val classIds = mutableListOf<Int>()
        groups.forEach {
            if (it.parentId < 1) {
                classIds.add(it.id)
            }
        }
        return classIds
    }

    /**
     * Example: groups 1 (parent 0), 5 (parent 1), 6 (parent 1) and 9 (parent 3) give {1: [5, 6]};
     * group 9 is dropped because 3 is not a class id.
     */
    fun getGroupMap(): HashMap<Int, MutableList<Int>> {
        val map = HashMap<Int, MutableList<Int>>()
        val classIds = getClassIds()
        classIds.forEach {
            map[it] = mutableListOf()
        }
        groups.forEach {
            map[it.parentId]?.add(it.id)
        }
        return map
    }

    fun resetLearnerEvent() {
        _learnerEvent.value = null
    }

    /**
     * Both fields use setValue, so this must be called on the main thread.
     */
    fun initData() {
        _visibleLearners.value = null
        _learnerEvent.value = null
    }

    suspend fun getLearners(observationId: Long, selectedLearnerId: Int) {
        withContext(dispatchers.io()) {
            try {
                val selectedLearners =
                    observationLearnerDao.getAllLearnerIdsByObservationId(observationId)
                // Parents get only their own learners; every other role gets the whole
                // organization.
                val learners = if (AuthUtils.isParent) {
                    learnerDao.getAllByParentId(AuthUtils.userId)
                } else {
                    learnerDao.getAllByOrganizationId(AuthUtils.orgId)
                }

                if (AuthUtils.isTeacher) {
                    val newGroups = mutableListOf<Group>()
                    var classIds =
                        schoolClassTeacherDao.getAllClassesByTeacherId()

                    // A teacher with no assigned classes falls back to all classes of the
                    // organization.
                    if (classIds.isEmpty()) {
                        classIds =
                            schoolClassTeacherDao.getAllClasses(AuthUtils.orgId)
                    }
                    val schoolClasses =
                        schoolClassDao.getTeacherGroups(classIds)

                    schoolClasses.forEach { groupEntity ->
                        newGroups.add(groupEntity.getGroup())
                    }

                    groups = newGroups

                    var learnerGroupId: Int? = null
                    if (selectedLearnerId > 0) {
                        // This local list hides the groups field, and only its first id is used.
                        val groups = getLearnerGroups(selectedLearnerId)

                        if (groups.isNotEmpty()) {
                            learnerGroupId = groups.first()
                        }
                    }

                    val selectedGroupExists =
                        newGroups.find { it.id == PersistentUtils.selectedGroupId } != null

                    // Prefer the selected learner's group, then the stored group, else the first class
                    if (learnerGroupId != null && selectedLearnerId > 0) {
                        // If that group is not among the loaded groups, nothing is posted and the
                        // stored group id stays as it was.
                        val selectedLearnerGroup =
                            newGroups.find { it.id == learnerGroupId }

                        if (selectedLearnerGroup != null) {
                            PersistentUtils.selectedGroupId = selectedLearnerGroup.id
                            _selectedGroup.postValue(
                                selectedLearnerGroup
                            )
                        }
                    } else if (!selectedGroupExists) {
                        // The stored id is not among the loaded groups, so the first top-level
                        // class is chosen; with no such class the stored id is kept and no group
                        // is posted.
                        newGroups.find { it.parentId < 1 }?.let { selectedGroup ->
                            PersistentUtils.selectedGroupId = selectedGroup.id
                            _selectedGroup.postValue(
                                selectedGroup
                            )
                        }
                    } else {
                        newGroups.find { it.id == PersistentUtils.selectedGroupId }
                            ?.let { selectedGroup ->
                                _selectedGroup.postValue(
                                    selectedGroup
                                )
                            }
                    }
                }
                // Non-teachers pass -1, so filterLearners keeps every learner.
                filteredLearners =
                    filterLearners(
                        learners,
                        selectedLearners,
                        if (AuthUtils.isTeacher) {
                            PersistentUtils.selectedGroupId
                        } else {
                            -1
                        })
                applySearch()
            } catch (ex: Exception) {
                // Any failure posts an empty list, replacing whatever list was shown before.
                _visibleLearners.postValue(listOf())
            }
        }
    }

    private fun getLearnerGroups(learnerId: Int): List<Int> {
        return learnerGroupDao.getGroupsByLearnerId(
            AuthUtils.isTeacher,
            learnerId,
            AuthUtils.userId,
            AuthUtils.orgId
        )
    }

    private fun filterLearners(
        learners: List<LearnerEntity>,
        selectedLearners: List<Int>,
        selectedGroupId: Int
    ): List<Learner> {
        val result = mutableListOf<Learner>()
        // For a positive group id this runs one DAO lookup per learner and keeps a learner only
        // when the lookup returns a row. Each result's selection flag is set from whether its id
        // is already linked to the observation.
        if (selectedGroupId > 0) {
            learners.forEach { learner ->
                learnerGroupDao.getGroupByLearnerIdAndGroupId(
                    AuthUtils.isTeacher,
                    learner.id,
                    selectedGroupId,
                    AuthUtils.userId,
                    AuthUtils.orgId
                )?.let {
                    result.add(learner.getLearner(selectedLearners.contains(learner.id)))
                }
            }
        } else {
            learners.forEach {
                result.add(
                    it.getLearner(
                        selectedLearners.contains(it.id)
                    )
                )
            }

        }
        return result
    }

    /**
     * Case-insensitive prefix match; an empty searchText keeps every learner. postValue makes this
     * callable from any thread.
     */
    @Synchronized
    private fun applySearch() {
        val searchList = mutableListOf<Learner>()
        filteredLearners.forEach {
            if (it.name.startsWith(searchText, true)) {
                searchList.add(it)
            }
        }
        _visibleLearners.postValue(searchList)
    }

    fun searchLearners(searchStr: String?) {
        searchText = searchStr ?: ""
        applySearch()
    }

    /**
     * The id is stored even when no loaded group matches, and then null is posted. Learners are
     * not refiltered here; the new id takes effect on the next getLearners call.
     */
    fun selectGroup(groupId: Int) {
        val group = groups.find { it.id == groupId }
        PersistentUtils.selectedGroupId = groupId
        _selectedGroup.value = group
    }

    /**
     * The current flag decides between delete and insert, so it must mirror the stored link. It
     * flips only after the transaction returns, so if the transaction throws, the flag stays
     * unchanged.
     */
    suspend fun selectLearner(learner: Learner, observationId: Long) {
        withContext(dispatchers.io()) {
            database.runInTransaction {
                if (learner.isSelected.get()) {
                    observationLearnerDao.delete(observationId, learner.id)
                } else {
                    observationLearnerDao.insert(
                        ObservationLearnerEntity(
                            0,
                            observationId,
                            learner.id
                        )
                    )
                }
                updateObservation(observationId, learner.schoolId)
            }
            learner.isSelected.set(!learner.isSelected.get())
        }
    }

    /**
     * updateObservation runs once per learner. The first learner's school fills a zero schoolId,
     * and later learners do not overwrite it. learnerEvent becomes true only after the transaction
     * commits.
     */
    suspend fun addLearners(learners: List<Learner>, observationId: Long) {
        withContext(dispatchers.io()) {
            database.runInTransaction {
                learners.forEach {
                    observationLearnerDao.insert(
                        ObservationLearnerEntity(
                            0,
                            observationId,
                            it.id
                        )
                    )
                    updateObservation(observationId, it.schoolId)
                }
            }
            _learnerEvent.postValue(true)
        }
    }

    /**
     * Does no thread switching itself; both callers run it inside a transaction on the IO
     * dispatcher. If no observation has this id, nothing happens.
     */
    fun updateObservation(observationId: Long, learnerSchoolId: Int) {
        val observation = observationDao.getById(observationId)
        observation?.isSynchronized = false
        observation?.updatedDate = Calendar.getInstance().time
        observation?.updatedById = AuthUtils.userId
        observation?.lastUpdateUserName = AuthUtils.userName

        // The elvis operator binds tighter than ==, so a null or 0 schoolId is replaced. Example:
        // 0 with learner school 7 becomes 7, while 3 stays 3.
        if (observation?.schoolId ?: 0 == 0) {
            observation?.schoolId = learnerSchoolId
        }

        observation?.let { observationDao.update(it) }
    }
}
