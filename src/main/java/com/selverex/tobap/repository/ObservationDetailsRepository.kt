/*
 * Backs an observation details screen with local database reads, server sync and file downloads.
 * Read methods such as getLearners, getNotes, getObjectives and getMedia query DAOs on the IO
 * dispatcher and publish through LiveData pairs, posting empty values when a query throws. Sync
 * runs through syncObservationImmediately in a fixed order: request upload URLs for local media,
 * upload each file with an MD5 check of the returned ETag, then send the observation and record
 * the server id or the first reported error. Downloads stream a response body into the downloads
 * directory while posting progress, and stop early when downloadEnabled turns false or
 * downloadCanceled turns true. Failures surface both as an error map posted to errors and as a
 * thrown NetworkException or NetworkError.
 */
package com.selverex.tobap.repository

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.R
import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.FilesUtils
import com.selverex.tobap.common.utility.MD5
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.common.utility.splitToWords
import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.AttachmentDao
import com.selverex.tobap.db.dao.LearnerDao
import com.selverex.tobap.db.dao.MediaDao
import com.selverex.tobap.db.dao.ObjectiveDao
import com.selverex.tobap.db.dao.ObservationDao
import com.selverex.tobap.db.dao.ObservationLearnerDao
import com.selverex.tobap.db.dao.ObservationNextStepObjectiveDao
import com.selverex.tobap.db.dao.ObservationNoteDao
import com.selverex.tobap.db.dao.ObservationObjectiveDao
import com.selverex.tobap.db.dao.ObservationParentNoteDao
import com.selverex.tobap.db.dao.ObservationTagDao
import com.selverex.tobap.db.dao.OrganisationUserDao
import com.selverex.tobap.db.dao.ParentNoteLearnerDao
import com.selverex.tobap.db.dao.SchoolNoteDao
import com.selverex.tobap.db.dao.SyncErrorDao
import com.selverex.tobap.db.entity.AttachmentEntity
import com.selverex.tobap.db.entity.LearnerEntity
import com.selverex.tobap.db.entity.MediaEntity
import com.selverex.tobap.db.entity.ObjectiveEntity
import com.selverex.tobap.db.entity.ObservationEntity
import com.selverex.tobap.db.entity.ObservationOverall
import com.selverex.tobap.db.entity.SchoolNoteEntity
import com.selverex.tobap.db.entity.SyncErrorEntity
import com.selverex.tobap.db.entity.deleteInitialFiles
import com.selverex.tobap.db.entity.deleteLocalFiles
import com.selverex.tobap.db.entity.getSyncDataRequest
import com.selverex.tobap.di.UploadModule
import com.selverex.tobap.model.domain.Learner
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.NoteType
import com.selverex.tobap.model.domain.observationDeatilsMessage
import com.selverex.tobap.model.domain.text
import com.selverex.tobap.model.request.CommandExecRequest
import com.selverex.tobap.model.request.ObservationFileUploadUrlsRequest
import com.selverex.tobap.model.request.SyncDataRequest
import com.selverex.tobap.model.response.ObservationDetailsResponse
import com.selverex.tobap.model.response.ObservationFileUploadUrlsResponse
import com.selverex.tobap.model.response.SyncDataResponse
import com.selverex.tobap.network.ErrorsParser
import com.selverex.tobap.network.INetworkServiceApi
import com.selverex.tobap.network.IUploadServiceApi
import com.selverex.tobap.view.chooser.GenericChooserItem
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * Holds the DAOs, the two Retrofit service interfaces and a Context, and owns the LiveData the
 * details screen observes; each underscore field is the writable side of the public LiveData
 * declared after it. Methods that run on the IO dispatcher write with postValue, while the clear,
 * reset and initData methods assign value directly and so must be called on the main thread, as
 * LiveData.setValue requires.
 */
@JvmSuppressWildcards
class ObservationDetailsRepository(
    private val networkServiceApi: INetworkServiceApi,
    private val uploadServiceApi: IUploadServiceApi,
    private val context: Context,
    internal val observationDao: ObservationDao,
    internal val database: AppDatabase,
    internal val mediaDao: MediaDao,
    private val observationLearnerDao: ObservationLearnerDao,
    private val learnerDao: LearnerDao,
    private val orgNoteDao: SchoolNoteDao,
    private val observationNoteDao: ObservationNoteDao,
    private val observationParentNoteDao: ObservationParentNoteDao,
    private val objectiveDao: ObjectiveDao,
    private val obsObjectiveDao: ObservationObjectiveDao,
    private val obsNextStepObjectiveDao: ObservationNextStepObjectiveDao,
    private val observationObjectiveDao: ObservationObjectiveDao,
    private val observationNextStepObjectiveDao: ObservationNextStepObjectiveDao,
    private val syncErrorDao: SyncErrorDao,
    private val parentNoteLearnerDao: ParentNoteLearnerDao,
    private val organisationUserDao: OrganisationUserDao,
    private val observationTagDao: ObservationTagDao,
    private val attachmentDao: AttachmentDao,
    private val dispatchers: DispatcherProvider
) {

    /**
     * Error map keyed by "server_code" from the set*Error helpers, or whatever ErrorsParser builds
     * from a failed HTTP response; null means no pending error.
     */
    private val _errors = MutableLiveData<Map<String, String>>()
    val errors: LiveData<Map<String, String>>
        get() = _errors

    /**
     * Posted after downloadMedia writes a file and saves the new localPath; cleared by
     * clearDownloaded and cancelRequest.
     */
    val _downloadedMedia = MutableLiveData<MediaEntity>()
    val downloadedMedia: LiveData<MediaEntity>
        get() = _downloadedMedia

    val _downloadedAttachment = MutableLiveData<AttachmentEntity>()
    val downloadedAttachment: LiveData<AttachmentEntity>
        get() = _downloadedAttachment

    private val _learners = MutableLiveData<List<LearnerEntity>>()
    val learners: LiveData<List<LearnerEntity>>
        get() = _learners

    val _notes = MutableLiveData<String>()
    val notes: LiveData<String>
        get() = _notes

    val _notesLoaded = MutableLiveData<Boolean>()
    val notesLoaded: LiveData<Boolean>
        get() = _notesLoaded

    val _parentNotes = MutableLiveData<String>()
    val parentNotes: LiveData<String>
        get() = _parentNotes

    /**
     * True when the matched parent note is empty, when a note definition has no stored value, or
     * when the lookup throws.
     */
    private val _isParentNotesEmpty = MutableLiveData<Boolean>()
    val isParentNotesEmpty: LiveData<Boolean>
        get() = _isParentNotesEmpty

    private val _attachments = MutableLiveData<List<AttachmentEntity>>()
    val attachments: LiveData<List<AttachmentEntity>>
        get() = _attachments

    private val _objectives = MutableLiveData<List<ObjectiveEntity>>()
    val objectives: LiveData<List<ObjectiveEntity>>
        get() = _objectives

    /**
     * Set to true only after getObjectives succeeds; a failing query empties the list but leaves
     * this flag as it was.
     */
    val _objectivesLoaded = MutableLiveData<Boolean>()
    val objectivesLoaded: LiveData<Boolean>
        get() = _objectivesLoaded

    private val _nextStepObjectives = MutableLiveData<List<ObjectiveEntity>>()
    val nextStepObjectives: LiveData<List<ObjectiveEntity>>
        get() = _nextStepObjectives

    val _nextStepObjectivesLoaded = MutableLiveData<Boolean>()
    val nextStepObjectivesLoaded: LiveData<Boolean>
        get() = _nextStepObjectivesLoaded

    var _mediaList = MutableLiveData<List<MediaEntity>>()
    val mediaList: LiveData<List<MediaEntity>>
        get() = _mediaList

    /**
     * Learners whose name words appear in the observation's notes, filled by
     * getSuggestionLearners.
     */
    var _suggestedLearners = MutableLiveData<Set<Learner>>()
    val suggestedLearners: LiveData<Set<Learner>>
        get() = _suggestedLearners

    /**
     * Set when one note word matched more than one learner; reset at the start of each
     * getSuggestionLearners run.
     */
    private var _suggestedLearnersHaveDuplicate = false
    val isSuggestedLearnersHaveDuplicate: Boolean
        get() = _suggestedLearnersHaveDuplicate

    /**
     * Total byte count from the response body, posted as Int by writeResponseBodyToDisk together
     * with the running count below.
     */
    var _fileSize = MutableLiveData<Int>()
    val fileSize: LiveData<Int>
        get() = _fileSize

    var _fileSizeDownloaded = MutableLiveData<Int>()
    val fileSizeDownloaded: LiveData<Int>
        get() = _fileSizeDownloaded

    /**
     * Chooser items for every organisation user, with the current observer marked as selected.
     */
    val _users = MutableLiveData<ArrayList<GenericChooserItem>>()
    val users: LiveData<ArrayList<GenericChooserItem>>
        get() = _users

    /**
     * Both flags are checked before every chunk in writeResponseBodyToDisk. They are set from
     * cancelRequest and onCleared while the copy loop reads them on an IO thread, hence the
     * synchronized setters.
     */
    var downloadEnabled: Boolean = true
        @Synchronized set
    var downloadCanceled: Boolean = false
        @Synchronized set
    /**
     * Holds the in-flight download call so cancelRequest can cancel it from another thread;
     * volatile so that thread sees the current reference.
     */
    @Volatile
    var callRequest: Call<ResponseBody>? = null

    /**
     * Uses setValue, so it must be called on the main thread; cancelRequest calls it as well.
     */
    fun clearDownloaded() {
        _downloadedMedia.value = null
        _downloadedAttachment.value = null
        _fileSize.value = null
        _fileSizeDownloaded.value = null
    }

    /**
     * Cancelling the call makes the blocked execute or stream read fail with an IOException, and
     * setting downloadCanceled stops the copy loop and makes it delete the partial file. Any
     * exception is only logged.
     */
    fun cancelRequest() {
        try {
            callRequest?.cancel()
            downloadCanceled = true
            clearDownloaded()
        } catch (e: Exception) {
            Logger.e(e.toString())
        }
    }

    /**
     * Resets the screen's LiveData to null before a new observation is shown. _attachments,
     * _users, _suggestedLearners, _notesLoaded and _downloadedAttachment are left as they are;
     * several of them have their own clear methods.
     */
    fun initData() {
        _errors.value = null
        _downloadedMedia.value = null
        _learners.value = null
        _notes.value = null
        _parentNotes.value = null
        _isParentNotesEmpty.value = null
        _objectives.value = null
        _nextStepObjectives.value = null
        _objectivesLoaded.value = null
        _nextStepObjectivesLoaded.value = null
        _mediaList.value = null
    }

    fun resetSuggestionLearners() {
        _suggestedLearners.value = null
    }

    fun resetErrors() {
        _errors.value = null
    }

    fun resetObjectivesLoaded() {
        _objectivesLoaded.value = null
    }

    fun resetNextStepObjectivesLoaded() {
        _nextStepObjectivesLoaded.value = null
    }

    fun resetNotesLoaded() {
        _notesLoaded.value = null
    }

    /**
     * Deletes the link row between the observation and the learner; a failure is dropped without
     * posting anything.
     */
    suspend fun removeLearner(observationId: Long, learnerId: Int) {
        return withContext(dispatchers.io()) {
            try {
                observationLearnerDao.deleteByObservationIdAndLearnerId(observationId, learnerId)
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Resolves the observation's learner ids to learner rows, letting the DAO filter by the
     * signed-in role, user id and organisation from AuthUtils, then logs and posts the list. Any
     * exception posts an empty list.
     */
    suspend fun getLearners(observationId: Long, serverId: Int) {
        return withContext(dispatchers.io()) {
            try {
                val learnersIds = observationLearnerDao.getAllLearnerIdsByObservationId(observationId)
                val list = learnerDao.getByIds(AuthUtils.isTeacher, learnersIds, AuthUtils.userId, AuthUtils.orgId)

                onLogEvent(LogType.OBSERVATION_DETAILS, observationDeatilsMessage(
                    "Learners", list.toString(), observationId.toString(), serverId.toString()
                ))

                _learners.postValue(list)
            } catch (e: Exception) {
                _learners.postValue(listOf())
            }
        }
    }

    fun clearUsers() {
        _users.value = null
    }

    /**
     * Builds chooser items from every organisation user, marking as selected the one whose id
     * equals observer. For example, observer 7 selects only the user with id 7, and observer 0
     * selects none unless some user has id 0.
     */
    suspend fun getUsers(observer: Int) {
        return withContext(dispatchers.io()) {
            try {
                val users = organisationUserDao.getAll()
                val usersList = ArrayList<GenericChooserItem>()
                users.forEach {
                    usersList.add(GenericChooserItem(it.id.toLong(), it.name, it.id == observer))
                }
                _users.postValue(usersList)
            } catch (e: Exception) {
                _users.postValue(arrayListOf())
            }
        }
    }

    fun clearNotes() {
        _notes.value = null
    }

    fun clearParentNotes() {
        _parentNotes.value = null
    }

    /**
     * Offline mode or no connection posts the sync error and throws before any database access.
     * Otherwise the URL request, the uploads and the sync run in that order, because uploadMedia
     * sends to the externalPath values that updateMediaUrls stores. A deleted observation skips
     * both upload steps and goes straight to syncObservation. Any exception is logged and rethrown
     * as NetworkException, so callers see one error type.
     */
    suspend fun syncObservationImmediately(observationId: Long) {
        return withContext(dispatchers.io()) {
            if (AuthUtils.isOfflineMode || !NetworkUtils.isConnected()) {
                setSyncError()
                throw NetworkException("ERROR_NETWORK")
            }
            try {
                val obs = observationDao.getByIdOverallIncludeDeleted(observationId)
                // A missing row ends the call quietly, without a sync and without an error.
                if (obs != null) {
                    // get links for upload media files
                    if (!obs.observation.isDeleted) {
                        updateMediaUrls(obs.observation)
                        // upload files
                        uploadMedia(obs.observation)
                    }

                    // sync observation
                    syncObservation(obs)
                }
            } catch (e: Exception) {
                onLogEvent(LogType.API_RESPONSE, e.toString())
                throw NetworkException("ERROR_NETWORK")
            }
        }
    }

    /**
     * Builds one payload for the observation listing each media file that still lacks an upload
     * URL, asks the server for URLs, and writes the answers back into the media rows. A failing
     * HTTP call throws from getObservationFileUploadUrls before any row is changed, and a deleted
     * observation sends nothing.
     */
    fun updateMediaUrls(observation: ObservationEntity) {
        // get target file name and external path for media files if they missing (request to the server).
        val obsRequest = ObservationFileUploadUrlsRequest()
        val mediaList = ArrayList<MediaEntity>()

        if (!observation.isDeleted) {
            val mediaRequest =
                ObservationFileUploadUrlsRequest.Payload(
                    schoolId = observation.schoolId
                )

            // Each description carries the file name, the replace flag (the inverse of
            // isNeedDuplicate) and whether a thumbnail exists.
            mediaDao.getAllUnsyncWithoutUrl(observation.id).forEach { media ->
                mediaList.add(media)
                mediaRequest.fileDescriptions.add(
                    ObservationFileUploadUrlsRequest.FileDescription(
                        media.localPath.substringAfterLast('/'),
                        !media.isNeedDuplicate,
                        media.localThumbnail.isNotEmpty()
                    )
                )

                // The initial file gets its own description only while it has a local path but no
                // URL yet. For example, a localPath ending in a.jpg and an initialLocalPath ending
                // in b.jpg send two descriptions, one for a.jpg and one for b.jpg.
                if (media.initialLocalPath.isNotEmpty() && media.initialExternalPath.isEmpty())
                    mediaRequest.fileDescriptions.add(
                        ObservationFileUploadUrlsRequest.FileDescription(
                            media.initialLocalPath.substringAfterLast('/'),
                            !media.isNeedDuplicate,
                            media.initialLocalThumbnail.isNotEmpty()
                        )
                    )
            }
            // An observation with nothing left to upload adds no payload, so no request is sent.
            if (mediaRequest.fileDescriptions.isNotEmpty()) obsRequest.payload.add(mediaRequest)
        }
        if (obsRequest.payload.isNotEmpty()) {
            val observations = getObservationFileUploadUrls(obsRequest)
            // Each response entry is matched by file name, first against localPath; only when no
            // main file matches is it tried against initialLocalPath. In the example above, the
            // b.jpg entry matches no localPath and so fills initialExternalPath,
            // initialExternalThumbnail and initialFilename.
            observations?.payload?.forEach {
                val media = mediaList.filter { media ->
                    media.localPath.substringAfterLast('/') == it.sourceFilename
                }
                if (media.isNotEmpty()) {
                    media.forEach { medi ->
                        it.uploadUrl?.let { url -> medi.externalPath = url }
                        it.uploadThUrl?.let { url -> medi.externalThumbnail = url }
                        // The server's replace answer is stored inverted, mirroring the
                        // !isNeedDuplicate that was sent.
                        it.replace?.let { value -> medi.isNeedDuplicate = !value }
                        it.targetFilename?.let { name -> medi.targetFilename = name }
                        // Every media row sharing the file name is updated, not just the first.
                        mediaDao.update(medi)
                    }
                } else
                    mediaList.filter { media ->
                        media.initialLocalPath.substringAfterLast('/') == it.sourceFilename
                    }.forEach { medi ->
                        it.uploadUrl?.let { url -> medi.initialExternalPath = url }
                        it.uploadThUrl?.let { url -> medi.initialExternalThumbnail = url }
                        it.replace?.let { value -> medi.isNeedDuplicate = !value }
                        it.targetFilename?.let { name -> medi.initialFilename = name }
                        mediaDao.update(medi)
                    }
            }
        }
    }

    /**
     * Runs in the caller's context, which is IO when called from syncObservationImmediately, and
     * handles the main and initial files of each row separately. For each, the thumbnail is sent
     * first and the file only if the thumbnail returned 200. A missing thumbnail leaves the code
     * at 200, so the file is still sent.
     */
    suspend fun uploadMedia(observation: ObservationEntity) {
        mediaDao.getAllUnsyncWithUrl(observation.id).forEach { media ->
            //upload default media
            if (!media.isSynchronized) {
                var responseCode = 200
                if (media.localThumbnail.isNotEmpty()) {
                    responseCode = try {
                        // Uri.parse(...).path turns a file URI into a filesystem path; when it
                        // yields null the stored string itself is used as the path.
                        val file = Uri.parse(media.localThumbnail).path ?: media.localThumbnail
                        uploadFile(media.externalThumbnail, File(file))
                    } catch (e: Exception) {
                        onLogEvent(LogType.API_RESPONSE, e.toString())
                        // A thrown upload becomes UPLOAD_FILE_ERROR_CODE. It is not 200, so the
                        // media is marked failed and the remaining rows are still processed.
                        UPLOAD_FILE_ERROR_CODE
                    }
                }
                if (responseCode == 200 && media.localPath.isNotEmpty()) {
                    responseCode = try {
                        val file = Uri.parse(media.localPath).path ?: media.localPath
                        uploadFile(media.externalPath, File(file))
                    } catch (e: Exception) {
                        onLogEvent(LogType.API_RESPONSE, e.toString())
                        UPLOAD_FILE_ERROR_CODE
                    }
                }
                if (responseCode == 200) {
                    media.isSynchronized = true
                } else {
                    media.externalPath = ""
                    media.externalThumbnail = ""
                    media.targetFilename = ""
                }
                // Saved after the main half so that a later failure on the initial file cannot
                // lose the main file's synchronized flag.
                mediaDao.update(media)
            }
            //upload initial media
            if (!media.isInitialSynchronized) {
                var responseCode = 200
                if (media.initialLocalThumbnail.isNotEmpty()) {
                    responseCode = try {
                        val file = Uri.parse(media.initialLocalThumbnail).path
                            ?: media.initialLocalThumbnail
                        uploadFile(media.initialExternalThumbnail, File(file))
                    } catch (e: Exception) {
                        onLogEvent(LogType.API_RESPONSE, e.toString())
                        UPLOAD_FILE_ERROR_CODE
                    }
                }
                if (responseCode == 200 && media.initialLocalPath.isNotEmpty()) {
                    responseCode = try {
                        val file =
                            Uri.parse(media.initialLocalPath).path ?: media.initialLocalPath
                        uploadFile(media.initialExternalPath, File(file))
                    } catch (e: Exception) {
                        onLogEvent(LogType.API_RESPONSE, e.toString())
                        UPLOAD_FILE_ERROR_CODE
                    }
                }
                if (responseCode == 200) {
                    media.isInitialSynchronized = true
                } else {
                    media.initialExternalPath = ""
                    media.initialExternalThumbnail = ""
                    media.initialFilename = ""
                }
                mediaDao.update(media)
            }
        }
    }

    /**
     * Sends one observation to the server and applies the outcome locally. It must run after the
     * uploads, because it throws while any media is still unsynchronized.
     */
    fun syncObservation(overall: ObservationOverall) {
        // A deleted observation drops its media and attachment files and rows first. The lists are
        // emptied in finally, so the unsynced-media check below cannot block the delete even if a
        // row deletion throws.
        if (overall.observation.isDeleted) { // DELETE
            overall.mediaList.forEach {
                it.deleteLocalFiles()
                it.deleteInitialFiles()
            }
            try {
                mediaDao.deleteByObservationId(overall.observation.id)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                overall.mediaList = emptyList()
            }

            overall.attachmentList.forEach {
                it.deleteLocalFiles()
            }
            try {
                attachmentDao.deleteByObservationId(overall.observation.id)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                overall.attachmentList = emptyList()
            }

            // A serverId below 1 means the server has no copy, so the local delete is enough and
            // no request is sent.
            if (overall.observation.serverId < 1) {
                deleteObservation(overall.observation.id)
                return
            }
        }

        // Any media whose main or initial upload has not succeeded aborts the sync, so the
        // observation is not sent while its files are missing on the server.
        if (overall.mediaList.any { !it.isSynchronized || !it.isInitialSynchronized }) {
            throw NetworkException("ERROR_NETWORK")
        }

        val requestData = overall.getSyncDataRequest()

        // The one observation is wrapped in a single payload whose first argument is true.
        val payList = listOf(SyncDataRequest.Payload(true, requestData))
        val syncDataRequest = SyncDataRequest(payloads = payList)

        val syncData = syncData(syncDataRequest)

        // Old sync errors for the observation are cleared for each payload entry before that
        // entry's result is applied.
        syncData?.payload?.forEach {
            syncErrorDao.deleteByObservationId(overall.observation.id)
            if (it.errors.isNullOrEmpty()) {
                if (overall.observation.isDeleted) { // delete
                    deleteObservation(overall.observation.id)
                } else { // update && insert
                    it.data?.let { data ->
                        database.runInTransaction {
                            observationDao.getById(overall.observation.id)
                                ?.let { obs ->
                                    data.id?.let { id ->
                                        obs.serverId = id.toInt()
                                    }
                                    // update sync flag if data not updated
                                    if (overall.observation.updatedDate == obs.updatedDate) obs.isSynchronized =
                                        true
                                    obs.isSynchronizationAllowed = true
                                    observationDao.update(obs)
                                }
                        }
                    }
                }
            } else {
                it.errors?.let { errors ->
                    if (errors.isNotEmpty()) {
                        Logger.logObservationError(it.status, errors)

                        // Only a version-conflict error reporting that the server copy is deleted,
                        // on an observation also deleted locally, counts as a finished delete.
                        val isDeleted =
                            if (errors[0].key == context.getString(R.string.error_type_validation_version_conflict)) {
                                errors[0].errorData?.isDeleted == true && overall.observation.isDeleted
                            } else {
                                false
                            }
                        if (isDeleted) { // delete
                            deleteObservation(overall.observation.id)
                        } else { // store the sync error
                            // Only the first error is stored, with its errorData serialized to
                            // JSON by Gson.
                            val syncErrorList = ArrayList<SyncErrorEntity>()
                            syncErrorList.add(
                                SyncErrorEntity(
                                    observationId = overall.observation.id,
                                    type = errors[0].key ?: "",
                                    message = Gson().toJson(errors[0].errorData),
                                    errorMessage = errors[0].errorMessage ?: ""
                                )
                            )
                            if (syncErrorList.isNotEmpty()) syncErrorDao.insertAll(syncErrorList)
                        }
                        // Both the delete case and the stored-error case end by throwing, so the
                        // caller treats this sync as failed either way.
                        throw NetworkException("ERROR_NETWORK")
                    }
                }
            }
        }
    }

    /**
     * Removes the observation and its linked rows through DeleteObservationUseCase; exceptions are
     * printed and not rethrown.
     */
    fun deleteObservation(observationId: Long) {
        try {
            val deleteObservationUseCase = DeleteObservationUseCase(
                database,
                observationDao,
                observationLearnerDao,
                observationObjectiveDao,
                observationNextStepObjectiveDao,
                observationParentNoteDao,
                observationNoteDao,
                mediaDao,
                attachmentDao,
                observationTagDao
            )
            deleteObservationUseCase.deleteObservationTotally(observationId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun deleteObservationImmediately(observationId: Long) {
        return withContext(dispatchers.io()) {
            try {
                deleteObservation(observationId)
            } catch (e: Exception) {
                setSyncError()
                throw NetworkException("ERROR_NETWORK")
            }
        }
    }

    /**
     * Writes "<type text> (message: msg)" through Logger on the IO dispatcher, stamped with the
     * current time unless a date is given.
     */
    suspend fun onLogEvent(type: LogType, msg: String, date: Date = Date()) {
        Logger.logEventSuspendable(type, "${type.text()} (message: $msg)", date, dispatchers.io())
    }

    /**
     * Loads the teacher note definitions for the school and posts the value of the first stored
     * note whose key matches one of them, returning right after. When no key matches, nothing is
     * posted; only an exception posts an empty string.
     */
    suspend fun getNotes(schoolId: Int, observationId: Long, serverId: Int) {
        return withContext(dispatchers.io()) {
            try {
                val orgNotesList = getOrgNotesList(schoolId, observationId, NoteType.TEACHER.type)

                val notes = observationNoteDao.getAllByObservationId(observationId)

                orgNotesList.forEach { orgNote ->
                    notes.firstOrNull { it.key == orgNote.key }?.let { note ->
                        onLogEvent(
                            LogType.OBSERVATION_DETAILS,
                            observationDeatilsMessage(
                                "Notes",
                                note.toString(),
                                observationId.toString(),
                                serverId.toString()
                            )
                        )

                        _notes.postValue(note.value)
                        return@withContext
                    }
                }
            } catch (e: Exception) {
                _notes.postValue("")
            }
        }
    }

    /**
     * Collects every word from all of the observation's notes, splits each learner name into
     * words, and suggests each learner whose name contains a note word. If splitToWords yields Ann
     * from a note and two learners have Ann in their names, both are added and the duplicate flag
     * is set.
     */
    suspend fun getSuggestionLearners(observationId: Long, learners: List<Learner>) {
        return withContext(dispatchers.io()) {
            try {
                _suggestedLearnersHaveDuplicate = false
                val notes = observationNoteDao.getAllByObservationId(observationId)
                val result = mutableSetOf<String>()
                notes.forEach { note ->
                    result.addAll(note.value.splitToWords())
                }

                // Learner is used as a HashMap key and a set element, so its equals and hashCode
                // decide which learners count as distinct.
                val suggestions = HashMap<Learner, List<String>>()
                learners.forEach {
                    val learnerName: List<String> = it.name.splitToWords()
                    suggestions[it] = learnerName
                }

                val suggestionsLearners = mutableSetOf<Learner>()
                result.forEach { name ->
                    val learners = suggestions.filter {
                        it.value.contains(name)
                    }.map { it.key }
                    if (learners.count() > 1) {
                        _suggestedLearnersHaveDuplicate = true
                    }
                    suggestionsLearners.addAll(learners)
                }

                _suggestedLearners.postValue(suggestionsLearners)
            } catch (e: Exception) {
                _suggestedLearners.postValue(emptySet())
            }
        }
    }

    /**
     * Works like getNotes but for parent notes. With forParentId 0 all parent notes of the
     * observation are read; otherwise only those for that parent.
     */
    suspend fun getParentNotes(
        schoolId: Int,
        observationId: Long,
        serverId: Int,
        forParentId: Int
    ) {
        return withContext(dispatchers.io()) {
            try {
                val orgNotesList = getOrgNotesList(schoolId, observationId, NoteType.PARENT.type)

                val notes = if (forParentId == 0) {
                    observationParentNoteDao.getAllByObservationId(observationId)
                } else {
                    observationParentNoteDao.getAllByObservationAndParentId(
                        observationId,
                        forParentId
                    )
                }

                // Note definitions are checked in order. Each one without a stored value posts ""
                // and true, and the first match then posts its value and returns. So if the first
                // definition has no value and the second has "Hi", observers receive "" and then
                // "Hi", and isParentNotesEmpty goes from true to false.
                orgNotesList.forEach { orgNote ->
                    val value = notes.firstOrNull { it.key == orgNote.key }?.value
                    if (value != null) {

                        _isParentNotesEmpty.postValue(value.isEmpty())

                        onLogEvent(
                            LogType.OBSERVATION_DETAILS,
                            observationDeatilsMessage(
                                "Parent Notes",
                                value,
                                observationId.toString(),
                                serverId.toString()
                            )
                        )

                        _parentNotes.postValue(value)

                        return@withContext
                    } else {
                        _isParentNotesEmpty.postValue(true)
                        _parentNotes.postValue("")
                    }
                }
            } catch (e: Exception) {
                _isParentNotesEmpty.postValue(true)
                _parentNotes.postValue("")
            }
        }
    }

    fun getOrgNotesList(
        schoolId: Int,
        observationId: Long,
        noteType: Int
    ): List<SchoolNoteEntity> {
        // A saved observation also lists the keys deleted since: the DAO's true gives those alone.
        return listOf(false, observationId != 0L).distinct().flatMap { deleted ->
            if (AuthUtils.isParent) {
                // Parents use a separate DAO query. For observationId 0 the list is [false] and
                // one query runs; for any other id it is [false, true], and the results of both
                // queries are concatenated with the false results first.
                orgNoteDao.getAllByTypeAndSchoolIdForParent(
                    noteType,
                    schoolId,
                    ignoreDeleted = deleted
                )
            } else {
                orgNoteDao.getAllByTypeAndSchoolId(
                    noteType,
                    schoolId,
                    ignoreDeleted = deleted
                )
            }
        }
    }

    /**
     * Maps the observation's objective links to objective rows for the school, using the parent
     * query for parent users, then logs and posts them and sets the loaded flag.
     */
    suspend fun getObjectives(observationId: Long, schoolId: Int, serverId: Int) {
        return withContext(dispatchers.io()) {
            try {
                val objectivesId = mutableListOf<Int>()
                obsObjectiveDao.getAllByObservationId(observationId).forEach {
                    objectivesId.add(it.objectiveId)
                }
                val objectives = if (AuthUtils.isParent) {
                    objectiveDao.getByIdsForParent(objectivesId, schoolId)
                } else {
                    objectiveDao.getByIds(objectivesId, schoolId)
                }

                onLogEvent(
                    LogType.OBSERVATION_DETAILS,
                    observationDeatilsMessage(
                        "Objectives",
                        objectives.toString(),
                        observationId.toString(),
                        serverId.toString()
                    )
                )

                _objectives.postValue(objectives)
                _objectivesLoaded.postValue(true)
            } catch (e: Exception) {
                _objectives.postValue(listOf())
            }
        }
    }

    /**
     * Same flow as getObjectives, over the next-step link table.
     */
    suspend fun getNextStepObjectives(observationId: Long, schoolId: Int, serverId: Int) {
        return withContext(dispatchers.io()) {
            try {
                val objectivesId = mutableListOf<Int>()
                obsNextStepObjectiveDao.getAllByObservationId(observationId).forEach {
                    objectivesId.add(it.objectiveId)
                }
                val nextStepObjectives = if (AuthUtils.isParent) {
                    objectiveDao.getByIdsForParent(objectivesId, schoolId)
                } else {
                    objectiveDao.getByIds(objectivesId, schoolId)
                }

                onLogEvent(
                    LogType.OBSERVATION_DETAILS,
                    observationDeatilsMessage(
                        "Next Step Objectives",
                        nextStepObjectives.toString(),
                        observationId.toString(),
                        serverId.toString()
                    )
                )

                _nextStepObjectives.postValue(nextStepObjectives)
                _nextStepObjectivesLoaded.postValue(true)
            } catch (e: Exception) {
                _nextStepObjectives.postValue(listOf())
            }
        }
    }

    fun clearMedia() {
        _mediaList.value = null
    }

    /**
     * Posts nothing when observationId is 0 or less; otherwise posts the media ordered by id, or
     * an empty list if the query throws.
     */
    suspend fun getMedia(observationId: Long, serverId: Int) {
        if (observationId > 0)
            return withContext(dispatchers.io()) {
                try {
                    val mediaList = mediaDao.getAllByObservationId(observationId).toMutableList()
                    if (mediaList.size > 1) {
                        mediaList.sortBy { it.id }
                    }
                    onLogEvent(
                        LogType.OBSERVATION_DETAILS,
                        observationDeatilsMessage(
                            "Media",
                            mediaList.toString(),
                            observationId.toString(),
                            serverId.toString()
                        )
                    )
                    _mediaList.postValue(mediaList)
                } catch (e: Exception) {
                    e.printStackTrace()
                    _mediaList.postValue(listOf())
                }
            }
    }

    /**
     * Files are listed before links; nothing is posted for an id of 0 or less, and a failure posts
     * an empty list.
     */
    suspend fun getAttachment(observationId: Long, serverId: Int) {
        if (observationId > 0)
            return withContext(dispatchers.io()) {
                try {
                    val attachments = attachmentDao.getAllFilesByObservationId(observationId).toMutableList()
                    attachments.addAll(attachmentDao.getAllLinksByObservationId(observationId))
                    onLogEvent(
                        LogType.OBSERVATION_DETAILS,
                        observationDeatilsMessage(
                            "Attachment",
                            attachments.toString(),
                            observationId.toString(),
                            serverId.toString()
                        )
                    )
                    _attachments.postValue(attachments)
                } catch (e: Exception) {
                    e.printStackTrace()
                    _attachments.postValue(listOf())
                }
            }
    }

    fun getObservationSync(id: Long): LiveData<Boolean?> {
        return observationDao.getByIdSyncStatusIncludeDeleted(id)
    }

    /**
     * Loads the observation with its related lists, sorts its media by id, stores the sorted list
     * back on the object and posts it. A missing observation posts an empty media list and returns
     * null.
     */
    suspend fun getObservation(id: Long): ObservationOverall? {
        return withContext(dispatchers.io()) {
            val obs = observationDao.getByIdOverallIncludeDeleted(id)
            val mediaList = obs?.mediaList?.toMutableList()?.apply {
                if (size > 1) sortBy { it.id }
            } ?: emptyList()
            obs?.mediaList = mediaList
            _mediaList.postValue(mediaList)
            obs
        }
    }

    /**
     * Inside a transaction, copies version and serverId from the stored row into the caller's copy
     * so a stale copy cannot overwrite them. It then marks the row unsynchronized and stamps the
     * current time, user id and user name before saving. A null argument does nothing.
     */
    suspend fun updateObservation(observationOverall: ObservationOverall?) {
        return withContext(dispatchers.io()) {
            database.runInTransaction {
                observationOverall?.observation?.let {
                    val obs = observationDao.getById(it.id)
                    // keep live data fields
                    if (obs != null) {
                        it.version = obs.version
                    }
                    if (obs != null) {
                        it.serverId = obs.serverId
                    }
                    it.isSynchronized = false
                    it.updatedDate = Calendar.getInstance().time
                    it.updatedById = AuthUtils.userId
                    it.lastUpdateUserName = AuthUtils.userName
                    observationDao.update(it)
                }
            }
        }
    }

    /**
     * Runs duplicateMediaBody on the IO dispatcher and returns its Uri.
     */
    suspend fun duplicateMedia(uri: Uri): Uri? {
        return withContext(dispatchers.io()) {
            duplicateMediaBody(uri)
        }
    }

    suspend fun createThumbnail(uri: Uri): String? {
        return withContext(dispatchers.io()) {
            createThumbnailBody(uri)
        }
    }

    /**
     * Skips an empty localPath or an observation id of 0 or less.
     */
    suspend fun attachMedia(localPath: String, localThumbnail: String, observationId: Long) {
        if (localPath.isNotEmpty() && observationId > 0)
            return withContext(dispatchers.io()) {
                attachMediaBody(localPath, localThumbnail, observationId)
            }
    }

    /**
     * Downloads media.externalPath and writes it to a file named targetFilename; only a non-empty
     * path updates the row and posts downloadedMedia. A NetworkException from downloadFile has
     * already posted parsed errors, so it is only wrapped. Other exceptions, such as one from a
     * cancelled call, are logged and post ERROR_NETWORK first. A stopped or failed write returns
     * quietly.
     */
    suspend fun downloadMedia(media: MediaEntity) {
        return withContext(dispatchers.io()) {
            if (AuthUtils.isOfflineMode || !NetworkUtils.isConnected()) {
                setNetworkError()
                throw NetworkException("ERROR_NETWORK")
            }
            var response: ResponseBody? = null
            try {
                response = downloadFile(media.externalPath)
            } catch (e: NetworkException) {
                throw NetworkError(e)
            } catch (e: Exception) {
                onLogEvent(LogType.API_RESPONSE, e.toString())
                setNetworkError()
                throw NetworkError(e)
            }
            if (response != null) {
                val path = writeResponseBodyToDisk(response, media.targetFilename)
                if (path.isNotEmpty()) {
                    media.localPath = path
                    mediaDao.update(media)
                    _downloadedMedia.postValue(media)
                }
            } else {
                setNetworkError()
                throw NetworkException("ERROR_NETWORK")
            }
        }
    }

    /**
     * Same flow as downloadMedia, using the attachment's url and fileName.
     */
    suspend fun downloadAttachment(attachment: AttachmentEntity) {
        return withContext(dispatchers.io()) {
            if (AuthUtils.isOfflineMode || !NetworkUtils.isConnected()) {
                setNetworkError()
                throw NetworkException("ERROR_NETWORK")
            }
            var response: ResponseBody? = null
            try {
                response = downloadFile(attachment.url)
            } catch (e: NetworkException) {
                throw NetworkError(e)
            } catch (e: Exception) {
                onLogEvent(LogType.API_RESPONSE, e.toString())
                setNetworkError()
                throw NetworkError(e)
            }
            if (response != null) {
                val path = writeResponseBodyToDisk(response, attachment.fileName)
                if (path.isNotEmpty()) {
                    attachment.localPath = path
                    attachmentDao.update(attachment)
                    _downloadedAttachment.postValue(attachment)
                }
            } else {
                setNetworkError()
                throw NetworkException("ERROR_NETWORK")
            }
        }
    }

    /**
     * These post with postValue, so they may be called from IO threads.
     */
    fun setSyncError() {
        _errors.postValue(mapOf("server_code" to "ERROR_SYNC"))
    }

    fun setNetworkError() {
        _errors.postValue(mapOf("server_code" to "ERROR_NETWORK"))
    }

    /**
     * Posts the generic network error and then throws with the given message.
     */
    fun setNetworkError(error: String) {
        _errors.postValue(mapOf("server_code" to "ERROR_NETWORK"))
        throw NetworkException(error)
    }

    /**
     * NetworkException carries a short code such as ERROR_NETWORK; NetworkError wraps another
     * exception and keeps its message.
     */
    class NetworkException(message: String) : Exception(message)
    class NetworkError(cause: Throwable) : Exception(cause.message, cause)

    /**
     * Streams body into a file named fileName in the downloads directory, 4096 bytes at a time,
     * posting the total and running sizes. Returns the absolute path only when the stream ended
     * with downloading still enabled and not cancelled; a stop or an IOException returns an empty
     * string.
     */
    fun writeResponseBodyToDisk(body: ResponseBody, fileName: String): String {
        try {
            val futureStudioIconFile: File =
                FilesUtils.createFile(fileName, Environment.DIRECTORY_DOWNLOADS)

            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            try {
                val fileReader = ByteArray(4096)
                var sizeDownloading: Long = 0
                // contentLength is -1 when the response gives no length, and that -1 is posted as
                // the total.
                val sizeTotal: Long = body.contentLength()

                _fileSize.postValue(sizeTotal.toInt())
                _fileSizeDownloaded.postValue(0)

                inputStream = body.byteStream()
                outputStream = FileOutputStream(futureStudioIconFile)
                // The flags are re-checked before each read, so cancelRequest or onCleared stops
                // the copy after at most one more chunk.
                while (downloadEnabled && !downloadCanceled) {
                    val read = inputStream?.read(fileReader)
                    if (read == null || read == -1) {
                        break
                    }
                    outputStream.write(fileReader, 0, read)

                    sizeDownloading += read.toLong()
                    // Progress is posted after every chunk; for example, a 10000-byte body posts
                    // 4096, 8192 and then 10000.
                    _fileSizeDownloaded.postValue(sizeDownloading.toInt())
                    Logger.d(TAG, "file download: $sizeDownloading of $sizeTotal")
                }
                outputStream.flush()
                if (downloadEnabled && !downloadCanceled) {
                    return futureStudioIconFile.absolutePath
                } else {
                    Logger.d(TAG, "file download broken: $sizeDownloading of $sizeTotal")
                }
                return ""
            } catch (e: IOException) {
                return ""
            } finally {
                inputStream?.close()
                outputStream?.close()
                // A stopped download deletes the partial file after both streams are closed; a
                // completed file is kept.
                if (!downloadEnabled || downloadCanceled) {
                    try {
                        futureStudioIconFile.delete()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: IOException) {
            return ""
        }
    }

    /**
     * Executes synchronously on the calling thread, so it must run off the main thread. The call
     * stays in callRequest until execute returns, so cancelRequest can reach it during the
     * transfer.
     */
    fun downloadFile(url: String): ResponseBody {
        callRequest = networkServiceApi.downloadFile(
            fileLink = url
        )
        val response = callRequest!!.execute()
        callRequest = null

        // A failed response posts the parsed error body and HTTP code to errors and throws with
        // the HTTP message.
        if (response.isSuccessful && response.body() != null) {
            return response.body()!!
        } else {
            val error = response.errorBody()
            _errors.postValue(ErrorsParser.parseErrors(error?.string(), response.code()))
            throw NetworkException(response.message())
        }
    }

    /**
     * Blocking call: returns the body on success; otherwise posts the parsed errors and throws.
     */
    fun getObservationFileUploadUrls(request: ObservationFileUploadUrlsRequest): ObservationFileUploadUrlsResponse? {
        val httpResponse = networkServiceApi.getObservationFileUploadUrls(
            request = request
        ).execute()

        if (httpResponse.isSuccessful && httpResponse.body() != null) {
            return httpResponse.body()
        } else {
            val error = httpResponse.errorBody()
            _errors.postValue(ErrorsParser.parseErrors(error?.string(), httpResponse.code()))
            throw SynchronizationRepository.NetworkException(httpResponse.message())
        }
    }

    /**
     * Sets endpoint on UploadModule, then sends the whole file as an application/octet-stream body
     * through uploadServiceApi and reports a status code.
     */
    fun uploadFile(endpoint: String, file: File): Int {
        UploadModule.setEndpoint(endpoint)
        val requestBody = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file)
        val httpResponse = uploadServiceApi.uploadFile(
            file = requestBody
        ).execute()

        // 423 when the storage headers are missing, 412 when the ETag does not match the file's MD5
        return if (httpResponse.headers()["x-amz-request-id"] != null
            && httpResponse.headers()["ETag"] != null
            && httpResponse.headers().values("ETag").isNotEmpty()
        ) {
            // Quotes are stripped from the first ETag value before it is compared with the file's
            // MD5. A match returns the real HTTP code, so any code other than 200 still counts as
            // a failure in uploadMedia.
            if (MD5.checkMD5(
                    httpResponse.headers().values("ETag")[0].replace("\"", ""), file
                )
            ) {
                httpResponse.code()
            } else {
                412
            }
        } else {
            423
        }
    }

    /**
     * Posts the sync request and returns the body; a failed response posts the parsed errors and
     * throws.
     */
    fun syncData(request: SyncDataRequest): SyncDataResponse? {
        val httpResponse = networkServiceApi.syncData(
            request = request
        ).execute()

        if (httpResponse.isSuccessful && httpResponse.body() != null) {
            return httpResponse.body()
        } else {
            val error = httpResponse.errorBody()
            _errors.postValue(ErrorsParser.parseErrors(error?.string(), httpResponse.code()))
            throw SynchronizationRepository.NetworkException(httpResponse.message())
        }
    }

    /**
     * Requires a connection, fetches the server copy of the observation by id and writes it into
     * the local tables through updateObservationInDb with the shared DAOs. A null response or
     * payload writes nothing; any exception is logged and rethrown as NetworkException.
     */
    suspend fun getObservationDetails(id: Int) {
        return withContext(dispatchers.io()) {
            if (AuthUtils.isOfflineMode || !NetworkUtils.isConnected()) {
                setSyncError()
                throw NetworkException("ERROR_NETWORK")
            }
            try {
                getSessionObservationDetails(id)?.payLoad?.let {
                    it.updateObservationInDb(
                        true,
                        database, observationDao, mediaDao,
                        attachmentDao, observationNoteDao, observationParentNoteDao,
                        parentNoteLearnerDao, observationLearnerDao,
                        observationObjectiveDao, observationNextStepObjectiveDao,
                        syncErrorDao, observationTagDao
                    )
                }
            } catch (e: Exception) {
                onLogEvent(LogType.API_RESPONSE, e.toString())
                throw NetworkException("ERROR_NETWORK")
            }
        }
    }

    /**
     * Sends the get-observation-details command with the id as its only payload entry.
     */
    fun getSessionObservationDetails(id: Int): ObservationDetailsResponse? {
        var headers: HashMap<String, Any>? = null
        headers = hashMapOf(
            Pair("id", id)
        )

        val httpResponse = networkServiceApi.getObservationDetails(
            request = CommandExecRequest(
                commandName = "get-observation-details",
                payload = headers
            )
        ).execute()

        if (httpResponse.isSuccessful && httpResponse.body() != null) {
            return httpResponse.body()
        } else {
            val error = httpResponse.errorBody()
            _errors.postValue(ErrorsParser.parseErrors(error?.string(), httpResponse.code()))
            throw NetworkException(httpResponse.message())
        }
    }

    /**
     * TAG labels debug logs; UPLOAD_FILE_ERROR_CODE is the code uploadMedia records when
     * uploadFile throws.
     */
    companion object {
        private const val TAG = "ObservationDetailsRepository"
        private const val UPLOAD_FILE_ERROR_CODE = 526
    }

    /**
     * Disables downloads, so a running writeResponseBodyToDisk loop stops and deletes its partial
     * file. This class never sets the flag back to true.
     */
    fun onCleared() {
        downloadEnabled = false
    }
}
