/*
 * Loads the class groups visible to the current teacher, records how groups nest under classes,
 * and keeps the user's group selection along with comma-joined labels of the chosen names.
 * initGroups runs on the IO dispatcher, fills the lookup maps and posts the group list.
 * selectGroup reads those maps to toggle ids and rebuild the labels, so names only resolve after a
 * load. clearGroups and prepareGroups assign values directly, so they belong on the main thread.
 */
package com.selverex.tobap.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.db.dao.SchoolClassDao
import com.selverex.tobap.db.dao.SchoolClassTeacherDao
import com.selverex.tobap.model.domain.Group
import com.selverex.tobap.model.domain.getGroup

import kotlinx.coroutines.withContext

class FilterClassesRepository(
    private val schoolClassDao: SchoolClassDao,
    private val schoolClassTeacherDao: SchoolClassTeacherDao,
    private val dispatchers: DispatcherProvider
) {

    private var _groups = MutableLiveData<List<Group>>()
    val groups: LiveData<List<Group>> get() = _groups

    private var _selectedGroupIds = MutableLiveData<List<Int>>()
    val selectedGroupIds: LiveData<List<Int>> get() = _selectedGroupIds

    private var _selectedGroupNames = MutableLiveData<String>()
    val selectedGroupNames: LiveData<String> get() = _selectedGroupNames

    /**
     * Group id to display name, rebuilt by each initGroups and read whenever a selection label is
     * built.
     */
    val groupNameMap = HashMap<Int, String>()
    /**
     * Per class id, the names of its selected child groups joined with commas; only selectGroup
     * writes it, and no entry is removed here.
     */
    val groupSubstringMap = HashMap<Int, String>()
    val classIds: MutableList<Int> = mutableListOf()
    /**
     * Class id to the ids of groups whose parent is that class; the keys come only from classIds.
     */
    val groupMap = HashMap<Int, MutableList<Int>>()

    fun clearGroups() {
        _selectedGroupNames.value = null
        _selectedGroupIds.value = null
        prepareGroups()
    }

    fun prepareGroups() {
        _groups.value = null
    }

    suspend fun initGroups() {
        withContext(dispatchers.io()) {
            try {
                var ids = schoolClassTeacherDao.getAllClassesByTeacherId()
                // With no classes linked to the teacher, falls back to every class of the
                // organisation.
                if (ids.isEmpty()) {
                    ids = schoolClassTeacherDao.getAllClasses(AuthUtils.orgId)
                }
                val groups = mutableListOf<Group>()
                val allGroups = mutableListOf<Int>()
                classIds.clear()
                groupNameMap.clear()
                schoolClassDao.getTeacherGroups(ids).forEach {
                    groups.add(it.getGroup())
                    allGroups.add(it.id)
                    groupNameMap[it.id] = it.name
                    if (it.parentGroupId < 1) classIds.add(it.id)
                }
                // Keeps only prior selections that still exist after reload, so a removed group
                // drops out; a null selection stays null.
                val selected = _selectedGroupIds.value?.filter { allGroups.contains(it) }
                // Groups whose parent class is not available are treated as classes themselves
                groups.forEach { if (it.parentId > 0 && !classIds.contains(it.parentId)) classIds.add(it.id) }
                groupMap.clear()
                classIds.forEach { groupMap[it] = mutableListOf<Int>() }
                // A group whose parent is not a key here, including a top-level class, is added to
                // no list.
                groups.forEach { groupMap[it.parentId]?.add(it.id) }
                _groups.postValue(groups)
                _selectedGroupIds.postValue(selected)
            } catch (ex: Exception) {
                // On failure the posted list is empty and the selection is left as it was.
                _groups.postValue(listOf())
            }
        }
    }

    fun selectGroup(classId: Int, groupId: Int) {
        val selected = _selectedGroupIds.value?.toMutableList() ?: mutableListOf()
        if (selected.contains(groupId))
            selected.remove(groupId)
        else
            selected.add(groupId)
        var names = ""
        if (classId != groupId) {
            // Example: class 3 has children 5 and 6, and the selection is [5, 9]; the intersection
            // {5} folds to "A, ", and cutting at the last comma leaves "A". With several names,
            // their order follows set iteration, not selection order.
            groupSubstringMap[classId] = (groupMap[classId]?.toHashSet()?.intersect(selected.toHashSet())
                ?.let { ids -> ids.fold("", { r, i -> "$r${groupNameMap[i]}, " }) } ?: "").substringBeforeLast(',')
        }
        // The overall label lists every selected group in selection order; an empty selection
        // posts an empty string.
        selected.forEach { names += "${groupNameMap[it]}, " }
        _selectedGroupNames.postValue(names.substringBeforeLast(','))
        _selectedGroupIds.postValue(selected)
    }
}
