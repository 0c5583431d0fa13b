/*
 * Holds state for a PIN screen and requests a web token through the repository, exposing a spinner
 * flag and the repository's error map as LiveData. onRequestWebToken passes the call to
 * launchDataRefresh, which shows the spinner, clears old errors, runs the request and hides the
 * spinner again whether or not it threw. Every coroutine hangs off one shared Job, so onCleared
 * cancels any request still running.
 */
package com.selverex.tobap.model.viewmodel

import android.app.Application
import androidx.databinding.ObservableInt
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.repository.ReportsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PinViewModel(application: Application, private val repository: ReportsRepository) : AndroidViewModel(application) {

    var infoMessageId: ObservableInt  = ObservableInt()
    var pinCode: String = ""
    var attemptCount: Int = 1

    private val _viewModelJob = Job()
    private val _uiScope = CoroutineScope(Dispatchers.Main + _viewModelJob)

    /**
     * This is the repository's own error map, so resetErrors here or in launchDataRefresh clears
     * what observers of errors see.
     */
    val errors: LiveData<Map<String, String>?> = repository.errors
    private val _spinner = MutableLiveData<Boolean>()
    val spinner: LiveData<Boolean>
        get() = _spinner

    override fun onCleared() {
        super.onCleared()
        _viewModelJob.cancel()
    }

    fun onErrorsShown() {
        repository.resetErrors()
    }

    /**
     * Requests a web token from the repository while the spinner is shown
     */
    fun onRequestWebToken() {
        // The IO coroutine only starts the inner one; the request itself runs in _uiScope on the
        // main dispatcher, where setting _spinner.value is allowed.
        _uiScope.launch(Dispatchers.IO) {
            launchDataRefresh {
                repository.getWebToken()
            }
        }
    }

    /**
     * Runs [block] in the UI scope, while [_spinner] reacts
     */
    private fun launchDataRefresh(block: suspend () -> Unit): Job {
        return _uiScope.launch {
            try {
                _spinner.value = true
                // Clearing errors before block runs means errors afterwards holds only failures
                // from this request.
                repository.resetErrors()
                block()
            } catch (e: Exception) {
                // exceptions are swallowed; the spinner is still reset below
            } finally {
                _spinner.value = false
            }
        }
    }

    fun onBackPressed() : Boolean {
        return false
    }



}
