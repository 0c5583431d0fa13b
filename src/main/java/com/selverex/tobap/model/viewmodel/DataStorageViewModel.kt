/*
 * Backs a data-storage screen by re-exposing the repository's error, size and keep-days LiveData
 * and forwarding each user action to a repository call in a coroutine. All coroutines run in one
 * scope tied to a Job that onCleared cancels. Uploading sends the log and then the database, each
 * step gated by a flag that onCancelRequest clears, while a spinner LiveData brackets the work.
 */
package com.selverex.tobap.model.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.repository.DataStorageRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DataStorageViewModel(application: Application, private val repository: DataStorageRepository) : AndroidViewModel(application) {
    private val _viewModelJob = Job()

    /**
     * Main dispatcher plus the shared Job, so cancelling that Job in onCleared stops every
     * coroutine launched from this scope.
     */
    private val _uiScope = CoroutineScope(Dispatchers.Main + _viewModelJob)

    override fun onCleared() {
        super.onCleared()
        _viewModelJob.cancel()
    }


    val errors: LiveData<Map<String, String>?> = repository.errors

    fun onErrorsShown() {
        repository.resetErrors()
    }

    private val _spinner = MutableLiveData<Boolean>()
    val spinner: LiveData<Boolean>
        get() = _spinner



    val dbSize: LiveData<Long> = repository.dbSize

    val mediaSize: LiveData<Long> = repository.mediaSize

    val observationKeepDaysText: LiveData<String> = repository.observationKeepDaysText

    val observationKeepDays: Int get() = repository.observationKeepDays

    /**
     * Set true when an upload starts and false by onCancelRequest; a cancel that arrives after
     * uploadLog finishes makes the uploadDb step be skipped.
     */
    private var continueRequest = true

    fun onBackPressed(): Boolean {
        return false
    }

    fun onCancelRequest() {
        continueRequest = false
        repository.cancelRequest()
    }

    fun onSelectKeepDays(days: Int, info: String) {
        _uiScope.launch (Dispatchers.IO) {
            repository.updateObservationKeepDays(days, info)
        }
    }
   fun onGetDbSize() {
       _uiScope.launch(Dispatchers.IO) {
           repository.getDbSize()
       }
   }
    fun onGetMediaSize() {
        _uiScope.launch(Dispatchers.IO) {
            repository.getMediaSize()
        }
    }

    fun onGetObservationKeepDays() {
        _uiScope.launch(Dispatchers.IO) {
            repository.getObservationKeepDays()
        }
    }

    fun onUploadData() {
        continueRequest = true
        _uiScope.launch (Dispatchers.IO) {
            // launchDataRefresh starts its own coroutine in _uiScope, whose dispatcher is Main, so
            // the block and spinner updates run on the main thread, not on the IO coroutine.
            launchDataRefresh {
                    if (continueRequest) repository.uploadLog()
                    if (continueRequest) repository.uploadDb()
            }
        }
    }

    /**
     * Shows the spinner and clears old errors before running the block; any Exception from the
     * block is discarded, and finally hides the spinner even on failure or cancellation.
     */
    private fun launchDataRefresh(block: suspend () -> Unit): Job {
        return _uiScope.launch {
            try {
                _spinner.value = true
                repository.resetErrors()
                block()
            } catch (error: Exception) {

            } finally {
                _spinner.value = false
            }
        }
    }



}
