/*
 * Exposes the repository's account list and a selection flag to the UI. onGetUsers and
 * onSelectUser each start a coroutine in a scope tied to _viewModelJob, and that coroutine runs
 * the repository call through launchDataRefresh.
 */
package com.selverex.tobap.model.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.model.domain.Account
import com.selverex.tobap.repository.SelectAccountRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SelectUserViewModel internal constructor(application: Application, private val repository: SelectAccountRepository) : AndroidViewModel(application) {
    private val _viewModelJob = Job()
    /**
     * Every coroutine here is a child of _viewModelJob, so cancelling it in onCleared stops
     * repository calls that are still running.
     */
    private val _uiScope = CoroutineScope(Dispatchers.Main + _viewModelJob)
    val users: LiveData<List<Account>> = repository.users
    /**
     * Only ever posted true, after selectUser returns without throwing; nothing here resets it.
     */
    private val _userSelected = MutableLiveData<Boolean>()
    val userSelected: LiveData<Boolean>
        get() = _userSelected

    override fun onCleared() {
        super.onCleared()
        _viewModelJob.cancel()
    }

    fun onGetUsers() {
        _uiScope.launch(Dispatchers.IO) {
            launchDataRefresh { repository.getUsers() }
        }
    }

    fun onSelectUser(account: Account) {
        _uiScope.launch(Dispatchers.IO) {
            launchDataRefresh {
                repository.selectUser(account)
                // postValue rather than setValue, so the update is safe to make from a non-main
                // thread.
                _userSelected.postValue(true)
            }
        }
    }

    /**
     * Starts a new coroutine in _uiScope, so block runs on Dispatchers.Main, not the IO dispatcher
     * of the caller. Any Exception it throws is caught and dropped, and callers do not use the
     * returned Job.
     */
    private fun launchDataRefresh(block: suspend () -> Unit): Job {
        return _uiScope.launch {
            try {
                block()
            } catch (error: Exception) {
                // Failures of the refresh are ignored
            }
        }
    }
}
