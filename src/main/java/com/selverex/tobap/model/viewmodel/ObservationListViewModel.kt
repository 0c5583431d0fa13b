/*
 * Holds the observation list screen's state: it builds a paged list of observations from the local
 * database and starts network refreshes through the repository. Teacher notes, errors and the sync
 * flag come straight from the repository, while the spinner, toast and view mode live in this
 * class and its base class. Each background action first launches on the IO dispatcher and then
 * goes through launchDataLoad, which shows the spinner, clears the repository's errors, runs the
 * call and turns any exception into a toast. The refresh methods check connectivity first and only
 * show a toast when offline.
 */
package com.selverex.tobap.model.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.selverex.tobap.R
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.db.dao.ObservationDao
import com.selverex.tobap.db.entity.ObservationWithMedia
import com.selverex.tobap.repository.ObservationListRepository
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * ViewModel for the observation list
 */
class ObservationListViewModel(
    application: Application,
    private val repository: ObservationListRepository,
    private val observationDao: ObservationDao
) : BaseViewModel(application) {
    /**
     * These three are read once at construction, so the view observes the repository's own objects
     * rather than copies held here.
     */
    val orgTeacherNotes = repository.orgTeacherNotes
    val errors = repository.errors
    val isAllSelectedObservartionsSync = repository.isAllSelectedObservationsSync
    /**
     * Unlike the fields above, this getter reads AuthUtils on every access, so it follows a change
     * of role without recreating the view model.
     */
    val isParent: Boolean get() = AuthUtils.isParent


    /**
     * Clears previous errors.
     */
    fun onErrorsShown() {
        repository.clearErrors()
    }

    /**
     * notify that all selected observations synchronized
     */
    fun allSelectedObservartionsSyncChecked() {
        repository.clearSelectedSync()
    }

    fun clearOrgTeacherNotes() {
        repository.clearOrgTeacherNotes()
    }

    fun onGetOrgTeacherNotes() {
        // The outer IO coroutine only starts launchDataLoad, which launches its own job on the
        // _uiScope's default context, so the outer coroutine finishes at once.
        _uiScope.launch(Dispatchers.IO) {
            launchDataLoad { repository.getOrgTeacherNotes() }
        }
    }

    fun getObservationsLiveData(
            dateFrom: Date, dateTo: Date, observers: List<Int>, framework: Int, category: Int, levels: List<Int>, groups: List<Int>,
            learners: List<Int>, learnerTags: List<String>, observationTags: List<String>): LiveData<PagedList<ObservationWithMedia>> {

        // Declared without a value so that each branch below assigns it exactly once.
        val dataSourceFactory: DataSource.Factory<Int, ObservationWithMedia>
        // A parent sees only the date range and learners filters. The other filters are not
        // passed; the DAO's defaults give the parent's own rows and skip an empty filter.
        if (AuthUtils.isParent) {
            dataSourceFactory = observationDao.getObservationWithMediaPagedParent(
                    dateFrom.time, dateTo.time, learners = learners)
        } else {
            dataSourceFactory = observationDao.getObservationWithMediaPaged(
                dateFrom.time, dateTo.time, observers,
                framework, category, levels, groups, learners, learnerTags, observationTags)
        }

        // Each page loads 30 rows from the data source.
        val pagedListConfig = PagedList.Config.Builder()
                .setPageSize(30)
                .build()

        Logger.d(
                TAG, "getObservationsLiveData. set ObservationListBoundaryCallback"
        )
        // Every call builds a new factory and LiveData and caches nothing, so a change of filters
        // needs a new call and a switch to the returned LiveData.
        val offlinePagedListBuilder = LivePagedListBuilder<Int, ObservationWithMedia>(
                dataSourceFactory, pagedListConfig
        )
        return offlinePagedListBuilder.build()
    }

    /**
     * False means compact view and true means large view.
     */
    private val _largeView = MutableLiveData<Boolean>(false) // false - compact view
    val largeView: LiveData<Boolean> get() = _largeView

    fun onSwitchViewPressed() {
        // This flips false and true, and a null value would stay null.
        _largeView.value = _largeView.value?.not()
    }

    /**
     * Always fetches page 1 and passes the repository a callback that deletes observations,
     * leaving the repository to decide when to run it.
     */
    fun updateObservations(dateFrom: Date?, dateTo: Date?, observers: List<Int>?, framework: Int?, category: Int?, levels: List<Int>?,
                           groups: List<Int>?, learners: List<Int>?, learnerTags: List<String>?, observationTags: List<String>?) {
        // When offline, no load starts and the spinner is left untouched, so the toast is the only
        // feedback.
        if (!NetworkUtils.isConnected()) {
            _toast.value =
                getApplication<Application>().resources.getString(R.string.message_need_internet)
        } else {
            _uiScope.launch(Dispatchers.IO) {
                launchDataLoad {
                    repository.updateObservationList(
                            dateFrom, dateTo, observers, framework, category, levels, groups, learners, learnerTags, observationTags,
                            1
                    ) {
                        //delete obeservations or read after successfull replace
                        repository.deleteObservations()
                    }
                }
            }
        }
    }

    /**
     * The paging variant takes the page number and the caller's own callback in place of the
     * delete step.
     */
    fun updateObservations(dateFrom: Date?, dateTo: Date?, observers: List<Int>?, framework: Int?, category: Int?, levels: List<Int>?,
                           groups: List<Int>?, learners: List<Int>?, learnerTags: List<String>?, observationTags: List<String>?,
                           pageNum: Int, dataLoaded: () -> Unit) {
        if (!NetworkUtils.isConnected()) {
            _toast.value =
                getApplication<Application>().resources.getString(R.string.message_need_internet)
        } else {
            _uiScope.launch(Dispatchers.IO) {
                launchDataLoad {
                    repository.updateObservationList(
                            dateFrom, dateTo, observers, framework, category, levels, groups, learners, learnerTags, observationTags,
                            pageNum
                    ) { dataLoaded() }
                }
            }
        }
    }

    fun observationHasLearners(observationId: Long): Boolean {
        // Blocks the calling thread until the repository answers, so a call from the main thread
        // waits on the database.
        return runBlocking(Dispatchers.IO) {
            val result = withContext(Dispatchers.IO) {
                return@withContext repository.observationHasLearners(observationId)
            }
            return@runBlocking result
        }
    }

    fun checkForSync(observationIds: List<Long>) {
        _uiScope.launch(Dispatchers.IO) {
            launchDataLoad {
                // Nothing is returned here, so the outcome has to come through the repository's
                // state, such as its sync flag.
                repository.checkIfAllSync(observationIds)
            }
        }
    }

    fun generateLearnerObservationReport(observationIds: List<Long>) {
        _uiScope.launch(Dispatchers.IO) {
            launchDataLoad { repository.generateLearnerObservationReport(observationIds) }
        }
    }


    /**
     * The returned Job lets a caller wait for or cancel the load, and the methods here ignore it.
     */
    fun launchDataLoad(block: suspend () -> Unit): Job {
        return _uiScope.launch {
            try {
                _spinner.value = true
                // Errors are cleared before each load so that an older error is not shown against
                // a new attempt.
                repository.clearErrors()
                block()
            } catch (error: Exception) {
                // The toast receives the exception message, which can be null.
                _toast.value = error.message
            } finally {
                // The spinner is a single flag, so when two loads overlap, the first one to finish
                // turns it off while the other is still running.
                _spinner.value = false
            }
        }
    }

    companion object {
        private const val TAG = "ObservationListViewModel"
        private const val FIRST_PAGE = 1
    }

}
