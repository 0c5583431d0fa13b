/*
 * Keeps the learner-tag filter state: the tags the user has selected, a comma-separated label of
 * their names, and the subset of loaded tags shown under the current search text. initLearnerTags
 * reads every tag on the IO dispatcher and marks the ones already selected. searchLearnerTags
 * narrows that loaded list without reloading it. selectLearnerTag toggles one tag in both the list
 * and the label. prepareLearnerTags resets the loaded list and the search but keeps the selection,
 * while clearLearnerTags also drops the selection.
 */
package com.selverex.tobap.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.db.dao.LearnerTagDao
import com.selverex.tobap.model.domain.IGenericItem
import com.selverex.tobap.model.domain.getGenericItem

import kotlinx.coroutines.withContext

/**
 * Repository layer.
 */
class FilterLearnerTagsRepository(
    private val learnerDao: LearnerTagDao,
    private val dispatchers: DispatcherProvider
) {

    /**
     * Mutable live data for selected learner tags.
     */
    private var _selectedLeanerTags = MutableLiveData<List<String>?>()
    /**
     * Immutable live data for selected learner tags.
     */
    val selectedLeanerTags: LiveData<List<String>?> get() = _selectedLeanerTags

    /**
     * Mutable live data for selected learner tags names.
     */
    private var _selectedLearnerTagNames = MutableLiveData<String?>()
    /**
     * Immutable live data for selected learner tags names.
     */
    val selectedLearnerTagNames: LiveData<String?> get() = _selectedLearnerTagNames

    /**
     * Empty text shows every loaded tag, because any name contains the empty string.
     */
    private var searchLearnerTags = ""
    private val _visibleLearnerTags = MutableLiveData<List<IGenericItem>?>()

    val visibleLearnerTags: LiveData<List<IGenericItem>?> get() = _visibleLearnerTags

    /**
     * The full loaded list; each search filters this list again, so clearing the search text
     * brings back every tag without a database read.
     */
    private var filteredLearnerTags: List<IGenericItem> = emptyList()

    /**
     * Uses setValue, so it has to be called on the main thread.
     */
    fun clearLearnerTags() {
        _selectedLeanerTags.value = null
        _selectedLearnerTagNames.value = null
        prepareLearnerTags()
    }

    fun prepareLearnerTags() {
        _visibleLearnerTags.value = null
        searchLearnerTags = ""
        filteredLearnerTags = emptyList()
    }

    /**
     * The DAO query is scoped by the current user's role, id and organisation from AuthUtils.
     */
    suspend fun initLearnerTags() {
        withContext(dispatchers.io()) {
            try {
                val tags = learnerDao.getAllTags(AuthUtils.isTeacher, AuthUtils.userId, AuthUtils.orgId)
                // Selection flags are worked out once, from the selection at load time.
                filteredLearnerTags = filteredTags(tags)
                applySearchLearnerTags()
            } catch (e: Exception) {
                // Any failure shows an empty list rather than null, so the view still gets a list.
                _visibleLearnerTags.postValue(emptyList())
            }
        }
    }

    private fun filteredTags(tags: List<String>): List<IGenericItem> {
        // Passes each tag's position in the result and whether it is in the current selection.
        return tags.mapIndexed { index, tag ->
            tag.getGenericItem(index, selectedLeanerTags.value?.any { tag == it } ?: false)
        }
    }

    fun searchLearnerTags(str: String) {
        searchLearnerTags = str
        applySearchLearnerTags()
    }

    private fun applySearchLearnerTags() {
        // postValue lets this run from the IO context in initLearnerTags as well as from
        // searchLearnerTags; the match ignores case.
        _visibleLearnerTags.postValue(filteredLearnerTags.filter {
            it.name.contains(
                searchLearnerTags,
                true
            )
        })
    }

    /**
     * With label "A, B, C", deselecting "A" matches the leading "A, " and gives "B, C";
     * deselecting "C" removes ", C" and gives "A, B"; deselecting the only tag "A" gives "".
     * Selecting "D" on an empty label gives "D".
     */
    fun selectLearnerTag(genericItem: IGenericItem) {
        val mTags = selectedLeanerTags.value?.toMutableList() ?: mutableListOf<String>()
        val mTagNames = selectedLearnerTagNames.value ?: ""
        val newTagNames: String

        if (mTags.any { genericItem.name == it }) {
            mTags.remove(genericItem.name)
            newTagNames = if (mTagNames.startsWith("${genericItem.name}, "))
                mTagNames.replace("${genericItem.name}, ", "")
            else if (mTagNames == genericItem.name)
                ""
            else
                mTagNames.replace(", ${genericItem.name}", "")
        } else {
            mTags.add(genericItem.name)
            newTagNames =
                if (mTagNames.isEmpty())
                    genericItem.name
                else
                    "$mTagNames, ${genericItem.name}"
        }

        _selectedLeanerTags.value = mTags
        _selectedLearnerTagNames.value = newTagNames
        // Flips the item's own observable flag, so the row shown changes without rebuilding the
        // visible list.
        genericItem.isSelected.set(!genericItem.isSelected.get())
    }
}
