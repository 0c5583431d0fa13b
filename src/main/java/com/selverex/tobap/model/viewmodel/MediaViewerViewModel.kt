package com.selverex.tobap.model.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.repository.MediaViewerRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MediaViewerViewModel  (
    application: Application,
    internal val repository: MediaViewerRepository
): AndroidViewModel(application) {

    /**
     * This is the job for all coroutines started by this ViewModel.
     *
     * Cancelling this job will cancel all coroutines started by this ViewModel.
     */
    private val _viewModelJob = Job()

    /**
     * This is the main scope for all coroutines launched by this ViewModel.
     *
     * Since we pass viewModelJob, you can cancel all coroutines
     * launched by uiScope by calling viewModelJob.cancel()
     */
    private val _uiScope = CoroutineScope(Dispatchers.Main + _viewModelJob)
    val errors: LiveData<Map<String, String>> = repository.errors
    private val _spinner = MutableLiveData<Boolean>()
    val spinner: LiveData<Boolean>
        get() = _spinner
    val localPath = MutableLiveData<String>()
    val mediaDeleted = repository.mediaDeleted

    override fun onCleared() {
        super.onCleared()
        _viewModelJob.cancel()
    }

    fun onResetErrors() {
        repository.resetErrors()
    }

    fun onGetMedia(mediaId: Int): LiveData<String?> {
        return repository.getMedia(mediaId)
    }

    /**
     * Re-assigning the same value notifies observers again. It is done only while the spinner is
     * shown.
     */
    fun refreshSpinnerState() {
        if (_spinner.value == true) {
            // this refreshes the ui value
            _spinner.value = _spinner.value
        }
    }

    fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Deletion goes through launchDataRefresh, so the spinner is shown and earlier errors are
     * reset first.
     */
    fun onDeleteMedia(mediaId: Int) {
        _uiScope.launch(Dispatchers.IO) {
            launchDataRefresh {
                repository.deleteMedia(mediaId)
            }
        }
    }

    /**
     * Runs on the main dispatcher because _spinner is set with setValue. Errors are reset before
     * block, and the spinner is cleared in finally whatever block does.
     */
    private fun launchDataRefresh(block: suspend () -> Unit): Job {
        return _uiScope.launch {
            try {
                _spinner.value = true
                repository.resetErrors()
                block()
            } catch (e: Exception) {
                // failures are ignored
            } finally {
                _spinner.value = false
            }
        }
    }
}
