/*
 * Exposes a repository's synchronization state to the UI and runs uploads of unsynchronized
 * observations in one main-thread coroutine scope tied to a single Job. onSynchronize fetches the
 * pending observations, syncs them one by one by index and then posts true to timer. The UI calls
 * onTimerActivated to clear that signal. onCleared cancels the Job and then hands cleanup to the
 * repository.
 */
package com.selverex.tobap.model.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.repository.SynchronizationRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SynchronizationViewModel(application: Application, private val repository: SynchronizationRepository)// Create a Coroutine scope using a job to be able to cancel when needed
    : AndroidViewModel(application) {
    var isAppStarted = false
    /**
     * Only read and written inside coroutines on Dispatchers.Main, so the check and the set cannot
     * interleave between overlapping calls.
     */
    private var synchronizationIsRunning: Boolean = false

    /**
     * Signals that a synchronization run has ended
     */
    private val _timer = MutableLiveData<Boolean>()
    val timer: LiveData<Boolean>
    get() = _timer

    fun onTimerActivated(){
        // Clearing to null keeps an observer that subscribes again from reacting to the same
        // end-of-run signal twice.
        _timer.value = null
    }

    private val _viewModelJob = Job()

    private val _uiScope = CoroutineScope(Dispatchers.Main + _viewModelJob)

    /**
     * Error of any kind of synchronize
     */
    val errors = repository.errors

    // Spinner
    private val _spinner = MutableLiveData<Boolean>()

    val uploadProgress = repository.uploadProgress


    override fun onCleared() {
        super.onCleared()
        // Cancelling the Job cancels every coroutine started from _uiScope, including a
        // synchronization still in progress.
        _viewModelJob.cancel()
        repository.onCleared()
    }

    fun onErrorsShown(){
        repository.resetErrors()
    }

    fun onBackPressed(): Boolean {
        return false
    }

    val spinner: LiveData<Boolean>
        get() = _spinner

    /**
     * Cancel a synchronize request
     */
    fun onCancelRequest(){
        repository.cancelRequest()
    }

    /**
     * Check if there is some update on the database history
     */
    fun onCheckUpdateHistory(){
        // Switches to the IO dispatcher but stays a child of _viewModelJob, so onCleared still
        // cancels it.
        _uiScope.launch(Dispatchers.IO) {
            repository.checkUpdateHistory()
        }
    }

    private val _uploadFinished = MutableLiveData<Boolean>()

    val uploadFinished: LiveData<Boolean>
        get() =_uploadFinished

    /**
     * Synchronize the application with the backend
     */
    fun onSynchronize(){
        _uiScope.launch {
            // A call made while a run is active is dropped, not queued.
            if(synchronizationIsRunning){
                return@launch
            }
            Logger.d("Synchronization is ran")
            synchronizationIsRunning = true
            try {
                repository.cleanLog()

                try {
                    // This call fills repository.observations, which the loop below walks by
                    // index.
                    repository.getUnsyncObservations(AuthUtils.isParent)
                    for (i in repository.observations.indices) {
                        try {
                            // For three observations, the flag goes false then true three times.
                            // The finally sets true even when that item's sync throws.
                            _uploadFinished.value = false
                            repository.syncObservation(i)
                        }catch (e: Exception){
                            e.printStackTrace()
                        }finally {
                            _uploadFinished.value = true
                        }
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }catch (e: Exception){
                e.printStackTrace()
            }finally {
                // The finally runs even after a failure, so the guard always resets and timer
                // fires once per run.
                synchronizationIsRunning = false
                _timer.postValue(true)
            }
        }
    }

    /**
     * Refresh data from the repository
     */
    private fun launchDataRefresh(block: suspend () -> Unit): Job {
        // Errors are reset before the block runs. Any exception from the block is swallowed, and
        // the returned Job lets the caller cancel the refresh.
        return _uiScope.launch {
            try {
                repository.resetErrors()
                block()
            }catch (e: Exception){
                // Failures of the refresh are ignored
            }
        }
    }
}
