/*
 * View model for picking learners, which passes user actions to SelectLearnersRepository and
 * exposes the repository's LiveData (selected group, visible learners, learner event) along with
 * its own spinner flag. Loading, selecting, adding and searching learners run through
 * launchDataRefresh, which keeps the spinner true while the repository call runs. Every coroutine
 * uses _viewModelJob, so onCleared cancels any still in flight. Group lookups, resets and group
 * selection call the repository directly on the caller's thread.
 */
package com.selverex.tobap.model.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.model.domain.Group
import com.selverex.tobap.model.domain.Learner
import com.selverex.tobap.repository.SelectLearnersRepository
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SelectLearnersViewModel(
    application: Application,
    private val repository: SelectLearnersRepository
): AndroidViewModel(application) {

    companion object {
        private const val TAG = "SelectLearnersViewModel"
    }

    private val _viewModelJob: CompletableJob = Job()

    // main-thread scope bound to the view model's job, cancelled in onCleared
    private val _uiScope = CoroutineScope(Dispatchers.Main + _viewModelJob)

    private val _spinner = MutableLiveData<Boolean>()

    var initialDataFixed = false

    var schoolId = 0

    val selectedGroup: LiveData<Group> = repository.selectedGroup
    val spinner : LiveData<Boolean>
        get() {
            return _spinner
        }

    val learners: LiveData<List<Learner>> = repository.visibleLearners
    val learnerEvent: LiveData<Boolean> = repository.learnerEvent

    override fun onCleared() {
        super.onCleared()
        _viewModelJob.cancel()
    }

    fun refreshSpinnerState() {
        // Writing the current value back makes observers receive true again; an unset or false
        // spinner is left alone.
        if (_spinner.value == true) {
            _spinner.value = _spinner.value
        }
    }

    fun onInitData() {
        repository.initData()
    }

    fun onResetLearnersSelection() = repository.resetLearnersSelection()

    fun onClearLearners() = repository.clearLearners()

    fun onGetLearners(observationId: Long, selectedLearnerId: Int) {
        // The outer IO coroutine only starts launchDataRefresh, whose own job runs the repository
        // call in the main-thread scope.
        _uiScope.launch (context = Dispatchers.IO) {
            launchDataRefresh {
                repository.getLearners(observationId, selectedLearnerId)
            }
        }
    }

    fun onSelectLearner(learner: Learner, observationId: Long) {
        _uiScope.launch(context = Dispatchers.IO) {
            launchDataRefresh {
                repository.selectLearner(learner, observationId)
            }
        }
    }
    fun onAddLearners(
        learners: List<Learner>,
        observationId: Long
    ) {
        _uiScope.launch(context = Dispatchers.IO) {
            launchDataRefresh {
                repository.addLearners(learners, observationId)
            }
        }
    }

    fun onResetLearnerEvent() = repository.resetLearnerEvent()

    fun onSelectGroup(groupId: Int) = repository.selectGroup(groupId)

    fun onQueryTextChange(searchStr: String?) {
        _uiScope.launch(context = Dispatchers.IO) {
            launchDataRefresh {
                repository.searchLearners(searchStr)
            }
        }
    }

    fun onGetGroupNames(): HashMap<Int, String> = repository.getGroupNameMap()

    fun onGetClassIds(): List<Int> = repository.getClassIds()

    /**
     * The repository's map is copied into a new HashMap, so callers that change the returned map
     * leave the repository's map as it was.
     */
    fun onGetGroups(): HashMap<Int, List<Int>> = HashMap(repository.getGroupMap())

    /**
     * The spinner is set to true before the block and back to false in finally, so it clears on
     * success, on an exception or on cancellation. Exceptions are logged, not rethrown.
     */
    private fun launchDataRefresh(block: suspend () -> Unit): Job {
        return _uiScope.launch {
            try {
                _spinner.value = true
                block()
            } catch (e: Exception) {
                Logger.d(TAG, e.toString())
            } finally {
                _spinner.value = false
            }
        }
    }

    /**
     * Only teachers get the class selection control.
     */
    fun isSelectClassVisible(): Boolean {
        return AuthUtils.isTeacher
    }

}
