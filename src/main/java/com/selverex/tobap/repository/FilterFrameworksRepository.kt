/*
 * Holds the organisation's frameworks as selectable items, the single chosen framework with its
 * name and objective level scheme, and a case-insensitive name search. initFrameworks loads and
 * converts entities off the main thread, marking the item that matches the current selection, and
 * then publishes the filtered list. selectFramework toggles the choice on the main thread and
 * keeps the items' flags in step with the stored id.
 */
package com.selverex.tobap.repository

import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.db.dao.FrameworkDao
import com.selverex.tobap.db.entity.FrameworkEntity
import com.selverex.tobap.model.domain.IGenericItem
import com.selverex.tobap.model.domain.getGenericItem

import kotlinx.coroutines.withContext

class FilterFrameworksRepository(
    private val frameworkDao: FrameworkDao,
    private val dispatchers: DispatcherProvider
) {

    private var _selectedFrameworkId = MutableLiveData<Int?>()
    val selectedFrameworkId: LiveData<Int?> get() = _selectedFrameworkId

    /**
     * Scheme of the chosen framework, or -1 when nothing is chosen or the framework has no scheme.
     */
    val selectedSchemeId = ObservableInt(-1)

    private var _selectedFrameworkName = MutableLiveData<String?>()
    val selectedFrameworkName: LiveData<String?> get() = _selectedFrameworkName

    private val _visibleFrameworks = MutableLiveData<List<IGenericItem>?>()
    val visibleFrameworks: LiveData<List<IGenericItem>?> get() = _visibleFrameworks

    private var searchFrameworks: String = ""
    private var frameworks: List<IGenericItem> = listOf()
    /**
     * Framework id to its scheme id, refilled on each load and read by selectFramework.
     */
    private val schemeIds = HashMap<Int, Int?>()

    fun clearFrameworks() {
        _selectedFrameworkId.value = null
        _selectedFrameworkName.value = null
        prepareFrameworks()
    }

    fun prepareFrameworks() {
        _visibleFrameworks.value = null
        // Resets the search so a later load shows every framework, since an empty string is
        // contained in every name.
        searchFrameworks = ""
        frameworks = listOf()
    }

    suspend fun initFrameworks() {
        withContext(dispatchers.io()) {
            try {
                frameworks = filterFrameworks(frameworkDao.getAllByOrganizationId())
                applySearchFrameworks()
            } catch (ex: Exception) {
                _visibleFrameworks.postValue(listOf())
            }
        }
    }

    private fun filterFrameworks(frameworks: List<FrameworkEntity>): List<IGenericItem> {
        val result = mutableListOf<IGenericItem>()
        // -1 stands for no selection, so no item is marked as selected.
        val selectedId = _selectedFrameworkId.value ?: -1
        schemeIds.clear()
        frameworks.forEach {
            result.add(it.getGenericItem(it.id == selectedId))
            schemeIds[it.id] = it.objectiveLevelSchemeId
        }
        return result
    }

    fun selectFramework(genericItem: IGenericItem) {
        var frameworkId: Int? = null
        var frameworkName: String? = null
        // Picking a different item first unticks the one held before. Tapping the chosen item
        // again falls to the else branch, which clears the selection and leaves the id and name
        // null.
        if (_selectedFrameworkId.value == null || genericItem.id != _selectedFrameworkId.value) {
            frameworks.find { _selectedFrameworkId.value != null && it.id == _selectedFrameworkId.value }?.isSelected?.set(false)
            frameworkId = genericItem.id
            selectedSchemeId.set(schemeIds[genericItem.id] ?: -1)
            frameworkName = genericItem.name
        } else {
            selectedSchemeId.set(-1)
        }
        _selectedFrameworkId.value = frameworkId
        _selectedFrameworkName.value = frameworkName
        // Flips the tapped item's own flag, so it ends ticked after a new choice and unticked
        // after a repeat tap.
        genericItem.isSelected.set(!genericItem.isSelected.get())
    }

    fun searchFrameworks(str: String) {
        searchFrameworks = str
        applySearchFrameworks()
    }

    private fun applySearchFrameworks() {
        // postValue lets this run both from the IO load and from the main-thread search.
        _visibleFrameworks.postValue(frameworks.filter { it.name.contains(searchFrameworks, true) })
    }
}
