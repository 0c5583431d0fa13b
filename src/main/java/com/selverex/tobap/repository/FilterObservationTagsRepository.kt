/*
 * Keeps the same kind of multi-select filter for observation tags, but the selection is held as
 * tag names rather than ids. initObservationTags loads the organisation's tag names for
 * AuthUtils.orgId on the IO dispatcher. It wraps each name with its list index and whether it is
 * already selected, then posts the items that match the search text. selectObservationTag toggles
 * a name and rebuilds the display string from the full selection in sorted order, so the string
 * does not depend on click order. prepareObservationTags resets only the list and search, and
 * clearObservationTags also drops the selection.
 */
package com.selverex.tobap.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.db.dao.SchoolTagDao
import com.selverex.tobap.model.domain.IGenericItem
import com.selverex.tobap.model.domain.getGenericItem
import kotlinx.coroutines.withContext

class FilterObservationTagsRepository(
    private val schoolTagDao: SchoolTagDao,
    private val dispatchers: DispatcherProvider
) {
    /**
     * Selected observation tag
     */
    private val _selectedObservationTags = MutableLiveData<List<String>>()
    val selectedObservationTags: LiveData<List<String>> get() = _selectedObservationTags

    private val _selectedObservationTagNames = MutableLiveData<String>()
    val selectedObservationTagNames: LiveData<String> get() = _selectedObservationTagNames

    fun clearObservationTags() {
        _selectedObservationTags.value = null
        _selectedObservationTagNames.value = null
        prepareObservationTags()
    }

    /**
     * Visible observation tags
     */
    private val _visibleObservationTags = MutableLiveData<List<IGenericItem>>()
    val visibleObservationTags: LiveData<List<IGenericItem>> get() = _visibleObservationTags

    private var filteredObservationTags = listOf<IGenericItem>()
    private var searchObservationTags = ""

    fun prepareObservationTags() {
        _visibleObservationTags.value = null
        searchObservationTags = ""
        filteredObservationTags = listOf()
    }

    /**
     * On any exception the visible list is posted as empty, and the previously loaded tags stay in
     * place.
     */
    suspend fun initObservationTags() {
        withContext(dispatchers.io()) {
            try {
                val tags = schoolTagDao.getAllTagsForOrganisation(organizationId = AuthUtils.orgId)
                filteredObservationTags = filteredTags(tags)

                applySearchObservationTags()
            } catch (e: Exception) {
                _visibleObservationTags.postValue(listOf())
            }
        }
    }

    private fun filteredTags(tags: List<String>): List<IGenericItem> {
        val newList = arrayListOf<IGenericItem>()
        val selectedIds = selectedObservationTags.value ?: listOf()

        // The index in the loaded list is passed along with the name, and the selected state is
        // matched by name, so equal names share one selection state.
        tags.forEachIndexed { index, name ->
            newList.add(name.getGenericItem(index, selectedIds.contains(name)))
        }
        return newList
    }


    fun searchObservationTags(str: String) {
        searchObservationTags = str
        applySearchObservationTags()
    }

    private fun applySearchObservationTags() {
        val filtered = filteredObservationTags.filter {
            // Case-insensitive substring match, so an empty search shows all tags.
            it.name.contains(searchObservationTags, true)
        }
        _visibleObservationTags.postValue(filtered)
    }

    fun selectObservationTag(genericItem: IGenericItem) {
        // A null selection starts from an empty list, and the copy keeps the LiveData's current
        // list unchanged until the new one is set.
        val selectedTags = selectedObservationTags.value?.toMutableList() ?: mutableListOf()

        if (selectedTags.contains(genericItem.name)) {
            selectedTags.remove(genericItem.name)
        } else {
            selectedTags.add(genericItem.name)
        }

        _selectedObservationTags.value = selectedTags
        // The display string is rebuilt from the whole list each time instead of being edited in
        // place.
        _selectedObservationTagNames.value = getTagList(selectedTags)
        genericItem.isSelected.set(!genericItem.isSelected.get())
    }

    /**
     * For example, ["b", "a"] sorts to "a, b, ", and cutting before the last comma gives "a, b".
     * An empty list builds "", which has no comma, so "" is returned as is.
     */
    private fun getTagList(tagList: List<String>): String {
        val sortedTags = tagList.toMutableList()
        sortedTags.sort()
        var tags = ""
        sortedTags.forEach {
            tags += "$it, "
        }
        return tags.substringBeforeLast(',')
    }

}
