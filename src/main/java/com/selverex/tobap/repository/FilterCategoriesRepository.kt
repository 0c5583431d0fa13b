/*
 * Builds a tree of selectable categories for a framework from database rows and tracks a single
 * selected category, exposing both through LiveData. initCategories loads the rows on the IO
 * dispatcher and posts the tree that filterCategories builds. filterCategories picks the roots and
 * then fills each one's descendants recursively, marking the item that matches the current
 * selection. selectCategory moves or clears that selection. clearCategories resets the selection
 * and empties the list.
 */
package com.selverex.tobap.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.db.dao.FrameworkCategoryDao
import com.selverex.tobap.db.entity.FrameworkCategoryEntity
import com.selverex.tobap.model.domain.FilterMultiLevelSelectorItem
import com.multilevelview.models.RecyclerViewItem
import kotlinx.coroutines.withContext

class FilterCategoriesRepository(
    private val frameworkCategoryDao: FrameworkCategoryDao,
    private val dispatchers: DispatcherProvider
) {

    private var _selectedCategoryId = MutableLiveData<Long>()
    val selectedCategoryId: LiveData<Long> get() = _selectedCategoryId

    private var _selectedCategoryName = MutableLiveData<String>()
    val selectedCategoryName: LiveData<String> get() = _selectedCategoryName

    private val _categories = MutableLiveData<List<FilterMultiLevelSelectorItem>>()
    val categories: LiveData<List<FilterMultiLevelSelectorItem>> get() = _categories

    /**
     * Writes .value directly, so it must be called on the main thread, as LiveData requires.
     */
    fun clearCategories() {
        _selectedCategoryId.value = null
        _selectedCategoryName.value = null
        prepareCategories()
    }

    fun prepareCategories() {
        _categories.value = null
    }

    suspend fun initCategories(frameworkId: Int) {
        withContext(dispatchers.io()) {
            try {
                // Uses postValue because this runs on the IO dispatcher. Any failure yields an
                // empty list instead of propagating.
                _categories.postValue(filterCategories(frameworkCategoryDao.getAllByFrameworkIdAndOrganizationId(frameworkId)))
            } catch (e: Exception) {
                _categories.postValue(emptyList())
            }
        }
    }

    /**
     * Choosing a different item clears the old item's flag and records the new id and name.
     * Choosing the current item again sets both to null. Example: with 5 selected, picking 7
     * unflags 5, stores 7 and flips 7 to selected, and picking 7 again stores null and flips it
     * back.
     */
    fun selectCategory(item: FilterMultiLevelSelectorItem) {
        var id: Long? = null
        var name: String? = null
        if (selectedCategoryId.value != item.itemId) {
            categories.value?.let {
                // The search covers the items in categories and all their nested children.
                findSelected(it, selectedCategoryId.value)?.isSelected?.set(false)
            }
            id = item.itemId
            name = item.name
        }
        _selectedCategoryId.value = id
        _selectedCategoryName.value = name
        item.isSelected.set(!item.isSelected.get())
    }

    /**
     * Depth-first search that returns the first item with a matching itemId and skips children of
     * other types.
     */
    private fun findSelected(items: List<RecyclerViewItem>?, id: Long?): FilterMultiLevelSelectorItem? {
        items?.forEach { child ->
            val candidate = child as? FilterMultiLevelSelectorItem ?: return@forEach
            if (candidate.itemId == id) return candidate
            findSelected(candidate.children, id)?.let { return it }
        }
        return null
    }

    fun filterCategories(entities: List<FrameworkCategoryEntity>): List<FilterMultiLevelSelectorItem> {
        val filteredItems = mutableListOf<FilterMultiLevelSelectorItem>()
        // With no selection, 0L is used, so nothing gets flagged unless a category has id 0.
        val selectedId = selectedCategoryId.value ?: 0L

        entities.filter {
            // A root is a row with no parent whose id equals its rootId.
            it.parent == null && it.id == it.rootId
        }.forEachIndexed { index, item ->
            val modelItem = FilterMultiLevelSelectorItem(lvl = item.level - 1, itemId = item.id.toLong(), name = item.name).apply {
                position = index
                if (item.id.toLong() == selectedId) {
                    this.isSelected.set(true)
                }
            }
            filteredItems.add(modelItem)
            fillChildrenCategories(modelItem, entities, selectedId)
        }
        return filteredItems
    }

    private fun fillChildrenCategories(parent: FilterMultiLevelSelectorItem, allCategories: List<FrameworkCategoryEntity>, selectedCategoryId: Long) {
        val filteredChildren: MutableList<RecyclerViewItem> = allCategories.filter {
            // Children are the rows whose parent equals this item's id as an Int. Each call scans
            // the full list.
            it.parent == parent.id.toInt()
        }.map {
            FilterMultiLevelSelectorItem(lvl = it.level - 1, itemId = it.id.toLong(), name = it.name).apply {
                if (it.id.toLong() == selectedCategoryId) {
                    isSelected.set(true)
                }
            }
        }.toMutableList<RecyclerViewItem>()

        // Every child's subtree is built before the children are attached to the parent.
        filteredChildren.forEach {
            fillChildrenCategories(it as FilterMultiLevelSelectorItem, allCategories, selectedCategoryId)
        }
        parent.addChildren(filteredChildren)
    }
}
