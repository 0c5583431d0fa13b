/*
 * Exposes a log repository's log list and error map as LiveData and runs repository calls in
 * coroutines. Fetch and upload go through launchDataRefresh, which shows a spinner, clears errors,
 * runs the block and hides the spinner even on failure. Every coroutine hangs off one Job,
 * cancelled in onCleared.
 */
package com.selverex.tobap.model.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.db.entity.LogEventEntity
import com.selverex.tobap.repository.LogRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LogViewModel(application: Application,
                   private val repository: LogRepository) : AndroidViewModel(application) {

    private val _viewModelJob = Job()
    /**
     * The Main dispatcher keeps the LiveData setValue calls on the main thread, and the shared Job
     * lets onCleared stop all work at once.
     */
    private val _uiScope = CoroutineScope(Main + _viewModelJob)

    val errors: LiveData<Map<String, String>?> = repository.errors

    private val _spinner = MutableLiveData<Boolean>()
    val spinner: LiveData<Boolean>
        get() = _spinner

    fun refreshSpinnerState() {
        // Setting the same value again still notifies observers, so the spinner state is re-sent
        // only while it is true.
        if (_spinner.value == true) {
            _spinner.value = _spinner.value
        }
    }

    val logList: LiveData<List<LogEventEntity>> = repository.logList

    override fun onCleared() {
        super.onCleared()
        _viewModelJob.cancel()
    }

    fun onErrorsShown() {
        repository.resetErrors()
    }

    fun onClearLogs() {
        // Clearing runs without the spinner or an error reset.
        _uiScope.launch(IO) {
            repository.clearLogs()
            repository.getLogs()
        }
    }

    fun onGetLogs() {
        _uiScope.launch(IO) {
            // launchDataRefresh starts a separate coroutine on the Main scope, so the block runs
            // there, not on IO.
            launchDataRefresh {
                repository.getLogs()
            }
        }
    }

    fun onUploadLog() {
        _uiScope.launch(IO) {
            launchDataRefresh {
                repository.getExtLogs()
                repository.uploadLog(repository.logText)
            }
        }
    }

    fun onBackPressed() = false

    private fun launchDataRefresh(block: suspend () -> Unit) : Job {
        return _uiScope.launch {
            try {
                _spinner.value = true
                repository.resetErrors()
                block()
            } catch (e: Exception) {
                // Failures are swallowed; the spinner is still reset below.
            }
            finally {
                _spinner.value = false
            }
        }
    }
}
