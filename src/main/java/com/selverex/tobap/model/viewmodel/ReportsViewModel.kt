package com.selverex.tobap.model.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.repository.ReportsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ReportsViewModel(
    application: Application,
    val repository: ReportsRepository
): AndroidViewModel(application) {

    val webUrl = repository.webUrl

    override fun onCleared() {
        super.onCleared()
        // Cancels all coroutines in _uiScope, including pending token requests.
        _viewModelJob.cancel()
    }
    fun onClearUrl() {
        repository.clearUrl()
    }

    private val _viewModelJob = Job()
    /**
     * Declared after _viewModelJob so that job is already set when this scope is built.
     */
    private val _uiScope = CoroutineScope(Dispatchers.Main + _viewModelJob)

    // Aggregated errors.
    val errors = repository.errors

    fun onErrorsShown() = repository.resetErrors()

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
        // Only starts a Main coroutine, so the token request itself runs on Main.
        _uiScope.launch(Dispatchers.IO) {
            launchDataRefresh {
                repository.getWebToken()
            }
        }
    }

    // Ensures that loading spinner updates run on main thread.
    private fun launchDataRefresh(block: suspend () -> Unit) =
        _uiScope.launch {
            // Failures are swallowed silently, and finally always hides the spinner afterwards.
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
