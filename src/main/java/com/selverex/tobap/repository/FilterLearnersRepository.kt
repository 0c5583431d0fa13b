/*
 * Keeps the learner filter state: the ids of the chosen learners, a comma-separated label of their
 * names, and the loaded learners that match the current search text. initLearners picks a DAO
 * query from the group list and the user's role, then marks the learners already chosen.
 * searchLearners filters the loaded list by name, ignoring case. selectLearner toggles one
 * learner. selectLearnerById replaces the whole selection with a single learner looked up in the
 * database. prepareLearners resets the loaded data but keeps the selection, while clearLearners
 * also clears it.
 */
package com.selverex.tobap.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.db.dao.LearnerDao
import com.selverex.tobap.db.entity.LearnerEntity
import com.selverex.tobap.model.domain.Learner
import com.selverex.tobap.model.domain.getLearner

import kotlinx.coroutines.withContext

/**
 * Repository layer.
 */
class FilterLearnersRepository(
    private val learnerDao: LearnerDao,
    private val dispatchers: DispatcherProvider
) {

    private lateinit var _selectedLeanerIds: MutableLiveData<List<Int>?>
    private lateinit var _selectedLearnerNames: MutableLiveData<String?>

    private val _visibleLearners = MutableLiveData<List<Learner>?>()
    private lateinit var filteredLearners: List<Learner>
    private var searchLearners = ""

    /**
     * Gives every lateinit field a value before any method can read it.
     */
    init {
        _selectedLeanerIds = MutableLiveData()
        _selectedLearnerNames = MutableLiveData()
        filteredLearners = emptyList()
    }

    /**
     * Immutable live data for selected learner ids.
     */
    val selectedLeanerIds: LiveData<List<Int>?> get() = _selectedLeanerIds

    /**
     * Immutable live data for selected learner names.
     */
    val selectedLearnerNames: LiveData<String?> get() = _selectedLearnerNames

    /**
     * Immutable live data for visible learners.
     */
    val visibleLearners: LiveData<List<Learner>?> get() = _visibleLearners


    /**
     * Sets null rather than an empty list, so observers see nothing selected. Uses setValue, so it
     * must run on the main thread.
     */
    fun clearLearners() {
        _selectedLeanerIds.value = null
        _selectedLearnerNames.value = null
        prepareLearners()
    }

    fun prepareLearners() {
        _visibleLearners.value = null
        searchLearners = ""
        filteredLearners = emptyList()
    }

    /**
     * With no groups, a parent gets the learners linked to their user id and anyone else gets the
     * whole organisation. With groups, only learners in those groups within the organisation are
     * loaded.
     */
    suspend fun initLearners(groups: List<Int>) {
        withContext(dispatchers.io()) {
            try {
                val learners = if (groups.isEmpty()) {
                    if (AuthUtils.isParent)
                        learnerDao.getAllByParentId(AuthUtils.userId)
                    else
                        learnerDao.getAllByOrganizationId(AuthUtils.orgId)
                } else {
                    learnerDao.getByGroupIds(groups, AuthUtils.orgId)
                }

                filteredLearners = filterLearners(learners)
                applySearchLearners()
            } catch (e: Exception) {
                _visibleLearners.postValue(emptyList())
            }
        }
    }

    private fun filterLearners(learners: List<LearnerEntity>): List<Learner> {
        return learners.map {
            // A learner counts as chosen when its id is among the selected ids at load time.
            it.getLearner(selectedLeanerIds.value?.any {id -> it.id == id } ?: false)
        }
    }

    fun searchLearners(str: String) {
        searchLearners = str
        applySearchLearners()
    }

    private fun applySearchLearners() {
        // Uses postValue because it is also reached from the IO context of initLearners.
        _visibleLearners.postValue(filteredLearners.filter { it.name.contains(searchLearners, true) })
    }

    /**
     * Membership is decided by id, while the label is edited as text. With label "Ann, Bo",
     * deselecting Ann removes "Ann, " and leaves "Bo". Deselecting Bo removes ", Bo" and leaves
     * "Ann".
     */
    fun selectLearner(learner: Learner) {
        val mIds = selectedLeanerIds.value?.toMutableList() ?: mutableListOf<Int>()
        val mIdNames = selectedLearnerNames.value ?: ""
        val newNames: String

        if (mIds.any { learner.id == it }) {
            mIds.remove(learner.id)
            newNames = if (mIdNames.startsWith("${learner.name}, "))
                mIdNames.replace("${learner.name}, ", "")
            else if (mIdNames == learner.name)
                ""
            else
                mIdNames.replace(", ${learner.name}", "")
        } else {
            mIds.add(learner.id)
            newNames = if (mIdNames.isEmpty())
                    learner.name
                else
                    "$mIdNames, ${learner.name}"
        }
        _selectedLeanerIds.value = mIds
        _selectedLearnerNames.value = newNames
        // Flips the learner's own observable flag so its row updates in place.
        learner.isSelected.set(!learner.isSelected.get())
    }

    /**
     * Drops any earlier selection. If the learner is found, it becomes the only one selected,
     * labelled with its displayName. If not, the selection becomes an empty list and an empty
     * label.
     */
    suspend fun selectLearnerById(learnerId: Int) {
        withContext(dispatchers.io()) {
            val ids = mutableListOf<Int>()
            var names = ""
            // An exception is swallowed here, so the earlier selection stays as it was.
            try {
                val learner = learnerDao.getById(AuthUtils.isTeacher, learnerId, AuthUtils.userId, AuthUtils.orgId)
                if (learner != null) {
                    ids.add(learnerId)
                    names = learner.displayName
                }
                // Switches to the main dispatcher because setValue may only be called on the main
                // thread.
                withContext(dispatchers.main()) {
                    _selectedLeanerIds.value = ids
                    _selectedLearnerNames.value = names
                }
            } catch (e: Exception) {
            }
        }
    }
}
