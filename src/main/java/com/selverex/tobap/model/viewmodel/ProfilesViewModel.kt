package com.selverex.tobap.model.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.repository.ProfilesRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProfilesViewModel(
    application: Application,
    val repository: ProfilesRepository
): AndroidViewModel(application) {

    val webUrl = repository.webUrl

    override fun onCleared() {
        super.onCleared()
        // Cancels every coroutine started in _uiScope, including requests still in flight.
        _viewModelJob.cancel()
    }
    fun onClearUrl() {
        repository.clearUrl()
    }

    private val _viewModelJob = Job()
    /**
     * Must stay below _viewModelJob, because properties initialize in declaration order and this
     * scope reads that job.
     */
    private val _uiScope = CoroutineScope(Dispatchers.Main + _viewModelJob)

    // Aggregated errors.
    val errors = repository.errors
    fun onErrorsShown() = repository.resetErrors()

    val observationId = repository.observationId
    fun onClearObservationId() {
        repository.clearObservationId()
    }

    // Loading spinner state.
    private val _spinner = MutableLiveData<Boolean>()
    val spinner : LiveData<Boolean>
        get() = _spinner
    // Re-emits the spinner value while it is shown so observers update again.
    fun refreshSpinnerState() {
        if (_spinner.value == true) {
            _spinner.value = _spinner.value
        }
    }

    // Delegate this method to repo with loading spinner state.
    fun onRequestWebToken() {
        // This IO coroutine only starts another on Main, so block() runs on Main rather than IO.
        _uiScope.launch(Dispatchers.IO) {
            launchDataRefresh {
                repository.getWebToken()
            }
        }
    }

    // Delegate this method to repo with loading spinner state.
    fun onGetObservationDetails(id: Int) {
        _uiScope.launch(Dispatchers.IO) {
            launchDataRefresh {
                repository.getObservationDetails(id)
            }
        }
    }

    // Ensures that loading spinner updates run on main thread.
    private fun launchDataRefresh(block: suspend () -> Unit) =
        _uiScope.launch {
            // Any exception from block() is swallowed, and finally hides the spinner after
            // success, failure or cancellation.
            try {
                _spinner.value = true
                // Reset refresh status before request starts.
                repository.resetErrors()
                block()
            } catch (error: Exception) {
            } finally {
                _spinner.value = false
            }
        }

    fun onBackPressed(): Boolean {
        return false
    }
}
