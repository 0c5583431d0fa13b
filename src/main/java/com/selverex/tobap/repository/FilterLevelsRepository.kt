/*
 * Keeps a multi-select filter of objective levels: the selected ids and a comma-joined string of
 * their names, both exposed as LiveData, plus a searchable list of level items for display.
 * prepareLevels empties the list and the search text but keeps the selection. initLevels then
 * loads one scheme's levels on the IO dispatcher, marks those whose id is already selected, and
 * posts the items that match the current search. selectLevel toggles one item in both the ids and
 * the names and flips its isSelected flag. searchLevels filters the loaded list again without
 * reloading.
 */
package com.selverex.tobap.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.db.dao.ObjectiveLevelDao
import com.selverex.tobap.db.entity.ObjectiveLevelEntity
import com.selverex.tobap.model.domain.IGenericItem
import com.selverex.tobap.model.domain.getGenericItem
import kotlinx.coroutines.withContext

class FilterLevelsRepository(
    private val objectiveLevelDao: ObjectiveLevelDao,
    private val dispatchers: DispatcherProvider
) {

    /**
     * Selected level
     */
    private val _selectedLevelIds = MutableLiveData<List<Int>>()
    val selectedLevelIds: LiveData<List<Int>> get() = _selectedLevelIds

    private val _selectedLevelNames = MutableLiveData<String>()
    val selectedLevelNames: LiveData<String> get() = _selectedLevelNames

    /**
     * Empties the selection before the list reset, so the next initLevels marks no level as
     * selected.
     */
    fun clearLevels() {
        _selectedLevelIds.value = null
        _selectedLevelNames.value = null
        prepareLevels()
    }

    /**
     * Visible levels
     */
    private val _visibleLevels = MutableLiveData<List<IGenericItem>>()
    val visibleLevels: LiveData<List<IGenericItem>> get() = _visibleLevels

    private var levels = listOf<IGenericItem>()
    private var searchLevels = ""

    fun prepareLevels() {
        _visibleLevels.value = null
        searchLevels = ""
        levels = listOf()
    }

    /**
     * Writes go through postValue because this runs on the IO dispatcher, and any exception from
     * the DAO or the mapping publishes an empty list instead of propagating.
     */
    suspend fun initLevels(schemeId: Int) {
        withContext(dispatchers.io()) {
            try {
                val entities = objectiveLevelDao.getFiltered(objectiveLevelSchemeId = schemeId)
                levels = filterLevels(entities)
                applySearchLevels()
            } catch (e: Exception) {
                _visibleLevels.postValue(listOf())
            }
        }
    }

    private fun filterLevels(levels: List<ObjectiveLevelEntity>):List<IGenericItem> {
        val newList = arrayListOf<IGenericItem>()
        // A null selection, either never set or cleared, counts as no selected ids.
        val selectedIds = selectedLevelIds.value ?: listOf()

        levels.forEach { level->
            newList.add(level.getGenericItem(selectedIds.contains(level.id)))
        }
        return newList
    }

    fun selectLevel(genericItem:IGenericItem) {
        val selectedIds = selectedLevelIds.value?.toMutableList() ?: arrayListOf()
        val selectedNames = selectedLevelNames.value ?: ""

        // Removing works on the text, for example "A, B" minus A starts with "A, " and leaves "B",
        // while "A, B" minus B falls to the last branch and leaves "A".
        val names = if(selectedIds.contains(genericItem.id)){
            selectedIds.remove(genericItem.id)

            if (selectedNames.startsWith("${genericItem.name}, ")) {
                selectedNames.replace("${genericItem.name}, ", "")
            } else if (selectedNames == genericItem.name) {
                ""
            } else {
                selectedNames.replace(", ${genericItem.name}", "")
            }
        }else{
            selectedIds.add(genericItem.id)
            // Adding to "" gives "A", and adding B to "A" gives "A, B".
            selectedNames + if(selectedNames.isEmpty()) {
                genericItem.name
            }else {
                ", ${genericItem.name}"
            }
        }
        // These use setValue, so selectLevel has to be called on the main thread.
        _selectedLevelIds.value = selectedIds
        _selectedLevelNames.value = names
        // The flag is flipped on the item itself, so the shown row updates without posting the
        // list again.
        genericItem.isSelected.set(!genericItem.isSelected.get())
    }

    fun searchLevels(str: String) {
        searchLevels = str
        applySearchLevels()
    }

    private fun applySearchLevels() {
            // The match is a case-insensitive substring test, so an empty search keeps every
            // level.
            val filtered = levels.filter {
                it.name.contains(searchLevels, true)
            }
        _visibleLevels.postValue(filtered)
    }
}
