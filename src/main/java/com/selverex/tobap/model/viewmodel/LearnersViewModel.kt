package com.selverex.tobap.model.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.common.utility.PersistentUtils
import com.selverex.tobap.repository.LearnersRepository
import com.selverex.tobap.repository.LoginRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LearnersViewModel(
        application: Application,
        internal val loginRepository: LoginRepository,
        internal val repository: LearnersRepository
) : AndroidViewModel(application) {

    /**
     * web url returned by repository
     */
    val webUrl = repository.webUrl

    /**
     * viewmodel shutdown handler
     */
    private val _viewModelJob = Job()

    /**
     * viewmodel coroutine scope
     */
    private val _uiScope = CoroutineScope(Dispatchers.Main + _viewModelJob)

    /**
     * capture errors desired to be shown to user
     */
    var errors = MediatorLiveData<Map<String, String>>()

    /**
     * viewmodel shutdown handler
     */
    override fun onCleared() {
        super.onCleared()
        // Cancels every coroutine started in _uiScope.
        _viewModelJob.cancel()
    }

    fun onErrorsShown() {
        repository.resetErrors()
        loginRepository.resetErrors()
    }

    fun onClearUrl() {
        repository.clearUrl()
    }

    fun onBackPressed():Boolean{
        return false
    }

    /**
     * spinner state
     */
    private val _spinner = MutableLiveData<Boolean>()
    val spinner: LiveData<Boolean>
        get() = _spinner

    fun refreshSpinnerState() {
        if (_spinner.value == true){
            // Re-setting the same value re-notifies observers while the spinner is showing; a
            // false spinner is left alone.
            _spinner.value = _spinner.value
        }
    }

    /**
     * webtoken request and spinner status data monitor
     */
    fun onRequestWebToken() {
        _uiScope.launch(Dispatchers.IO) {
            launchDataRefresh {
                // The dashboard is fetched first only while no return URL is stored; the web token
                // is always requested.
                if (PersistentUtils.learnersReturnURL.isEmpty()) {
                    loginRepository.getDashboard()
                }
                repository.getWebToken()
            }
        }
    }

    /**
     * helper function to automatically update spinner state
     * based on state of data received from repository
     */
    private fun launchDataRefresh(block: suspend () -> Unit): Job {
        // Runs on the main dispatcher of _uiScope even when called from an IO coroutine, so the
        // spinner's value can be set directly.
        return _uiScope.launch {
            try {
                _spinner.value = true
                repository.resetErrors()
                block()
            } catch (error: Exception) {
                // exceptions are swallowed; other throwables propagate
            } finally {
                // Hides the spinner after success, a swallowed exception or cancellation.
                _spinner.value = false
            }
        }
    }

    /**
     * initialize viewmodel
     * - add error sources from repositories
     */
    init {
        // Both sources write the same map, so the latest emission from either repository replaces
        // the other's.
        errors.addSource(loginRepository.errors) {
            errors.value = it
        }
        errors.addSource(repository.errors) {
            errors.value = it
        }
    }
}
