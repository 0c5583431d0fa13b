/*
 * Holds the tag picker state for one observation: the chosen tag names and the list shown after a
 * text search, both exposed as LiveData. initObservationTags loads the stored tags and the
 * organisation's tags into one list, marking the stored ones as selected. searchObservationTags
 * narrows that list by a case-insensitive substring, and selectObservationTag toggles a tag in the
 * selection. updateTags writes the selection back inside a transaction, and addTag stores a new
 * tag and rebuilds the list. Each stored change also runs updateObservation, which marks the
 * observation unsynchronized.
 */
package com.selverex.tobap.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.ObservationDao
import com.selverex.tobap.db.dao.ObservationTagDao
import com.selverex.tobap.db.dao.SchoolTagDao
import com.selverex.tobap.db.entity.ObservationTagEntity
import com.selverex.tobap.model.domain.IGenericItem
import com.selverex.tobap.model.domain.getGenericItem
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ObservationTagsRepository (
    private val database: AppDatabase,
    private val observationDao: ObservationDao,
    private val schoolTagDao: SchoolTagDao,
    private val observationTagDao: ObservationTagDao,
    private val dispatchers: DispatcherProvider
) {

    /**
     * Null means no selection is loaded; clearObservationTags sets it back to null, and
     * selectObservationTag treats null as an empty list.
     */
    private var _selectedObservationTags = MutableLiveData<List<String>?>()
    val selectedObservationTags: LiveData<List<String>?> get() = _selectedObservationTags
    private var searchObservationTags = ""
    private var filteredObservationTags: List<IGenericItem> = listOf()
    private val _visibleObservationTags =
        MutableLiveData<List<IGenericItem>>()
    val visibleObservationTags: LiveData<List<IGenericItem>> get() = _visibleObservationTags

    /**
     * Drops the selection as well as the search state that prepareObservationTags resets.
     */
    fun clearObservationTags() {
        _selectedObservationTags.value = null
        prepareObservationTags()
    }

    fun prepareObservationTags() {
        _visibleObservationTags.value = null
        searchObservationTags = ""
        filteredObservationTags = listOf()
    }

    /**
     * Values are set with postValue because this runs on the IO dispatcher. On any exception the
     * visible list becomes empty and the selection is left unchanged.
     */
    suspend fun initObservationTags(observationId: Long, organizationId: Int) =
        withContext(dispatchers.io()) {
            try {
                val selectedTag = observationTagDao.getAllTagsByObservationId(observationId)
                val allTagFromOrganisation =
                    schoolTagDao.getAllTagsForOrganisationExceptList(selectedTag, organizationId)
                _selectedObservationTags.postValue(selectedTag)
                // Selected tags come first, so they get the lowest ids. For example, selected [a,
                // b] and organisation tags [c] give ids 0, 1 and 2, with a and b marked selected.
                val allUniqueTag = mutableListOf<String>().apply {
                    addAll(selectedTag)
                    addAll(allTagFromOrganisation)
                }
                filteredObservationTags = filteredTags(allUniqueTag, selectedTag)
                applySearchObservationTags()
            } catch (e: Exception) {
                _visibleObservationTags.postValue(listOf())
            }
        }

    /**
     * Each id is the item's position in the list. A name that appears twice yields two items, and
     * both are selected if the name is in the selection.
     */
    private fun filteredTags(
        allUniqueTag: List<String>,
        selectedTag: List<String>,
    ) =
        allUniqueTag.mapIndexed { index, s ->
            s.getGenericItem(
                id = index,
                isSelected = selectedTag.contains(s)
            )
        }


    fun searchObservationTags(str: String) {
        searchObservationTags = str
        applySearchObservationTags()
    }

    /**
     * An empty search string keeps every item, since contains("") is true for any name.
     */
    private fun applySearchObservationTags() {
        _visibleObservationTags.postValue(
            filteredObservationTags.filter {
                it.name.contains(searchObservationTags, ignoreCase = true)
            }
        )
    }

    /**
     * Sets value directly, so it must run on the main thread. The item's own isSelected flag is
     * flipped separately from the selection list.
     */
    fun selectObservationTag(genericItem: IGenericItem) {
        val tmpSelectedTags = selectedObservationTags.value?.toMutableList() ?: mutableListOf()
        if (tmpSelectedTags.contains(genericItem.name)) {
            tmpSelectedTags.remove(genericItem.name)
        } else {
            tmpSelectedTags.add(genericItem.name)
        }
        _selectedObservationTags.value = tmpSelectedTags
        genericItem.isSelected.set(!genericItem.isSelected.get())
    }

    suspend fun updateTags(observationId: Long) = withContext(dispatchers.io()) {
        database.runInTransaction {
            val oldTags = observationTagDao.getAllTagsByObservationId(observationId)
            // Rewrite only when the count differs or a selected tag is not stored yet
            val needsUpdate = (selectedObservationTags.value.orEmpty().size != oldTags.size)
                    || selectedObservationTags.value?.any { selectedTag ->
                oldTags.none { it == selectedTag }
            } ?: false
            // Deletes every stored tag for the observation and inserts the current selection. A
            // null selection therefore leaves no tags. For example, stored [a, b] with selected
            // [b, a] skips this block, while selected [a, c] rewrites.
            if (needsUpdate) {
                observationTagDao.deleteByObservationId(observationId)
                val tags = mutableListOf<ObservationTagEntity>()
                selectedObservationTags.value?.forEach { tags.add(ObservationTagEntity(tag = it, observationId = observationId)) }
                observationTagDao.insertAll(tags)
                updateObservation(observationId)
            }
        }
    }

    /**
     * Returns true only when the tag was inserted. It returns false when the tag already exists
     * for the organisation or when any step throws.
     */
    suspend fun addTag(
        tag: String,
        observationId: Long,
        organizationId: Int
    ) = withContext(Dispatchers.IO) {
        try {
            // A nonzero count means the organisation already has this tag, so nothing is stored or
            // changed.
            val count = schoolTagDao.getCountSameTagsForOrganisation(tag, organizationId)

            if (count == 0) {
                observationTagDao.insert(ObservationTagEntity(tag = tag, observationId = observationId))


                // The new tag joins the selection still being edited (a reload of the stored tags
                // would drop the picks not yet saved) and shows as selected.
                val selectedTag = (selectedObservationTags.value.orEmpty() + tag).distinct()
                val allTagFromOrganisation =
                    schoolTagDao.getAllTagsForOrganisationExceptList(selectedTag, organizationId)
                _selectedObservationTags.postValue(selectedTag)
                val allUniqueTag = mutableListOf<String>().apply {
                    addAll(selectedTag)
                    addAll(allTagFromOrganisation)
                }
                filteredObservationTags = filteredTags(allUniqueTag, selectedTag)
                applySearchObservationTags()
                updateObservation(observationId)
                true
            } else false

        } catch (e: Exception) {
            false
        }
    }

    /**
     * Does nothing when no observation has this id. When called from updateTags it runs inside
     * that transaction.
     */
    fun updateObservation(
        observationId: Long,
    ) {
        observationDao.getById(observationId)?.let {
            it.isSynchronized = false
            it.updatedDate = Calendar.getInstance().time
            it.updatedById = AuthUtils.userId
            it.lastUpdateUserName = AuthUtils.userName
            observationDao.update(it)
        }
    }

}
