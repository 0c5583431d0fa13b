/*
 * Backs an observation details screen by loading one observation record from
 * ObservationDetailsRepository, exposing the repository's LiveData streams and deriving visibility
 * and edit flags from the user's role (AuthUtils) and the organisation settings. Public on*
 * methods start coroutines in _uiScope, and each wraps its work in one of the private launch
 * helpers. Every helper clears repository errors, runs the block, logs any exception and, for all
 * but launchDataRefresh, switches a spinner LiveData on and off around the block.
 * observationOverall is shared state: setObservation must fill it before loadObservationData or
 * updateObservation run, because both read their ids and statuses from it. updateObservation turns
 * the first stored sync error into a user message and decides which of the discard, apply and
 * delete buttons are enabled.
 */
package com.selverex.tobap.model.viewmodel

import android.app.Application
import android.net.Uri
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.R
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.CommonUtils
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.db.entity.AttachmentEntity
import com.selverex.tobap.db.entity.LearnerEntity
import com.selverex.tobap.db.entity.MediaEntity
import com.selverex.tobap.db.entity.ObjectiveEntity
import com.selverex.tobap.db.entity.ObservationOverall
import com.selverex.tobap.db.entity.OrganisationSettingsEntity
import com.selverex.tobap.db.entity.SyncErrorEntity
import com.selverex.tobap.model.domain.Learner
import com.selverex.tobap.model.domain.ObservationStatus
import com.selverex.tobap.model.domain.ParentSubmissionStatus
import com.selverex.tobap.model.response.SyncDataResponse
import com.selverex.tobap.repository.ObservationDetailsRepository
import com.selverex.tobap.view.chooser.GenericChooserItem
import com.google.gson.Gson
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The Application is kept to resolve string resources for the sync messages in updateObservation;
 * the repository owns the data streams that this class re-exposes.
 */
class ObservationDetailsViewModel(
    internal val applicationContext: Application,
    internal val repository: ObservationDetailsRepository
) : AndroidViewModel(applicationContext) {
    /**
     * Observation DB data
     */
    var observationOverall: ObservationOverall? = null

    var suggestionEnabled = false
    /**
     * Posted by updateObservation with the observation's observedByName.
     */
    var observedBy = MutableLiveData<String>()
    /**
     * Set true by updateObservation when the creator of the observation differs from the person it
     * is observed by.
     */
    val isTooltipIconEnabled = ObservableBoolean(false)
    /**
     * True only for a teacher viewing an observation whose parentSubmissionStatus equals the
     * PENDING status value.
     */
    val isObservationPending = ObservableBoolean(false)
    /**
     * Posts true after every setObservation call, which tells observers that observationOverall
     * has been replaced.
     */
    val updateObservationDetails = MutableLiveData<Boolean>()
    /**
     * This and the following streams are the repository's own LiveData objects. The *Loaded flags
     * are one-shot signals that the UI acknowledges through the matching on*Loaded method below.
     */
    val learners: LiveData<List<LearnerEntity>> = repository.learners
    val notes: LiveData<String> = repository.notes
    val notesLoaded: LiveData<Boolean> = repository.notesLoaded
    val parentNotes: LiveData<String> = repository.parentNotes
    val isHideParentNotes: LiveData<Boolean> = repository.isParentNotesEmpty
    val objectives: LiveData<List<ObjectiveEntity>> = repository.objectives
    val attachments: LiveData<List<AttachmentEntity>> = repository.attachments
    val nextStepObjectives: LiveData<List<ObjectiveEntity>> = repository.nextStepObjectives
    val objectivesLoaded: LiveData<Boolean> = repository.objectivesLoaded
    val nextStepObjectivesLoaded: LiveData<Boolean> = repository.nextStepObjectivesLoaded

    /**
     * Draft status
     */
    var status = MutableLiveData<Boolean>()

    /**
     * Parent share
     */
    private var parentShare = MutableLiveData<Boolean>()

    /**
     * Media
     */
    val mediaList: LiveData<List<MediaEntity>> = repository.mediaList
    val downloadedMedia: LiveData<MediaEntity> = repository.downloadedMedia

    /**
     * Attachment
     */
    val downloadedAttachment: LiveData<AttachmentEntity> = repository.downloadedAttachment

    /**
     * Sync Status
     */
    val syncErrors = MutableLiveData<SyncErrorEntity>()
    /**
     * Posted by updateObservation and reset to null by onInitData.
     */
    var errorMessage = MutableLiveData<String>()
    var errorAttachMediaFile = MutableLiveData<String>()
    /**
     * Repository error map, cleared by onErrorsShown and at the start of every launch helper.
     */
    val errors: LiveData<Map<String, String>> = repository.errors

    /**
     * Users list
     */
    val users: LiveData<ArrayList<GenericChooserItem>> = repository.users
    val suggestedLearners: LiveData<Set<Learner>> = repository.suggestedLearners

    /**
     * Reads a repository flag, so it only reflects the result of a finished getSuggestionLearners
     * call.
     */
    fun isSuggestedLearnersHaveDuplicate(): Boolean {
        return repository.isSuggestedLearnersHaveDuplicate
    }

    fun onResetSuggestionLearners() {
        repository.resetSuggestionLearners()
    }

    /**
     * Clears repository errors once they have been shown; the launch helpers also clear them
     * before each new block.
     */
    fun onErrorsShown() {
        repository.resetErrors()
    }

    /**
     * This and the next two methods clear a repository "loaded" flag so that the same load is not
     * reported twice.
     */
    fun onObjectivesLoaded() {
        repository.resetObjectivesLoaded()
    }

    fun onNextStepObjectivesLoaded() {
        repository.resetNextStepObjectivesLoaded()
    }

    fun onNotesLoaded() {
        repository.resetNotesLoaded()
    }

    /**
     * Spinner state
     */
    private val _spinner = MutableLiveData<Boolean>()
    /**
     * Read-only view of _spinner, which is true while a launchDataRefreshWithSpinner block runs.
     */
    val spinner: LiveData<Boolean>
        get() = _spinner

    /**
     * True while a launchDownload block runs; it starts null until the first download.
     */
    private val _spinnerDownload = MutableLiveData<Boolean>()
    val spinnerDownload: LiveData<Boolean>
        get() = _spinnerDownload

    /**
     * True while a launchDownloadAttachment block runs.
     */
    private val _spinnerDownloadAttachment = MutableLiveData<Boolean>()
    val spinnerDownloadAttachment: LiveData<Boolean>
        get() = _spinnerDownloadAttachment

    /**
     * Unlike the other spinners, this one starts at false rather than null, and onInitData does
     * not reset it.
     */
    private val _spinnerMediaAttach = MutableLiveData(false)
    val spinnerMediaAttach: LiveData<Boolean>
        get() = _spinnerMediaAttach

    /**
     * Buttons state
     */
    val buttonDiscardEnabled = ObservableBoolean(false)
    /**
     * All three buttons are cleared by onInitData and updateObservation and re-enabled only by the
     * version-conflict branch of updateObservation.
     */
    val buttonApplyEnabled = ObservableBoolean(false)
    val buttonDeleteEnabled = ObservableBoolean(false)

    /**
     * File size
     */
    val fileSize: LiveData<Int> = repository.fileSize
    val fileSizeDownloaded: LiveData<Int> = repository.fileSizeDownloaded

    companion object {
        /**
         * Tag passed to Logger.d by launchDataRefresh, launchDownload and
         * launchDownloadAttachment.
         */
        private const val TAG = "ObservationDetailsViewModel"
    }

    /**
     * Shown only to teachers on observations a parent did not create; isParentShareVisible and
     * editObservedByEnabled use the same rule.
     */
    fun isMoreBlockVisible() : Boolean {
        return AuthUtils.isTeacher && !createdByParent
    }

    fun isParentShareVisible() : Boolean {
        return AuthUtils.isTeacher && !createdByParent
    }

    /**
     * Non-parents always see objectives. Parents need the organisation flag and a non-empty list,
     * so a parent with the flag on but objectives still null gets false.
     */
    fun isObjectivesVisible() : Boolean {
        return if (isParent) {
            orgSettings?.isObjectiveVisibleToParent == true && !objectives.value.isNullOrEmpty()
        } else true
    }

    /**
     * Non-parents depend only on nextStepObjectivesVisible, which is false when there are no
     * settings. Parents also need isObjectiveVisibleToParent and a non-empty next-step list.
     */
    fun isNextStepObjectivesVisible() : Boolean {
        val nextStepVisible = orgSettings?.nextStepObjectivesVisible ?: false
        return if (isParent) {
            orgSettings?.isObjectiveVisibleToParent == true && nextStepVisible && !nextStepObjectives.value.isNullOrEmpty()
        } else nextStepVisible
    }

    /**
     * False when no organisation settings are loaded.
     */
    val parentShareReviewProcessEnabled : Boolean get() {
        return orgSettings?.parentShareReviewProcessEnabled == true
    }

    fun isParentSubmissionVisible() : Boolean {
        return AuthUtils.isTeacher && createdByParent
    }

    /**
     * Any non-null parentSubmissionStatus counts as a parent submission; with no observation
     * loaded the result is false.
     */
    val createdByParent: Boolean get() {
        return observationOverall?.observation?.parentSubmissionStatus != null
    }

    /**
     * Parents may edit only observations whose createdById matches AuthUtils.userId; every other
     * role may always edit.
     */
    val editEnabled: Boolean get() {
        return if (AuthUtils.isParent) observationOverall?.observation?.createdById == AuthUtils.userId else true
    }

    /**
     * Parents may change learners only on their own parent-created observations. Other roles may
     * change them only when a parent did not create the observation, so a teacher viewing a parent
     * submission gets false.
     */
    val editLearnersEnabled: Boolean get() {
        return if (AuthUtils.isParent) observationOverall?.observation?.createdById == AuthUtils.userId && createdByParent else !createdByParent
    }

    val editObservedByEnabled: Boolean get() {
        return AuthUtils.isTeacher && !createdByParent
    }

    val isTeacher: Boolean get() {
        return AuthUtils.isTeacher
    }

    val isParent: Boolean get() {
        return AuthUtils.isParent
    }

    fun onCancelRequest() {
        repository.cancelRequest()
    }

    /**
     * This function triggers data initialization
     */
    fun onInitData() {
        // Clears screen state to null so that observers see nothing from a previous observation
        // before repository.initData runs; observedBy and errorAttachMediaFile are left as they
        // are.
        status.value = null
        parentShare.value = null
        syncErrors.value = null
        errorMessage.value = null
        _spinner.value = null
        _spinnerDownload.value = null
        _spinnerDownloadAttachment.value = null
        buttonDiscardEnabled.set(false)
        buttonApplyEnabled.set(false)
        buttonDeleteEnabled.set(false)
        repository.initData()
    }

    /**
     * This function clears downloaded data
     */
    fun onClearDownloaded() {
        repository.clearDownloaded()
    }

    /**
     * Cancelling _viewModelJob stops every coroutine started in _uiScope before the repository
     * releases its own resources.
     */
    override fun onCleared() {
        super.onCleared()
        _viewModelJob.cancel()
        repository.onCleared()
    }

    /**
     * onDestroy and onResume switch the repository's downloadEnabled flag off and on with the
     * screen lifecycle.
     */
    fun onDestroy() {
        repository.downloadEnabled = false
    }

    fun onResume() {
        repository.downloadEnabled = true
    }

    /**
     * Refresh spinner.
     * This function triggers spinners update, by re-setting spinner values
     */
    fun refreshSpinnerState() {
        // Setting a LiveData to its current value still notifies observers, so a newly attached
        // view is shown a spinner that is already running. Only _spinner and
        // _spinnerDownloadAttachment are replayed, and only while they are true.
        if (_spinner.value == true) {
            _spinner.value = _spinner.value
        }
        if (_spinnerDownloadAttachment.value == true) {
            _spinnerDownloadAttachment.value = _spinnerDownloadAttachment.value
        }
    }

    /**
     * This function triggers learners update
     */
    fun onGetLearners() {
        // The ids fall back to 0 when no observation is loaded. The IO coroutine only starts
        // launchDataRefresh, whose own coroutine runs in _uiScope.
        _uiScope.launch(Dispatchers.IO) {
            launchDataRefresh {
                repository.getLearners(
                    observationOverall?.observation?.id ?: 0,
                    observationOverall?.observation?.serverId ?: 0
                )
            }
        }
    }

    /**
     * This function removes learners from observation
     */
    fun onRemoveLearners(learnerId: Int) {
        _uiScope.launch(Dispatchers.IO) {
            launchDataRefresh {
                removeLearnersBlock(learnerId)
            }
        }
    }

    /**
     * This function clears users list
     */
    fun onClearUsers() {
        repository.clearUsers()
    }

    /**
     * This function triggers users update
     */
    fun onGetUsers() {
        // Passes the current observedById, or 0 when it is absent, to the repository.
        _uiScope.launch(Dispatchers.IO) {
            launchDataRefresh {
                repository.getUsers(observationOverall?.observation?.observedById ?: 0)
            }
        }
    }

    /**
     * This function triggers suggestion learners update
     */
    fun onGetSuggestionLearners(observationId: Long, learners: List<Learner>) {
        _uiScope.launch(Dispatchers.IO) {
            launchDataRefresh {
                repository.getSuggestionLearners(observationId, learners)
            }
        }
    }

    /**
     * Treats the Uri's path as a local file path. A null path does nothing, the Boolean result of
     * delete is not checked, and exceptions are printed rather than thrown.
     */
    internal fun deleteFile(uri: Uri) {
        uri.path?.let {
            try {
                val mediaFile = File(it)
                mediaFile.delete()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Files are attached one at a time (onMediaSelectedIo): a file that cannot be prepared is
     * deleted and reported through errorAttachMediaFile, and the media list is reloaded at the end.
     */
    fun onMediaSelected(uriList: List<Uri>, duplicate: Boolean, observationId: Long) {
        _uiScope.launch(Dispatchers.IO) {
            launchMediaAttach {
                onMediaSelectedBlock(uriList, observationId, duplicate)
            }
        }
    }

    /**
     * downloadCanceled is reset before the coroutine starts, so a cancel from an earlier download
     * does not apply to this one.
     */
    fun onDownloadAttachment(attachment: AttachmentEntity) {
        repository.downloadCanceled = false
        _uiScope.launch(Dispatchers.IO) {
            launchDownloadAttachment {
                repository.downloadAttachment(attachment)
            }
        }
    }

    fun onDownloadMedia(media: MediaEntity) {
        repository.downloadCanceled = false
        _uiScope.launch(Dispatchers.IO) {
            launchDownload {
                repository.downloadMedia(media)
            }
        }
    }

    /**
     * This function triggers observation update
     */
    internal suspend fun setObservation(id: Long) {
        // Runs on IO, so observers are notified with postValue; updateObservation reads the
        // observationOverall assigned just before it.
        withContext(Dispatchers.IO) {
            observationOverall = repository.getObservation(id)
            updateObservation()
            updateObservationDetails.postValue(true)
        }
    }

    /**
     * This function triggers observation details update
     */
    fun loadObservationDetails(id: Long) {
        // setObservation must finish first, because loadObservationData takes every id from
        // observationOverall and would otherwise pass 0.
        _uiScope.launch(Dispatchers.IO) {
            launchDataRefreshWithSpinner {
                setObservation(id)
                loadObservationData()
            }
        }
    }

    /**
     * Returns the repository's sync-state LiveData for the given id directly, without a coroutine.
     */
    fun onGetObservationSync(id: Long): LiveData<Boolean?> {
        return repository.getObservationSync(id)
    }

    /**
     * A function to be executed on network state change event
     */
    fun onNetworkStateChanged() {
        // Re-runs updateObservation so that the "saved locally" message matches the new
        // connectivity state.
        _uiScope.launch(Dispatchers.IO) {
            updateObservation()
        }
    }

    /**
     * This function updates observation details
     */
    internal fun updateObservation() {
        // Does nothing when no observation is loaded, but requires observationOverall.observation
        // to be non-null once one is.
        observationOverall?.let {
            val observation = it.observation!!
            // An observation counts as a draft when its stored status equals the ordinal of
            // ObservationStatus.DRAFT.
            status.postValue(observation.status == ObservationStatus.DRAFT.ordinal)
            isTooltipIconEnabled.set(observation.createdById != observation.observedById)
            parentShare.postValue(observation.isParentShare)
            observedBy.postValue(observation.observedByName)
            // The buttons are cleared first, so only the version-conflict branch below can enable
            // them again.
            buttonDiscardEnabled.set(false)
            buttonApplyEnabled.set(false)
            buttonDeleteEnabled.set(false)
            isObservationPending.set(isTeacher && observation.parentSubmissionStatus == ParentSubmissionStatus.PENDING.status)

            // Only the first stored sync error is shown.
            if (it.errors.isNotEmpty()) {
                val syncError = it.errors[0]
                var errorData: SyncDataResponse.ErrorData
                try {
                    // A message that is not valid ErrorData JSON falls back to a
                    // default-constructed ErrorData, so the checks below still run.
                    errorData = Gson().fromJson(syncError.message, SyncDataResponse.ErrorData::class.java)
                } catch (ex: Exception) {
                    errorData = SyncDataResponse.ErrorData()
                }
                // On a version conflict, a deleted server copy offers the delete button; otherwise
                // discard and apply are offered with the name of the last updater.
                if (syncError.type == applicationContext.getString(R.string.error_type_validation_version_conflict)) {
                    if (errorData.isDeleted == true) {
                        errorMessage.postValue(applicationContext.getString(R.string.error_message_objectives_deleted))
                        buttonDeleteEnabled.set(true)
                    } else {
                        var date = ""
                        try {
                            // The ISO 8601 UTC timestamp is formatted as "dd MMM yyyy" in the
                            // device locale. Any parse failure leaves date empty and the message
                            // is still posted.
                            val utcDate = CommonUtils.fromISO8601UTC(errorData.updatedDate)
                            val simpleDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                            date = simpleDateFormat.format(utcDate)
                        } catch (ignored: Exception) {
                        }
                        errorMessage.postValue(
                            applicationContext.getString(
                                R.string.error_message_observation_version,
                                errorData.updatedByName,
                                date
                            )
                        )
                        buttonDiscardEnabled.set(true)
                        buttonApplyEnabled.set(true)
                    }
                } else {
                    // Other error types show errorMessage, or the type itself when errorMessage is
                    // empty.
                    errorMessage.postValue(if (syncError.errorMessage.isEmpty()) syncError.type else syncError.errorMessage)
                }
                syncErrors.postValue(syncError)
            } else {
                // With no sync errors, one of three "saved locally" texts is chosen: online for a
                // parent with no learners, online otherwise, or offline.
                when {
                    NetworkUtils.isConnected() -> {
                        if (AuthUtils.isParent && it.learners.isEmpty()) {
                            errorMessage.postValue(
                                applicationContext.getString(R.string.text_observation_saved_locally_no_learner_for_parent)
                            )
                        } else {
                            errorMessage.postValue(
                                applicationContext.getString(R.string.text_observation_saved_locally)
                            )
                        }
                    }
                    else -> {
                        errorMessage.postValue(
                            applicationContext.getString(R.string.text_observation_saved_locally_offline)
                        )
                    }
                }

                // Clearing syncErrors removes any earlier error state from observers.
                syncErrors.postValue(null)
            }
        }
    }

    fun onDeleteObservationImmediately() {
        _uiScope.launch(Dispatchers.IO) {
            launchDataRefreshWithSpinner {
                deleteObservationImmediatelyBody()
            }
        }
    }

    /**
     * Clears only notes, parent notes and media; learners, objectives and attachments stay as they
     * are.
     */
    fun onClearObservationData() {
        repository.clearNotes()
        repository.clearParentNotes()
        repository.clearMedia()
    }

    fun onRevertObservationImmediately() {
        // Returns without doing anything if no observation is loaded. The ids are read before the
        // displayed data is cleared.
        val observation = observationOverall?.observation ?: return
        val observationLocalId  = observation.id
        val observationServerId = observation.serverId

        // Clear the displayed data before reverting
        onClearObservationData()

        _uiScope.launch(Dispatchers.IO) {
            launchDataRefreshWithSpinner {
                revertObservationImmediately(observationServerId, observationLocalId)
            }
        }
    }

    /**
     * Issues seven repository loads in sequence on IO. The argument order differs between calls:
     * notes take (schoolId, id, serverId), objectives take (id, schoolId, serverId), and parent
     * notes are filtered by the user's id for parents and by 0 otherwise.
     */
    internal suspend fun loadObservationData() {
        withContext(Dispatchers.IO) {
            repository.getLearners(
                observationOverall?.observation?.id ?: 0,
                observationOverall?.observation?.serverId ?: 0
            )
            repository.getNotes(
                observationOverall?.observation?.schoolId ?: 0,
                observationOverall?.observation?.id ?: 0,
                observationOverall?.observation?.serverId ?: 0
            )
            repository.getParentNotes(
                observationOverall?.observation?.schoolId ?: 0,
                observationOverall?.observation?.id ?: 0,
                observationOverall?.observation?.serverId ?: 0,
                if (AuthUtils.isParent) AuthUtils.userId else 0
            )
            repository.getObjectives(
                observationOverall?.observation?.id ?: 0,
                observationOverall?.observation?.schoolId ?: 0,
                observationOverall?.observation?.serverId ?: 0
            )
            repository.getNextStepObjectives(
                observationOverall?.observation?.id ?: 0,
                observationOverall?.observation?.schoolId ?: 0,
                observationOverall?.observation?.serverId ?: 0
            )
            repository.getMedia(
                observationOverall?.observation?.id ?: 0,
                observationOverall?.observation?.serverId ?: 0
            )
            repository.getAttachment(
                observationOverall?.observation?.id ?: 0,
                observationOverall?.observation?.serverId ?: 0
            )
        }
    }

    fun onSyncObservationImmediately() {
        _uiScope.launch(Dispatchers.IO) {
            launchDataRefreshWithSpinner {
                syncObservationImmediately()
            }
        }
    }

    /**
     * Runs under the main spinner, so the screen shows progress until the changes are stored.
     */
    fun onObservationDetailsChanged() {
        _uiScope.launch(Dispatchers.IO) {
            launchDataRefreshWithSpinner {
                // Stores the edited observation (marked for sync) and refreshes the bindings.
                observationDetailsChangedBlock()
            }
        }
    }

    /**
     * Parent job of _uiScope; cancelling it in onCleared cancels every coroutine the launch
     * helpers started.
     */
    private val _viewModelJob = Job()
    /**
     * The scope uses the Main dispatcher, so the helpers can assign LiveData.value directly even
     * when they are called from IO coroutines.
     */
    private val _uiScope: CoroutineScope = CoroutineScope(Dispatchers.Main + _viewModelJob)

    /**
     * Uses the first settings row of the loaded observation, or null when there is none.
     */
    private val orgSettings : OrganisationSettingsEntity? get() {
        return observationOverall?.orgSettings?.firstOrNull()
    }

    /**
     * Runs without a spinner; exceptions from the block are logged at debug level and not
     * rethrown.
     */
    private fun launchDataRefresh(block: suspend () -> Unit): Job {
        return _uiScope.launch {
            try {

                /**
                 * Reset repository errors
                 */
                repository.resetErrors()

                /**
                 * Invoke service call
                 */
                block()
            } catch (ex : Exception) {
                Logger.d(TAG, ex.toString())
            }
        }
    }

    /**
     * The finally clause clears the attachment spinner whether the block succeeds, fails or is
     * cancelled.
     */
    private fun launchDownloadAttachment(block: suspend () -> Unit): Job {
        return _uiScope.launch {
            try {
                _spinnerDownloadAttachment.value = true

                /**
                 * Reset repository errors
                 */
                repository.resetErrors()

                /**
                 * Invoke service call
                 */
                block()
            } catch (ex : Exception) {
                Logger.d(TAG, ex.toString())
            } finally {
                _spinnerDownloadAttachment.value = false
            }
        }
    }

    /**
     * Same pattern as launchDownloadAttachment, driving _spinnerDownload for media downloads.
     */
    private fun launchDownload(block: suspend () -> Unit): Job {
        return _uiScope.launch {
            try {
                _spinnerDownload.value = true

                /**
                 * Reset repository errors
                 */
                repository.resetErrors()

                /**
                 * Invoke service call
                 */
                block()
            } catch (ex : Exception) {
                Logger.d(TAG, ex.toString())
            } finally {
                _spinnerDownload.value = false
            }
        }
    }

    /**
     * Drives the main spinner; exceptions are printed as a stack trace instead of going to Logger.
     */
    private fun launchDataRefreshWithSpinner(block: suspend () -> Unit): Job {
        return _uiScope.launch {
            try {
                _spinner.value = true

                /**
                 * Reset repository errors
                 */
                repository.resetErrors()

                /**
                 * Invoke service call
                 */
                block()
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                _spinner.value = false
            }
        }
    }

    /**
     * Drives _spinnerMediaAttach while files are attached, resetting it to false in finally.
     */
    private fun launchMediaAttach(block: suspend () -> Unit): Job {
        return _uiScope.launch {
            try {
                _spinnerMediaAttach.value = true

                /**
                 * Reset repository errors
                 */
                repository.resetErrors()

                /**
                 * Invoke service call
                 */
                block()
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                _spinnerMediaAttach.value = false
            }
        }
    }
}
