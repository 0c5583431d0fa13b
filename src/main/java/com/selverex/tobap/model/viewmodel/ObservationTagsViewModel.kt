/*
 * Connects a tag-editing screen to ObservationTagsRepository: the tag lists are the repository's
 * own LiveData, and user actions become repository calls. Each suspending action runs through
 * launchDataRefresh, which shows the spinner while the call runs and logs exceptions instead of
 * rethrowing them. Rejected tags are reported through wrongTag and finished saves through
 * tagsUpdated.
 */
package com.selverex.tobap.model.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.SingleLiveEvent
import com.selverex.tobap.model.domain.IGenericItem
import com.selverex.tobap.repository.ObservationTagsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ObservationTagsViewModel(application: Application, private val repository: ObservationTagsRepository) : AndroidViewModel(application) {

    private val _spinner = MutableLiveData<Boolean>()
    private val _tagsUpdated = MutableLiveData<Boolean>()

    val visibleObservationTags: LiveData<List<IGenericItem>>
    val selectedObservationTags: LiveData<List<String>?>
    val wrongTag = SingleLiveEvent<String>()

    companion object {
        private const val TAG = "ObservationTagsViewModel"
    }

    val spinner: LiveData<Boolean>
        get() = this._spinner

    val tagsUpdated: LiveData<Boolean>
        get() = this._tagsUpdated

    /**
     * Only when the spinner is true does this set it again to the same value, so observers receive
     * it again; false or never set leaves it untouched.
     */
    fun refreshSpinnerState() {
        _spinner.value?.let {
            if (it) {
                _spinner.value = _spinner.value
            }
        }
    }

    /**
     * The exposed lists are the repository's LiveData objects themselves, so repository updates
     * reach observers directly.
     */
    init {
        visibleObservationTags = repository.visibleObservationTags
        selectedObservationTags = repository.selectedObservationTags
    }

    fun onPrepareObservationTags() {
        repository.prepareObservationTags()
    }


    fun onInitObservationTags(observationId: Long, organizationId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            launchDataRefresh {
                repository.initObservationTags(observationId, organizationId)
            }
        }
    }

    fun onSelectObservationTag(genericObject: IGenericItem) {
        repository.selectObservationTag(genericObject)
    }

    fun onQueryObservationTagTextChange(str: String) {
        viewModelScope.launch(Dispatchers.IO) {
            launchDataRefresh {
                repository.searchObservationTags(str)
            }
        }
    }

    /**
     * tagsUpdated is posted only if updateTags returns normally, carrying isFinished unchanged; an
     * exception skips it.
     */
    fun onUpdateTags(observationId: Long, isFinished: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            launchDataRefresh {
                repository.updateTags(observationId)
                _tagsUpdated.postValue(isFinished)
            }
        }
    }

    fun onRefreshTags(observationId: Long, organizationId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            launchDataRefresh {
                // Saves first and then reloads, so the reloaded list includes the saved tags.
                repository.updateTags(observationId)
                repository.initObservationTags(observationId, organizationId)
            }
        }
    }


    fun onAddTag(tag: String, observationId: Long, organizationId: Int) {
        // An empty tag is rejected at once with setValue, which needs the main thread; a false
        // result from addTag is reported later with postValue.
        if (tag.length == 0) {
            wrongTag.value = tag
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            launchDataRefresh {
                if (!repository.addTag(tag, observationId, organizationId)) {
                    wrongTag.postValue(tag)
                }
            }
        }
    }

    // Shows the spinner while the block runs; failures are only logged.
    private fun launchDataRefresh(block: suspend () -> Unit): Job = viewModelScope.launch {
        // This job runs on viewModelScope's main dispatcher, which setting the spinner's value
        // requires; the caller's IO launch only starts it and does not wait.
        try {
            _spinner.value = true
            block()
        } catch (error: Exception) {
            Logger.d(TAG, error.toString())
        } finally {
            // Clears the spinner after success, a logged exception or cancellation.
            _spinner.value = false
        }
    }
}
