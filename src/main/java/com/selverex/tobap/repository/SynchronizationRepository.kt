/*
 * Synchronizes locally stored observations and their media files with a server.
 * getUnsyncObservations fills mUnsynchronizedObservations, ordered by pending media bytes, and
 * syncObservation(index) then works on one entry of that list, so the list must be loaded first.
 * For a live observation it requests upload URLs (updateMediaUrls), uploads the files
 * (uploadMedia) and, once every media row is marked synchronized, sends the observation through
 * syncData and applies the server's version and id or stores the returned error. Failures reach
 * observers through the errors LiveData as a map under the "server_code" key, and most are
 * rethrown as ActionError. The in-flight upload call is kept in callRequest so that cancelRequest
 * or onCleared can stop it from another thread.
 */
package com.selverex.tobap.repository

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.R
import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.MD5
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.AttachmentDao
import com.selverex.tobap.db.dao.LogEventDao
import com.selverex.tobap.db.dao.MediaDao
import com.selverex.tobap.db.dao.ObservationDao
import com.selverex.tobap.db.dao.ObservationLearnerDao
import com.selverex.tobap.db.dao.ObservationNextStepObjectiveDao
import com.selverex.tobap.db.dao.ObservationNoteDao
import com.selverex.tobap.db.dao.ObservationObjectiveDao
import com.selverex.tobap.db.dao.ObservationParentNoteDao
import com.selverex.tobap.db.dao.ObservationTagDao
import com.selverex.tobap.db.dao.SyncErrorDao
import com.selverex.tobap.db.dao.UpdateHistoryDao
import com.selverex.tobap.db.entity.MediaEntity
import com.selverex.tobap.db.entity.ObservationEntity
import com.selverex.tobap.db.entity.SyncErrorEntity
import com.selverex.tobap.db.entity.UpdateHistoryEntity
import com.selverex.tobap.db.entity.getSyncDataRequest
import com.selverex.tobap.di.UploadModule
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.text
import com.selverex.tobap.model.request.ObservationFileUploadUrlsRequest
import com.selverex.tobap.model.request.SyncDataRequest
import com.selverex.tobap.model.request.UploadRequestBody
import com.selverex.tobap.model.response.ObservationFileUploadUrlsResponse
import com.selverex.tobap.model.response.SyncDataResponse
import com.selverex.tobap.network.ErrorsParser
import com.selverex.tobap.network.INetworkServiceApi
import com.selverex.tobap.network.IUploadServiceApi
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Call
import java.io.File
import java.util.Date

/**
 * Holds every DAO and both API interfaces it needs; KoinComponent is implemented only so the
 * Context can be injected lazily.
 */
class SynchronizationRepository(
    private val networkServiceApi: INetworkServiceApi,
    private val uploadServiceApi: IUploadServiceApi,
    internal val database: AppDatabase,
    internal val observationDao: ObservationDao,
    internal val attachmentDao: AttachmentDao,
    internal val mediaDao: MediaDao,
    private val observationLearnerDao: ObservationLearnerDao,
    private val observationObjectiveDao: ObservationObjectiveDao,
    private val observationNextStepObjectiveDao: ObservationNextStepObjectiveDao,
    private val observationParentNoteDao: ObservationParentNoteDao,
    private val observationNoteDao: ObservationNoteDao,
    internal val syncErrorDao: SyncErrorDao,
    private val updateHistoryDao: UpdateHistoryDao,
    private val logEventDao: LogEventDao,
    private val observationTagDao: ObservationTagDao,
    internal val dispatchers: DispatcherProvider
) : KoinComponent {

    /**
     * Resolved through Koin on first use; it is read only to get the version-conflict error key
     * from string resources.
     */
    internal val applicationContext: Context by inject()
    /**
     * Receives single-entry maps from setDbError and setNetworkError, or the map
     * ErrorsParser.parseErrors builds for a failed HTTP response; postValue is used so these can
     * be set from the IO dispatcher.
     */
    private val _errors: MutableLiveData<Map<String, String>> = MutableLiveData()
    val errors: LiveData<Map<String, String>>
        get() = _errors

    /**
     * Uses the LiveData value setter, so this must be called on the main thread.
     */
    fun resetErrors() {
        _errors.value = null
    }

    /**
     * Snapshot replaced wholesale by getUnsyncObservations; syncObservation indexes into it, so an
     * index is valid only for the list that was current when it was chosen.
     */
    internal var mUnsynchronizedObservations: List<ObservationEntity> = emptyList()

    val observations: List<ObservationEntity>
        get() = mUnsynchronizedObservations

    /**
     * Handed to each UploadRequestBody, which posts upload progress pairs into it while a file is
     * sent.
     */
    val _uploadProgress: MutableLiveData<Pair<Long, Long>> = MutableLiveData()
    val uploadProgress: LiveData<Pair<Long, Long>>
        get() = _uploadProgress

    @Volatile
    var callRequest: Call<Void>? = null

    /**
     * Cancelling makes the blocking execute in uploadFile throw; uploadMedia catches that per file
     * and treats it as a failed upload.
     */
    fun cancelRequest() {
        try {
            callRequest?.cancel()
            callRequest = null
        } catch (e: java.lang.Exception) {
            Logger.e(e.toString())
        }
    }

    /**
     * ActionError is what callers see; NetworkException marks the offline guards and failed HTTP
     * responses, and is rewrapped without being logged or posted a second time because its error
     * was already posted.
     */
    class ActionError(cause: Throwable) : Exception(cause.message, cause)
    class NetworkException(message: String) : Exception(message)

    /**
     * A database failure posts the "DB" error code and is rethrown as ActionError.
     */
    suspend fun cleanLog() {
        withContext(dispatchers.io()) {
            try {
                logEventDao.cleanLog()
            } catch (e: Exception) {
                setDbError()
                throw ActionError(e)
            }
        }
    }

    /**
     * Picks the parent or regular query, sums calcMediaSize over each observation's unsynchronized
     * media, and sorts ascending, so the smallest pending upload is tried first. Example: totals
     * A=5000, B=0, C=1200 bytes give the order B, C, A; sortBy is stable, so equal totals keep the
     * DAO order.
     */
    suspend fun getUnsyncObservations(isParent: Boolean) {
        withContext(dispatchers.io()) {
            try {
                val observationsWithSize: MutableList<Pair<ObservationEntity, Long>> = java.util.ArrayList()
                val observationsEntity = if (isParent) {
                    observationDao.getUnsynchronizedForParent()
                } else {
                    observationDao.getUnsynchronized()
                }
                for (entity in observationsEntity) {
                    var allSize: Long = 0
                    for (mediaEntity in mediaDao.getAllUnsync(entity.id)) {
                        allSize += calcMediaSize(mediaEntity)
                    }
                    observationsWithSize.add(Pair(entity, allSize))
                }
                if (observationsWithSize.size > 1) {
                    observationsWithSize.sortBy { it.second }
                }
                mUnsynchronizedObservations = observationsWithSize.map { it.first }
            } catch (e: java.lang.Exception) {
                setDbError()
                throw ActionError(e)
            }
        }

    }

    /**
     * Adds up to four file lengths: the current file and thumbnail unless isSynchronized, and the
     * initial file and thumbnail unless isInitialSynchronized. Example: an unsynchronized
     * 2000-byte file with a 100-byte thumbnail and an already synchronized initial pair gives
     * 2100. A missing file adds 0, and an exception leaves the sum reached so far.
     */
    fun calcMediaSize(mediaObj: MediaEntity): Long {
        var size: Long = 0
        try {
            if (!mediaObj.isSynchronized) {
                if (mediaObj.localPath.isNotEmpty()) {
                    try {
                        size += File(mediaObj.localPath).length()
                    } catch (fileEx: java.lang.Exception) {
                    }
                }
                if (mediaObj.localThumbnail.isNotEmpty()) {
                    try {
                        size += File(mediaObj.localThumbnail).length()
                    } catch (fileEx: java.lang.Exception) {
                    }
                }
            }
            if (!mediaObj.isInitialSynchronized) {
                if (mediaObj.initialLocalPath.isNotEmpty()) {
                    try {
                        size += File(mediaObj.initialLocalPath).length()
                    } catch (fileEx: java.lang.Exception) {
                    }
                }
                if (mediaObj.initialLocalThumbnail.isNotEmpty()) {
                    size += File(mediaObj.initialLocalThumbnail).length()
                }
            }

        } catch (fileEx: java.lang.Exception) {
        }
        return size
    }

    /**
     * The offline guard throws NetworkException before the try, so that case propagates unwrapped
     * to the caller. Deleted observations send no request at all.
     */
    suspend fun updateMediaUrls(observation: ObservationEntity) {
        if (AuthUtils.isOfflineMode || !NetworkUtils.isConnected()) {
            setNetworkError()
            throw NetworkException("ERROR_NETWORK")
        }
        try {
            val request = ObservationFileUploadUrlsRequest()
            val unsynchronizedMedia = mutableListOf<MediaEntity>()
            if (!observation.isDeleted) {
                // One payload per call, scoped to the observation's school, listing every media
                // row that has no upload URL yet.
                val payload = ObservationFileUploadUrlsRequest.Payload(schoolId = observation.schoolId)
                val unsyncMedia = mediaDao.getAllUnsyncWithoutUrl(observation.id)
                for (i in unsyncMedia) {
                    unsynchronizedMedia.add(i)
                    // replace is the inverse of isNeedDuplicate, and a thumbnail URL is asked for
                    // only when a local thumbnail exists.
                    val fileDescription = ObservationFileUploadUrlsRequest.FileDescription(
                        filename = i.localPath.substringAfterLast('/'),
                        replace = !i.isNeedDuplicate,
                        includeThumbnailUrl = i.localThumbnail.isNotEmpty()
                    )
                    payload.fileDescriptions.add(fileDescription)
                    // The initial file is listed only when it exists locally and has no URL yet,
                    // so a media row can add one or two descriptions.
                    if (i.initialLocalPath.isNotEmpty() && i.initialExternalPath.isEmpty()) {
                        val fileInitialDescription = ObservationFileUploadUrlsRequest.FileDescription(
                            filename = i.initialLocalPath.substringAfterLast('/'),
                            replace = !i.isNeedDuplicate,
                            includeThumbnailUrl = i.initialLocalThumbnail.isNotEmpty()
                        )
                        payload.fileDescriptions.add(fileInitialDescription)
                    }
                }
                // An empty description list leaves request.payload empty, which skips the network
                // call.
                if (payload.fileDescriptions.isNotEmpty()) {
                    request.payload.add(payload)
                }
            }
            if (request.payload.isNotEmpty()) {
                val response = getObservationFileUploadUrls(request)

                // A null response or payload updates nothing and raises no error.
                response?.payload?.let { urlPayloads ->
                    for (payload in urlPayloads) {
                        // Matching is by file name alone, so every media row whose current file
                        // name equals sourceFilename receives the same URL, thumbnail URL, replace
                        // flag and target name.
                        var unsyncEntities =
                            unsynchronizedMedia.filter { it.localPath.substringAfterLast('/') == payload.sourceFilename }
                        if (unsyncEntities.isNotEmpty()) {
                            for (entity in unsyncEntities) {
                                payload.uploadUrl?.let { entity.externalPath = it }
                                payload.uploadThUrl?.let { entity.externalThumbnail = it }
                                payload.replace?.let {
                                    entity.isNeedDuplicate = !it
                                }
                                payload.targetFilename?.let {
                                    entity.targetFilename = it
                                }
                                mediaDao.update(entity)
                            }
                        } else {
                            // When no current file matches, the name is looked up among the
                            // initial files and the result is written to the initial fields
                            // instead.
                            unsyncEntities =
                                unsynchronizedMedia.filter { it.initialLocalPath.substringAfterLast('/') == payload.sourceFilename }
                            for (entity in unsyncEntities) {
                                payload.uploadUrl?.let { entity.initialExternalPath = it }
                                payload.uploadThUrl?.let { entity.initialExternalThumbnail = it }
                                payload.replace?.let {
                                    entity.isNeedDuplicate = !it
                                }
                                payload.targetFilename?.let {
                                    entity.initialFilename = it
                                }
                                mediaDao.update(entity)
                            }
                        }
                    }
                }
            }
        } catch (e: NetworkException) {
            // NetworkException from getObservationFileUploadUrls already posted the parsed server
            // errors; any other exception is logged and posts ERROR_NETWORK.
            throw  ActionError(e)
        } catch (exc: Exception) {
            Logger.logEventSuspendable(
                LogType.API_RESPONSE,
                "${LogType.API_RESPONSE.text()} (message: $exc)", Date(), dispatchers.io()
            )
            setNetworkError()
            throw  ActionError(exc)
        }

    }

    /**
     * For each media row that has a URL, the current pair (thumbnail, then main file) and the
     * initial pair are uploaded separately. responseCode is reset to 200 before each pair, so a
     * pair with no local files counts as success. Each pair's result is saved with its own
     * mediaDao.update, so a success on one pair is kept even if the other fails.
     */
    suspend fun uploadMedia(observation: ObservationEntity) {
        if (AuthUtils.isOfflineMode || !NetworkUtils.isConnected()) {
            setNetworkError()
            throw NetworkException("ERROR_NETWORK")
        }
        try {
            val unsynchronized = mediaDao.getAllUnsyncWithUrl(observation.id)
            var responseCode = 200
            for (i in unsynchronized) {
                if (!i.isSynchronized) {
                    responseCode = 200
                    if (i.localThumbnail.isNotEmpty()) {
                        try {
                            val path = Uri.parse(i.localThumbnail).path ?: i.localThumbnail
                            val thumbnailFile = File(path)
                            responseCode = uploadFile(i.externalThumbnail, thumbnailFile)
                        } catch (e: Exception) {
                            Logger.logEventSuspendable(
                                LogType.API_RESPONSE,
                                "${LogType.API_RESPONSE.text()} (message: $e)", Date(), dispatchers.io()
                            )
                            // Any thrown exception is turned into a non-200 code, which skips the
                            // main file and clears the URLs below.
                            responseCode = ErrorsParser.SERVER_CODE_ERROR_526
                        }
                    }
                    // The main file goes up only after its thumbnail, if any, returned 200.
                    if (responseCode == 200 && i.localPath.isNotEmpty()) {
                        try {
                            val path = Uri.parse(i.localPath).path ?: i.localPath
                            val pictureFile = File(path)
                            responseCode = uploadFile(i.externalPath, pictureFile)
                        } catch (e: Exception) {
                            Logger.logEventSuspendable(
                                LogType.API_RESPONSE,
                                "${LogType.API_RESPONSE.text()} (message: $e)", Date(), dispatchers.io()
                            )
                            responseCode = ErrorsParser.SERVER_CODE_ERROR_526
                        }
                    }
                    // On failure the external URLs and target name are cleared, so the row no
                    // longer carries the URL that failed. Example: a thumbnail check that returns
                    // 412 skips the main file and empties all three fields.
                    if (responseCode == 200) {
                        i.isSynchronized = true
                    } else {
                        i.externalPath = ""
                        i.externalThumbnail = ""
                        i.targetFilename = ""
                    }
                    mediaDao.update(i)
                }
                // Same sequence for the initial pair, writing isInitialSynchronized and the
                // initial URL fields.
                if (!i.isInitialSynchronized) {
                    responseCode = 200
                    if (i.initialLocalThumbnail.isNotEmpty()) {
                        try {
                            val path =
                                Uri.parse(i.initialLocalThumbnail).path ?: i.initialLocalThumbnail
                            val thumbnailFile = File(path)
                            responseCode = uploadFile(i.initialExternalThumbnail, thumbnailFile)
                        } catch (e: Exception) {
                            Logger.logEventSuspendable(
                                LogType.API_RESPONSE,
                                "${LogType.API_RESPONSE.text()} (message: $e)", Date(), dispatchers.io()
                            )
                            responseCode = ErrorsParser.SERVER_CODE_ERROR_526
                        }
                    }
                    if (responseCode == 200 && i.initialLocalPath.isNotEmpty()) {
                        try {
                            val path = Uri.parse(i.initialLocalPath).path ?: i.initialLocalPath
                            val originFile = File(path)
                            responseCode = uploadFile(i.initialExternalPath, originFile)
                        } catch (e: Exception) {
                            Logger.logEventSuspendable(
                                LogType.API_RESPONSE,
                                "${LogType.API_RESPONSE.text()} (message: $e)", Date(), dispatchers.io()
                            )
                            responseCode = ErrorsParser.SERVER_CODE_ERROR_526
                        }
                    }
                    if (responseCode == 200) {
                        i.isInitialSynchronized = true
                    } else {
                        i.initialExternalPath = ""
                        i.initialExternalThumbnail = ""
                        i.initialFilename = ""
                    }
                    mediaDao.update(i)
                }
            }
        } catch (e: OutOfMemoryError) {
            // An OutOfMemoryError is only printed and the method returns normally; syncObservation
            // then finds media still unsynchronized and returns without sending the observation.
            e.printStackTrace()
        } catch (e: NetworkException) {
            throw  ActionError(e)
        } catch (exc: Exception) {
            Logger.logEventSuspendable(
                LogType.API_RESPONSE,
                "${LogType.API_RESPONSE.text()} (message: $exc)", Date(), dispatchers.io()
            )
            setNetworkError()
            throw  ActionError(exc)
        }
    }

    /**
     * An index outside mUnsynchronizedObservations throws inside the try and ends as a logged
     * network error plus ActionError.
     */
    suspend fun syncObservation(index: Int) {
        withContext(dispatchers.io()) {

            try {
                val observationId = mUnsynchronizedObservations[index].id
                val observation = observationDao.getByIdOverallIncludeDeleted(observationId)
                if (observation != null) {
                    // A deleted observation first has its files removed; if serverId is below 1,
                    // the server never knew it, so it is deleted locally and nothing is sent.
                    if (observation.observation.isDeleted) {
                        removeObservationFiles(observationId)
                        if (observation.observation.serverId < 1) {
                            deleteObservation(observation.observation.id)
                            return@withContext
                        } else {
                            // For a deleted observation known to the server, the media and
                            // attachment rows are deleted and the in-memory lists emptied; a
                            // failed delete is only printed.
                            try {
                                try {
                                    mediaDao.deleteByObservationId(observationId)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } finally {
                                observation.mediaList = emptyList()
                            }
                            try {
                                try {
                                    attachmentDao.deleteByObservationId(observationId)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } finally {
                                observation.attachmentList = emptyList()
                            }
                        }
                    } else {
                        // A live observation gets upload URLs and then uploads, using the entity
                        // from the list rather than the one just loaded.
                        updateMediaUrls(mUnsynchronizedObservations[index])
                        uploadMedia(mUnsynchronizedObservations[index])
                    }
                }

                // Reload the observation after the media sync
                val realObservation = observationDao.getByIdOverallIncludeDeleted(observationId)
                if (realObservation != null) {
                    // The observation is sent only once every media row is synchronized on both
                    // pairs; otherwise it stays pending for a later pass. A deleted observation
                    // whose media rows were removed has an empty list, and all() on an empty list
                    // is true, so it goes on to be sent.
                    if (!realObservation.mediaList.all { it.isSynchronized && it.isInitialSynchronized }) {
                        return@withContext
                    }
                    // Checked again here because the deleted path reaches this point without any
                    // earlier network check.
                    if (AuthUtils.isOfflineMode || !NetworkUtils.isConnected()) {
                        setNetworkError()
                        throw NetworkException("ERROR_NETWORK")
                    }
                    // Exactly one payload, built from the reloaded observation and wrapped with
                    // the false flag.
                    val loadRequest = realObservation.getSyncDataRequest()
                    val payloadList = listOf(SyncDataRequest.Payload(false, loadRequest))
                    val data = SyncDataRequest(payloads = payloadList)
                    val response = syncData(data)
                    if (response != null && response.payload != null) {
                        for (observationResponse in response.payload) {
                            // Stored sync errors for the observation are cleared before each
                            // response entry is applied, so only the latest result remains.
                            syncErrorDao.deleteByObservationId(observationId)
                            val errors = observationResponse.errors
                            if (errors == null || errors.isEmpty()) {

                                // A clean result for a deleted observation removes it locally;
                                // otherwise the server version and id are written in one
                                // transaction.
                                if (realObservation.observation.isDeleted) {
                                    deleteObservation(realObservation.observation.id)
                                } else {
                                    observationResponse.data?.let {
                                        database.runInTransaction {
                                            observationDao.getById(observationId)?.let { o ->

                                                it.version?.let { v -> o.version = v }
                                                it.id?.let { id -> o.serverId = id }
                                                // Marked synchronized only if updatedDate still
                                                // equals the value read before sending. Example: if
                                                // the user edits the observation while it is
                                                // uploading, the dates differ, the new version and
                                                // id are saved, and the row stays pending for the
                                                // next pass.
                                                if (realObservation.observation.updatedDate == o.updatedDate) {
                                                    o.isSynchronized = true
                                                }
                                                observationDao.update(o)
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (errors.isNotEmpty()) {
                                    Logger.logObservationError(
                                        observationResponse.status,
                                        errors
                                    )

                                    // Only the first error is examined. A version conflict in
                                    // which the server reports the record deleted, while it is
                                    // also deleted locally, is settled by deleting the local copy.
                                    if (errors[0].key ==
                                        applicationContext.getString(R.string.error_type_validation_version_conflict)
                                        && errors[0].errorData?.isDeleted == true
                                        && realObservation.observation.isDeleted
                                    ) {
                                        deleteObservation(realObservation.observation.id)
                                    } else {
                                        // Any other version conflict takes the server's id and
                                        // sets isSynchronizationAllowed to false in one
                                        // transaction, then still records the error below.
                                        if (errors[0].key ==
                                            applicationContext.getString(R.string.error_type_validation_version_conflict)
                                        ) {
                                            database.runInTransaction {

                                                (errors[0].errorData?.id)?.let {
                                                    observationDao.getById(observationId)
                                                        ?.let { observationEntity ->
                                                            if (observationEntity.serverId != it) {
                                                                observationEntity.serverId = it
                                                            }
                                                            observationEntity.isSynchronizationAllowed =
                                                                false
                                                            observationDao.update(observationEntity)
                                                        }
                                                }
                                            }
                                        }
                                        // Stores the first error's key, its errorData serialized
                                        // by Gson, and its message, with empty strings for null
                                        // key or message.
                                        val errorsList = ArrayList<SyncErrorEntity>()
                                        errorsList.add(
                                            SyncErrorEntity(
                                                observationId = observationId,
                                                type = errors[0].key
                                                    ?: "",
                                                message = Gson().toJson(
                                                    errors[0].errorData
                                                ),
                                                errorMessage = errors[0].errorMessage
                                                    ?: ""
                                            )
                                        )
                                        if (errorsList.isNotEmpty()) {
                                            syncErrorDao.insertAll(errorsList)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: NetworkException) {
                // NetworkException is only rewrapped because its error was already posted;
                // anything else is logged as an API response event and posts ERROR_NETWORK.
                throw  ActionError(e)
            } catch (exc: Exception) {
                Logger.logEventSuspendable(
                    LogType.API_RESPONSE,
                    "${LogType.API_RESPONSE.text()} (message: $exc)", Date(), dispatchers.io()
                )
                setNetworkError()
                throw  ActionError(exc)
            }
        }
    }

    /**
     * Builds a new DeleteObservationUseCase on each call from the same database and DAOs and
     * delegates the removal to removeObservationInTransaction.
     */
    fun deleteObservation(observationId: Long) {
        DeleteObservationUseCase(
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
        ).removeObservationInTransaction(observationId)
    }

    /**
     * Same construction, delegating to removeFiles; syncObservation calls it before any row
     * deletion for deleted observations.
     */
    private fun removeObservationFiles(observationId: Long) {
        DeleteObservationUseCase(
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
        ).removeFiles(observationId)
    }

    /**
     * Posts {"server_code": "DB"}; postValue lets it be called from the IO dispatcher.
     */
    fun setDbError() {
        val mutExtra = mutableMapOf<String, String>()
        mutExtra["server_code"] = "DB"
        _errors.postValue(mutExtra)
    }

    /**
     * Posts {"server_code": "ERROR_NETWORK"}, the same code the offline guards use.
     */
    internal fun setNetworkError() {
        val mutExtra = mutableMapOf<String, String>()
        mutExtra["server_code"] = "ERROR_NETWORK"
        _errors.postValue(mutExtra)
    }

    /**
     * Runs the call blocking on the caller's thread. A non-success status or a null body posts the
     * parsed error body and status, then throws NetworkException carrying the HTTP message.
     */
    private fun getObservationFileUploadUrls(request: ObservationFileUploadUrlsRequest): ObservationFileUploadUrlsResponse? {
        val requestCall = networkServiceApi.getObservationFileUploadUrls(request)
        val response = requestCall.execute()
        if (response.isSuccessful && response.body() != null) {
            return response.body()
        } else {
            _errors.postValue(
                ErrorsParser.parseErrors(
                    response.errorBody()?.string(),
                    response.code()
                )
            )
            throw  NetworkException(response.message())
        }
    }

    /**
     * The endpoint is set on UploadModule before uploadServiceApi.uploadFile builds the call, so
     * this order must be kept.
     */
    private fun uploadFile(endpoint: String?, file: File): Int {
        UploadModule.setEndpoint(endpoint)
        val requestBody =
            UploadRequestBody(file, "application/octet-stream", _uploadProgress)
        val callRequest = uploadServiceApi.uploadFile(requestBody)
        // Kept while execute blocks so that cancelRequest can reach the call, and cleared once it
        // returns.
        this.callRequest = callRequest
        val response = callRequest.execute()
        this.callRequest = null
        // Returns 423 when the response lacks the x-amz-request-id or ETag header. Otherwise the
        // first ETag, with its quotes stripped (for example "\"abc\"" becomes "abc"), is checked
        // against the MD5 of the local file: a match returns the HTTP code, a mismatch returns
        // 412. uploadMedia counts only 200 as success.
        var hashResult: Int
        if (response.headers()["x-amz-request-id"] == null || response.headers()["ETag"] == null || response.headers()
                .values("ETag").isEmpty()
        ) {
            hashResult = 423
        } else {
            val hash = response.headers().values("ETag")[0]
            hashResult = if (MD5.checkMD5(hash.replace("\"", ""), file)) {
                response.code()
            } else {
                412
            }
        }
        return hashResult
    }

    /**
     * Same pattern as getObservationFileUploadUrls: blocking execute, parsed errors posted and
     * NetworkException thrown when the response fails or has no body.
     */
    private fun syncData(request: SyncDataRequest): SyncDataResponse? {
        val requestCall = networkServiceApi.syncData(request)
        val response = requestCall.execute()
        if (response.isSuccessful && response.body() != null) {
            return response.body()
        } else {
            _errors.postValue(
                ErrorsParser.parseErrors(
                    response.errorBody()?.string(),
                    response.code()
                )
            )
            throw  NetworkException(response.message())
        }
    }

    /**
     * When checkIfExists returns 0, one entry with the fixed appVersion string and the current
     * date is inserted. Failures are only printed.
     */
    suspend fun checkUpdateHistory() {
        withContext(dispatchers.io()) {
            try {
                val c = updateHistoryDao.checkIfExists()
                if (c == 0) {
                    updateHistoryDao.insert(UpdateHistoryEntity(appVersion = "1.0.7", date = Date()))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Cancels any in-flight upload; unlike cancelRequest it leaves callRequest set and does not
     * catch exceptions.
     */
    fun onCleared() {
        callRequest?.cancel()
    }
}
