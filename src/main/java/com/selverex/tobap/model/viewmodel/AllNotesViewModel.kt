/*
 * Passes the repository's notes and learners LiveData to the UI and starts repository loads and
 * updates in coroutines bound to this ViewModel. Every request goes through launchDataRefresh,
 * which shows the spinner during the repository call and hides it afterward, logging any exception
 * instead of rethrowing it. Results arrive through the repository LiveData, and notesUpdated only
 * signals a finished update.
 */
package com.selverex.tobap.model.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.common.Logger
import com.selverex.tobap.repository.AllNotesRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AllNotesViewModel(application: Application, private val repository: AllNotesRepository) : AndroidViewModel(application) {

    /**
     * Cancelled in onCleared, which stops every coroutine started in _uiScope, including those
     * given Dispatchers.IO, since that argument replaces only the dispatcher.
     */
    private val _viewModelJob = Job()
    private val _uiScope = CoroutineScope(Dispatchers.Main + _viewModelJob)

    // LiveData of the list of ObservationNoteEntity
    val observationNotes = repository.observationNotes

    // LiveData of the list of ObservationParentNoteEntity
    val observationParentNotes = repository.observationParentNotes

    // LiveData of the list of ParentNoteLearnerEntity
    val parentNoteLearners = repository.parentNoteLearners

    // LiveData of the list of SchoolNoteEntity
        val orgNotes = repository.orgNotes

        // LiveData of the list of LearnerEntity
        val learners = repository.learners

    override fun onCleared() {
        super.onCleared()
        _viewModelJob.cancel()
    }

    fun isNotesChanged(): Boolean {
        return  repository.isNotesChanged

    }

    fun isParentNotesChanged(): Boolean {
        return repository.isParentNotesChanged
    }


    // Spinner display management
    private val _spinner = MutableLiveData<Boolean>()
    val spinner: LiveData<Boolean>
        get() = _spinner

    private val _notesUpdated = MutableLiveData<Boolean>()
    val notesUpdated: LiveData<Boolean>
        get() = _notesUpdated

    /**
     * The block runs in a new Main-dispatched coroutine, so _spinner is set directly. The finally
     * clears it whether the block returns or throws: for example, a failing getNotes is logged and
     * the spinner still hides.
     */
    private fun launchDataRefresh(block: suspend () -> Unit): Job {
        return _uiScope.launch {
            try {
                _spinner.value = true
                block()

            } catch (error: Exception) {
                Logger.d(TAG, error.toString())
            } finally {
                _spinner.value = false
            }
        }
    }

    // Re-emits the current spinner value while it is shown
    fun refreshSpinnerState() {
        // Reassigning makes LiveData notify observers again. Nothing is sent while the spinner is
        // false or null.
        if (_spinner.value == true) {
            _spinner.value = _spinner.value
        }
    }


    // Query & Event handling

    fun onInitData() {
        // Observers of spinner and notesUpdated receive null here and must handle it as well as
        // true and false.
        _spinner.value = null
        _notesUpdated.value = null
        repository.initData()
    }

    fun onGetNotes(observationId: Long, schoolId: Int, noteType: Int) {
         // The IO coroutine only starts the refresh. The repository call itself begins on the Main
         // dispatcher.
         _uiScope.launch(Dispatchers.IO) {
             launchDataRefresh {
                 repository.getNotes(observationId, schoolId, noteType)
             }
         }
    }

    fun onUpdateNotes(observationId: Long, noteType: Int, finished: Boolean) {
        _uiScope.launch(Dispatchers.IO) {
            launchDataRefresh {
                repository.updateNotes(observationId, noteType)
                // Reached only if updateNotes did not throw. postValue hands finished to observers
                // on the main thread.
                _notesUpdated.postValue(finished)
            }
        }
    }

    fun onGetLearners(observationId: Long, serverId: Int) {
        _uiScope.launch(Dispatchers.IO) {
            launchDataRefresh {
                repository.getLearners(observationId, serverId)
            }
        }
    }

    companion object {
        private const val TAG = "AllNotesViewModel"
    }


}
