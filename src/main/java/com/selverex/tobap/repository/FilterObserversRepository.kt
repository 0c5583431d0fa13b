/*
 * Keeps a multi-select filter of observers, whose starting selection depends on the user's role.
 * For a parent it starts empty. For any other role it starts with the current user's id and the
 * "my observation" string resource as the name text. initObservers loads users from
 * getAllExceptCurrent on the IO dispatcher. For a teacher it puts an item for the current user,
 * labelled with that same string, at the top, then marks every item whose id is selected and posts
 * the ones matching the search. selectObserver toggles the id and edits the comma-joined name
 * text. searchObservers filters the loaded list again.
 */
package com.selverex.tobap.repository

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.R
import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.db.dao.OrganisationUserDao
import com.selverex.tobap.db.entity.OrganisationUserEntity
import com.selverex.tobap.model.domain.GenericItem
import com.selverex.tobap.model.domain.IGenericItem
import com.selverex.tobap.model.domain.getGenericItem
import kotlinx.coroutines.withContext

class FilterObserversRepository(
    private val context: Context,
    private val organisationUserDao: OrganisationUserDao,
    private val dispatchers: DispatcherProvider
) {
    /**
     * Selected observers
     */
    private val _selectedObserverIds =
        if (AuthUtils.isParent) MutableLiveData<List<Int>>(arrayListOf())
        else MutableLiveData<List<Int>>(mutableListOf(AuthUtils.userId))
    val selectedObserverIds: LiveData<List<Int>> get() = _selectedObserverIds

    private val _selectedObserverNames =
        if (AuthUtils.isParent) MutableLiveData<String>()
        else MutableLiveData(context.getString(R.string.filter_observers_my_observation))
    val selectedObserverNames: LiveData<String> get() = _selectedObserverNames

    fun clearObservers() {
        // Clearing sets both values to null and does not restore the role defaults. The code that
        // reads them treats null as empty.
        _selectedObserverIds.value = null
        _selectedObserverNames.value = null
        prepareObservers()
    }

    /**
     * Visible observers
     */
    private val _visibleObservers = MutableLiveData<List<IGenericItem>>()
    val visibleObservers: LiveData<List<IGenericItem>> get() = _visibleObservers

    private var observers = listOf<IGenericItem>()
    private var searchObservers = ""

    fun prepareObservers() {
        _visibleObservers.value = null
        searchObservers = ""
        observers = listOf()
    }

    /**
     * Any exception posts an empty visible list, and the search and selection stay unchanged.
     */
    suspend fun initObservers() {
        withContext(dispatchers.io()) {
            try {
                val entities = organisationUserDao.getAllExceptCurrent()
                observers = filterObservers(entities)
                applySearchObservers()
            } catch (e: Exception) {
                _visibleObservers.postValue(listOf())
            }
        }
    }

    private fun filterObservers(users: List<OrganisationUserEntity>): List<IGenericItem> {
        val newList = arrayListOf<IGenericItem>()
        val selectedIds = selectedObserverIds.value ?: listOf()

        // The current user's own entry is built here rather than taken from the DAO results, and
        // it goes first in the list.
        if(AuthUtils.isTeacher) {
            newList.add(GenericItem(
                AuthUtils.userId,
                context.getString(R.string.filter_observers_my_observation),
                ObservableBoolean(
                    selectedIds.contains(AuthUtils.userId)
                )
            ))
        }

        // Each user's selected state comes from whether their id is in the current selection, with
        // null treated as empty.
        users.forEach { user ->
            newList.add(user.getGenericItem(selectedIds.contains(user.id)))
        }
        return newList
    }

    fun selectObserver(observer: IGenericItem) {
        // A null selection, for example after clearObservers, starts from an empty id list and
        // empty name text.
        val selectedIds = selectedObserverIds.value?.toMutableList() ?: arrayListOf()
        val selectedNames = selectedObserverNames.value ?: ""

        val names = if(selectedIds.contains(observer.id)){
            selectedIds.remove(observer.id)

            // Removal follows the same name rules as levels: a leading "X, ", then X alone, else
            // ", X".
            if (selectedNames.startsWith("${observer.name}, ")) {
                selectedNames.replace("${observer.name}, ", "")
            } else if (selectedNames == observer.name) {
                ""
            } else {
                selectedNames.replace(", ${observer.name}", "")
            }
        }else{
            selectedIds.add(observer.id)
            // For example, with the default text T, adding observer B gives "T, B". Removing T
            // afterwards matches the leading "T, " and leaves "B".
            selectedNames + if(selectedNames.isEmpty()) {
                observer.name
            }else {
                ", ${observer.name}"
            }
        }

        // setValue requires the main thread, so selectObserver must be called from it.
        _selectedObserverIds.value = selectedIds
        _selectedObserverNames.value = names
        // Flipping the item's own flag updates the displayed row without posting a new list.
        observer.isSelected.set(!observer.isSelected.get())
    }

    fun searchObservers(str: String) {
        searchObservers = str
        applySearchObservers()
    }

    private fun applySearchObservers() {
            // The match is a case-insensitive substring test over the loaded observers, including
            // the teacher's own entry, so an empty search keeps all of them.
            val filtered = observers.filter {
                it.name.contains(searchObservers, true)
            }
        _visibleObservers.postValue(filtered)
    }
}
