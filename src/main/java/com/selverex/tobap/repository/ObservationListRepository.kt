/*
 * Keeps the local observation tables in step with the server. It fetches filtered pages of
 * observations and lists of server-deleted ids with blocking Retrofit calls, then merges them into
 * Room. A page flows from updateObservationList through getObservations and
 * buildGetObservationsRequest into updateObservationsInDb, which sends each item either to
 * createObservation or to updateObservation. updateObservation diffs media and attachments and
 * replaces the relation rows. Deletions flow from deleteObservations() through
 * getObservationsToDelete into deleteObservations(response), which removes files and rows and
 * stores the new timestamp. Results reach the UI only through LiveData fields posted from
 * background threads, while AuthUtils state decides parent or organisation scope and offline
 * behaviour.
 */
package com.selverex.tobap.repository

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.AppExecutors
import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.CommonUtils
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.common.utility.updateWithServerData
import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.AttachmentDao
import com.selverex.tobap.db.dao.MediaDao
import com.selverex.tobap.db.dao.ObservationDao
import com.selverex.tobap.db.dao.ObservationLearnerDao
import com.selverex.tobap.db.dao.ObservationNextStepObjectiveDao
import com.selverex.tobap.db.dao.ObservationNoteDao
import com.selverex.tobap.db.dao.ObservationObjectiveDao
import com.selverex.tobap.db.dao.ObservationParentNoteDao
import com.selverex.tobap.db.dao.ObservationTagDao
import com.selverex.tobap.db.dao.ParentNoteLearnerDao
import com.selverex.tobap.db.dao.SchoolNoteDao
import com.selverex.tobap.db.dao.SynchronizationDao
import com.selverex.tobap.db.entity.AttachmentEntity
import com.selverex.tobap.db.entity.MediaEntity
import com.selverex.tobap.db.entity.ObservationLearnerEntity
import com.selverex.tobap.db.entity.ObservationNextStepObjectiveEntity
import com.selverex.tobap.db.entity.ObservationNoteEntity
import com.selverex.tobap.db.entity.ObservationObjectiveEntity
import com.selverex.tobap.db.entity.ObservationOverall
import com.selverex.tobap.db.entity.ObservationParentNoteEntity
import com.selverex.tobap.db.entity.ObservationTagEntity
import com.selverex.tobap.db.entity.ParentNoteLearnerEntity
import com.selverex.tobap.db.entity.SchoolNoteEntity
import com.selverex.tobap.db.entity.defaultObservationEntity
import com.selverex.tobap.db.entity.deleteInitialFiles
import com.selverex.tobap.db.entity.deleteLocalFiles
import com.selverex.tobap.model.domain.AttachmentType
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.MediaTypes
import com.selverex.tobap.model.domain.NoteType
import com.selverex.tobap.model.domain.text
import com.selverex.tobap.model.request.CommandServiceRequest
import com.selverex.tobap.model.request.DeletedObservationsRequest
import com.selverex.tobap.model.request.Filter
import com.selverex.tobap.model.request.GenerateLearnerObservationReportRequest
import com.selverex.tobap.model.request.Payload
import com.selverex.tobap.model.request.QueryOptions
import com.selverex.tobap.model.response.DeletedObjectsResponse
import com.selverex.tobap.model.response.ObservationsResponse
import com.selverex.tobap.model.response.ObservationsResponse.Attachment
import com.selverex.tobap.model.response.ObservationsResponse.ObservationMediaFile
import com.selverex.tobap.model.response.ObservationsResponse.PayloadList
import com.selverex.tobap.network.ErrorsParser
import com.selverex.tobap.network.INetworkServiceApi
import java.io.IOException
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.withContext

/**
 * The callback-style methods queue their work on appExecutors.networkIO(), and the suspend methods
 * switch to dispatchers.io(). Merges that touch several tables for one server item are wrapped in
 * database.runInTransaction, so they commit or roll back together.
 */
class ObservationListRepository(
    private val networkServiceApi: INetworkServiceApi,
    private val observationDao: ObservationDao,
    private val attachmentDao: AttachmentDao,
    private val mediaDao: MediaDao,
    private val observationNoteDao: ObservationNoteDao,
    private val observationLearnerDao: ObservationLearnerDao,
    private val observationObjectiveDao: ObservationObjectiveDao,
    private val observationNextStepObjectiveDao: ObservationNextStepObjectiveDao,
    private val observationParentNoteDao: ObservationParentNoteDao,
    private val parentNoteLearnerDao: ParentNoteLearnerDao,
    private val synchronizationDao: SynchronizationDao,
    private val schoolNoteDao: SchoolNoteDao,
    private val observationTagDao: ObservationTagDao,
    private val database: AppDatabase,
    private val appExecutors: AppExecutors,
    private val dispatchers: DispatcherProvider
) {

    companion object {
        /**
         * Sent as itemsPerPage in every request built by buildGetObservationsRequest, next to
         * whatever page number the caller passes to updateObservationList.
         */
        const val PAGE_SIZE = 30

        private const val TAG = "ObservationListRepository"
    }

    /**
     * Written only by checkIfAllSync. It holds true when none of the checked observations is both
     * unsynchronized and not deleted, and it is reset to null by clearSelectedSync.
     */
    val _isAllSelectedObservationsSync = MutableLiveData<Boolean>()
    val isAllSelectedObservationsSync: LiveData<Boolean> get() = _isAllSelectedObservationsSync
    fun clearSelectedSync() {
        // Uses setValue rather than postValue, so the LiveData rule applies: this must be called
        // on the main thread, unlike the background postValue calls elsewhere in this class.
        _isAllSelectedObservationsSync.value = null
    }

    /**
     * Error map for the UI. setNetworkError posts a single "server_code" entry, and failed HTTP
     * responses post whatever ErrorsParser.parseErrors builds from the error body and status code.
     */
    val _errors = MutableLiveData<Map<String, String>>()
    val errors: LiveData<Map<String, String>> get() = _errors
    fun clearErrors() {
        // setValue again, so this must be called from the main thread.
        _errors.value = null
    }

    /**
     * Filled only by getOrgTeacherNotes and cleared to null by clearOrgTeacherNotes.
     */
    val _orgTeacherNotes = MutableLiveData<List<SchoolNoteEntity>>()
    val orgTeacherNotes: LiveData<List<SchoolNoteEntity>> get() = _orgTeacherNotes
    fun clearOrgTeacherNotes() {
        _orgTeacherNotes.value = null
    }
    /**
     * Parent accounts read teacher-type notes by their own user id, and every other account reads
     * them by organisation id. The query runs on the io dispatcher and the result is posted, so
     * callers observe orgTeacherNotes instead of receiving a return value.
     */
    suspend fun getOrgTeacherNotes() {
        withContext(dispatchers.io()) {
            val teacherNotes = if(AuthUtils.isParent) schoolNoteDao.getAllByTypeForParent(NoteType.TEACHER.type, AuthUtils.userId)
            else schoolNoteDao.getAllByType(NoteType.TEACHER.type, AuthUtils.orgId)
            // postValue is required because this line runs on an io dispatcher thread, not the
            // main thread.
            _orgTeacherNotes.postValue(teacherNotes)
        }
    }

    /**
     * The call itself only queues a runnable on the network executor and returns at once. Offline
     * mode or a missing connection posts the network error without any request. Any exception from
     * the fetch, including IOException from the blocking call, also ends in setNetworkError, and
     * nothing local is deleted.
     */
    @WorkerThread
    fun deleteObservations() {
        appExecutors.networkIO().execute(Runnable {
            if (!AuthUtils.isOfflineMode && NetworkUtils.isConnected()) {
                var response: DeletedObjectsResponse? = null
                try {
                    response = getObservationsToDelete()
                } catch (e: NetworkException) {
                    setNetworkError()
                } catch (e: Exception) {
                    setNetworkError()
                }
                // response stays null after any caught failure. The local delete step and the
                // timestamp update are then both skipped, so the stored deletion sync time is
                // unchanged.
                if (response != null) {
                    Logger.d(TAG, "get Observations to delete.")
                    deleteObservations(response)
                }
            } else {
                setNetworkError()
            }
        })
    }

    /**
     * Fetches one page with the given filters on the network executor, merges it into the
     * database, and then calls dbUpdated on that executor thread with whether any row was newly
     * created. dbUpdated is not called at all when the device is offline or the request throws.
     * Callers only learn of those cases through errors.
     */
    @WorkerThread
    fun updateObservationList(
        dateFrom: Date?,
        dateTo: Date?,
        observers: List<Int>?,
        framework: Int?,
        category: Int?,
        levels: List<Int>?,
        groups: List<Int>?,
        learners: List<Int>?,
        learnerTags: List<String>?,
        observationTags: List<String>?,
        page: Int,
        dbUpdated: (hasNewItem: Boolean) -> Unit
    ) {
        appExecutors.networkIO().execute(Runnable {
            if (!AuthUtils.isOfflineMode && NetworkUtils.isConnected()) {
                var observations: ObservationsResponse? = null
                try {
                    observations = getObservations(
                        dateFrom,
                        dateTo,
                        observers,
                        framework,
                        category,
                        levels,
                        groups,
                        learners,
                        learnerTags,
                        observationTags,
                        page
                    )
                } catch (e: NetworkException) {
                    setNetworkError()
                } catch (e: Exception) {
                    setNetworkError()
                }
                if (observations != null) {
                    // itemsLoaded is null when the payload or its list is missing. It is used only
                    // for the log line.
                    val itemsLoaded = observations.payLoad?.list?.size
                    Logger.d(TAG, "updateObservationList. itemsLoaded = $itemsLoaded")
                    // A null list makes updateObservationsInDb return false, so dbUpdated still
                    // runs and reports no new items.
                    val hasNewItem = updateObservationsInDb(observations.payLoad?.list)
                    dbUpdated(hasNewItem)
                }
            } else {
                setNetworkError()
            }
        })
    }

    /**
     * postValue makes this callable from any thread. It replaces the whole error map with one
     * entry instead of merging into earlier errors.
     */
    @WorkerThread
    fun setNetworkError() {
        _errors.postValue(mapOf("server_code" to "ERROR_NETWORK"))
    }

    /**
     * Runs the request with execute(), which blocks the calling thread until the response arrives,
     * so it must stay off the main thread. On a non-2xx status or an empty body it posts the
     * parsed error map first and then throws NetworkException with the HTTP message. IOException
     * from the transport propagates unchanged.
     */
    @WorkerThread
    @Throws(NetworkException::class, IOException::class)
    fun getObservations(
        dateFrom: Date?,
        dateTo: Date?,
        observers: List<Int>?,
        framework: Int?,
        category: Int?,
        levels: List<Int>?,
        groups: List<Int>?,
        learners: List<Int>?,
        learnerTags: List<String>?,
        observationTags: List<String>?,
        page: Int
    ): ObservationsResponse {
        val commandServiceRequest =
            buildGetObservationsRequest(
                dateFrom,
                dateTo,
                observers,
                framework,
                category,
                levels,
                groups,
                learners,
                learnerTags,
                observationTags,
                page
            )
        val response = networkServiceApi.getObservation(commandServiceRequest).execute()
        return if (response.isSuccessful && response.body() != null) {
            response.body()!!
        } else {
            // For a 2xx response with a null body, errorBody() is null, so parseErrors receives a
            // null string together with the success status code.
            _errors.postValue(ErrorsParser.parseErrors(response.errorBody()?.string(), response.code()))
            throw NetworkException(response.message())
        }
    }

    /**
     * Reads the last deletion sync time from the parent synchronization row for parent accounts,
     * or from the organisation row otherwise. With no row, or a row without a stored time, the
     * value stays empty. The value is sent in the request payload, and the call blocks and fails
     * in the same way as getObservations.
     */
    @Throws(NetworkException::class, IOException::class)
    fun getObservationsToDelete(): DeletedObjectsResponse {
        var deletedObservationsLastUpdateTime = ""
        if (AuthUtils.isParent) {
            val synchronization = synchronizationDao.getSynchronizationParent()
            if (synchronization != null && synchronization.deletedObservationsLastUpdateTime != null) {
                deletedObservationsLastUpdateTime = synchronization.deletedObservationsLastUpdateTime
            }
        } else {
            val synchronization = synchronizationDao.getSynchronization()
            if (synchronization != null && synchronization.deletedObservationsLastUpdateTime != null) {
                deletedObservationsLastUpdateTime = synchronization.deletedObservationsLastUpdateTime
            }
        }
        val request = DeletedObservationsRequest()
        // Exactly one RequiredObjectChanges, built with its default constructor, goes into the
        // payload list.
        val requiredObjectChanges = DeletedObservationsRequest.RequiredObjectChanges()
        request.payload = DeletedObservationsRequest.Payload(
            deletedObservationsLastUpdateTime,
            listOf(requiredObjectChanges)
        )
        val response = networkServiceApi.deletedObservations(request).execute()
        return if (response.isSuccessful && response.body() != null) {
            response.body()!!
        } else {
            _errors.postValue(ErrorsParser.parseErrors(response.errorBody()?.string(), response.code()))
            throw NetworkException(response.message())
        }
    }

    /**
     * Each server item gets its own transaction. If one item throws, only that item is rolled
     * back, the exception escapes to the caller, and items merged earlier stay committed. The
     * return value is true when at least one item was created rather than updated.
     */
    fun updateObservationsInDb(observations: Array<PayloadList>?): Boolean {
        var newItemAdded = false
        if (observations != null) {
            for (item in observations) {
                database.runInTransaction {
                    // The lookup uses both the server id and the device sync id. A count of 0
                    // means no local row matches, so a new row is created. Any other count takes
                    // the update path.
                    val checkResult = observationDao.checkIfExistsByServerIdIncludeDeleted(
                        item.Id,
                        item.deviceSyncId.orEmpty()
                    )
                    if (checkResult == 0) {
                        createObservation(item)
                        // One creation is enough to set the flag. For example, a page of 30 with
                        // 29 updates and 1 new item returns true.
                        newItemAdded = true
                    } else {
                        updateObservation(item)
                    }
                }
            }
        }
        return newItemAdded
    }

    /**
     * Starts from defaultObservationEntity, copies the server fields onto it, and inserts it to
     * obtain the local row id. Every child row is then inserted under that id. This runs inside
     * the per-item transaction opened by updateObservationsInDb, so a failed child insert also
     * drops the observation row.
     */
    fun createObservation(item: PayloadList) {
        val observation = defaultObservationEntity.apply {
            createdById = item.creatorId
            updatedById = item.updatedById
            experienceDate = item.experienceDate
            createdDate = item.created
            updatedDate = item.updated
            lastUpdateUserName = item.updatedByName.orEmpty()
            creatorName = item.createdByName.orEmpty()
            serverId = item.Id
            // The merge finds this row again by server id and sync id.
            synchId = item.deviceSyncId.orEmpty()
            version = item.version
            // Rows built from server data start as synchronized and carry the server's version.
            // updateObservation later compares this version with incoming data.
            isSynchronized = true
            isDraft = item.isDraft
            isParentShare = item.isParentShare
            isParentShareReleased = item.isParentShareReleased
            parentSubmissionStatus = item.parentSubmissionStatus
            status = item.status
            creatorDevice = item.sourceDevice.orEmpty()
            // These fallbacks read createdById and creatorName, which were assigned a few lines
            // above in the same apply block. Moving these two lines above those assignments would
            // change what they fall back to.
            observedById = item.observedById ?: createdById
            observedByName = item.observedByName ?: creatorName
            // Parent accounts own the row through parentId as well. Both carry sourceOrgId, which
            // the merge's lookups match to find the row again.
            if (AuthUtils.isParent) parentId = AuthUtils.userId
            sourceOrgId = AuthUtils.orgId
            schoolId = item.schoolId
        }
        Logger.d(TAG, "createObservation. observationDao.insert")
        // The generated row id becomes observationId for attachments, media, notes, learners,
        // objectives and tags. This insert must therefore come before every child insert.
        val observationId = observationDao.insert(observation)
        // An empty server list is mapped to null, so insertAll is skipped for both null and empty
        // lists.
        val attachmentEntities = item.attachments?.let {
            if (it.isNotEmpty()) it.map { attachment ->
                getAttachmentEntity(attachment, observationId)
            } else null
        }
        if (!attachmentEntities.isNullOrEmpty()) {
            Logger.d(TAG, "createObservation. attachmentDao.insertAll")
            attachmentDao.insertAll(attachmentEntities)
        }
        val mediaEntities = item.mediaFiles?.let {
            if (it.isNotEmpty()) it.map { media ->
                getMediaEntity(media, observationId)
            } else null
        }
        if (!mediaEntities.isNullOrEmpty()) {
            Logger.d(TAG, "createObservation. mediaDao.insertAll")
            mediaDao.insertAll(mediaEntities)
        }
        item.notes?.let { notes ->
            if (notes.isNotEmpty()) {
                val noteEntities = mutableListOf<ObservationNoteEntity>()
                // Note positions come from the school's teacher-note definitions, matched by key.
                // For example, a note with key "mood" whose definition has position 3 gets 3, and
                // a key with no definition gets 0.
                val serverTeacherNotes = schoolNoteDao.getAllByTypeAndSchoolId(NoteType.TEACHER.type, item.schoolId)
                for (note in notes) {
                    noteEntities.add(
                        ObservationNoteEntity(
                            value = note.Value,
                            key = note.Key,
                            position = serverTeacherNotes.firstOrNull { it.key == note.Key }?.position ?: 0,
                            observationId = observationId
                        )
                    )
                }
                Logger.d(TAG, "observationNoteDao.insertAll")
                observationNoteDao.insertAll(noteEntities)
            }
        }

        item.parentNotes?.let { parentNotes ->
            if (parentNotes.isNotEmpty()) {
                val parentNoteEntities = mutableListOf<ObservationParentNoteEntity>()
                val parentNoteLearnerEntities = mutableListOf<ParentNoteLearnerEntity>()
                // Uses the same position lookup as teacher notes, but against the school's
                // parent-note definitions.
                val serverParentNotes = schoolNoteDao.getAllByTypeAndSchoolId(NoteType.PARENT.type, item.schoolId)
                for (note in parentNotes) {
                    parentNoteEntities.add(
                        ObservationParentNoteEntity(
                            value = note.Value,
                            key = note.Key,
                            position = serverParentNotes.firstOrNull { it.key == note.Key }?.position ?: 0,
                            observationId = observationId,
                            parentId = note.parentId,
                            parentName = note.parentName
                        )
                    )
                    // Each learner id yields one link row keyed by parent id and note key, not by
                    // observation id. This is why updateObservationRelationObjects removes these
                    // links by note key.
                    for (learnerId in note.learnerIds) {
                        parentNoteLearnerEntities.add(
                            ParentNoteLearnerEntity(
                                learnerId = learnerId.toInt(),
                                parentId = note.parentId,
                                parentNoteKey = note.Key
                            )
                        )
                    }
                }
                Logger.d(TAG, "observationParentNoteDao.insertAll")
                observationParentNoteDao.insertAll(parentNoteEntities)
                Logger.d(TAG, "parentNoteLearnerDao.insertAll")
                parentNoteLearnerDao.insertAll(parentNoteLearnerEntities)
            }
        }

        item.learners?.let { learners ->
            if (learners.isNotEmpty()) {
                val learnerEntities = mutableListOf<ObservationLearnerEntity>()
                for (learnerId in learners) {
                    learnerEntities.add(
                        ObservationLearnerEntity(
                            learnerId = learnerId.toInt(),
                            observationId = observationId
                        )
                    )
                }
                Logger.d(TAG, "observationLearnerDao.insertAll")
                observationLearnerDao.insertAll(learnerEntities)
            }
        }
        item.objectives?.let { objectives ->
            if (objectives.isNotEmpty()) {
                val objectiveEntities = mutableListOf<ObservationObjectiveEntity>()
                // The loop variable holds objective ids, which are converted to Int for
                // ObservationObjectiveEntity.
                for (learnerId in objectives) {
                    objectiveEntities.add(
                        ObservationObjectiveEntity(
                            objectiveId = learnerId.toInt(),
                            observationId = observationId
                        )
                    )
                }
                Logger.d(TAG, "observationObjectiveDao.insertAll")
                observationObjectiveDao.insertAll(objectiveEntities)
            }
        }

        item.nextStepObjectives?.let { nextStepObjectives ->
            if (nextStepObjectives.isNotEmpty()) {
                val nextStepObjectiveEntities = mutableListOf<ObservationNextStepObjectiveEntity>()
                for (nextStepObjective in nextStepObjectives) {
                    nextStepObjectiveEntities.add(
                        ObservationNextStepObjectiveEntity(
                            objectiveId = nextStepObjective.toInt(),
                            observationId = observationId
                        )
                    )
                }
                Logger.d(TAG, "observationNextStepObjectiveDao.insertAll")
                observationNextStepObjectiveDao.insertAll(nextStepObjectiveEntities)
            }
        }

        // Each tag string becomes its own row under the new observation id.
        item.tags?.let { tags ->
            if (tags.isNotEmpty()) {
                val tagEntities = mutableListOf<ObservationTagEntity>()
                for (tag in tags) {
                    tagEntities.add(
                        ObservationTagEntity(
                            tag = tag,
                            observationId = observationId
                        )
                    )
                }
                Logger.d(TAG, "observationTagDao.insertAll")
                observationTagDao.insertAll(tagEntities)
            }
        }
    }

    /**
     * Loads the local row with its children. It returns without changes when the DAO finds nothing
     * or when the local version is newer. Equal versions still overwrite: local 5 with server 4 is
     * skipped, while local 4 with server 4 is updated. All four steps read the same
     * localObservationOverall snapshot taken here.
     */
    fun updateObservation(serverItem: PayloadList) {
        val localObservationOverall = observationDao.getByServerIdOverallSynchronized(
            serverItem.Id,
            serverItem.deviceSyncId.orEmpty()
        )
        if (localObservationOverall == null || localObservationOverall.observation.version > serverItem.version) return
        Logger.d(TAG, "updateObservation. ServerId = ${serverItem.Id}")
        updateObservationData(localObservationOverall, serverItem)
        updateObservationMedia(localObservationOverall, serverItem)
        updateObservationAttachment(localObservationOverall, serverItem)
        updateObservationRelationObjects(localObservationOverall, serverItem)
    }

    /**
     * Runs the whole response in one transaction. For each server id it removes local media files
     * (both variants) and attachment files before the rows are deleted. A failing row delete is
     * caught and printed, so the remaining ids are still processed.
     */
    fun deleteObservations(deletedObjectsResponse: DeletedObjectsResponse?) {
        database.runInTransaction {
            for (changedObject in deletedObjectsResponse?.payload.orEmpty()) {
                if (changedObject != null) {
                    for (observationServerId in changedObject.ids) {
                        // Server ids are converted to Int before the lookup. Ids with no local row
                        // are skipped silently.
                        val observationOverall = observationDao.getByServerIdOverallIncludeDeleted(observationServerId.toInt())
                        if (observationOverall != null) {
                            for (media in observationOverall.mediaList) {
                                media.deleteLocalFiles()
                                media.deleteInitialFiles()
                            }
                            for (attachment in observationOverall.attachmentList) {
                                attachment.deleteLocalFiles()
                            }
                            try {
                                deleteObservation(observationOverall.observation.id)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
            // The timestamp is stored even when some row deletions failed above. A null response
            // timestamp is stored as an empty string.
            try {
                if (AuthUtils.isParent)
                    synchronizationDao.updateDeletedObservationsLastUpdateTimeParent(
                        deletedObjectsResponse?.timestamp.orEmpty(),
                        AuthUtils.userId
                    )
                else
                    synchronizationDao.updateDeletedObservationsLastUpdateTime(
                        deletedObjectsResponse?.timestamp.orEmpty(),
                        AuthUtils.orgId
                    )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds a new DeleteObservationUseCase on each call from this repository's database and DAOs,
     * then delegates the removal of the given local id to removeObservation.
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
        ).apply {
            removeObservation(observationId)
        }
    }

    /**
     * The local entity keeps its own row id. It is passed to updateWithServerData and then written
     * back with update.
     */
    fun updateObservationData(localItem: ObservationOverall, serverItem: PayloadList) {
        val observation = localItem.observation
        observation.updateWithServerData(serverItem)
        observationDao.update(observation)
    }

    /**
     * Matches local media to server media by target file name or by initial file name, and empty
     * server names never count as a match. Unmatched server media are inserted, matched ones are
     * updated only if something changed, and unmatched local media are deleted with their files.
     * Example: local a.jpg and b.jpg, server b.jpg with a new url and c.jpg: c is inserted, b
     * updated, a deleted.
     */
    fun updateObservationMedia(localItem: ObservationOverall, serverItem: PayloadList) {
        val mediaToInsert = mutableListOf<MediaEntity>()
        val mediaToUpdate = mutableListOf<MediaEntity>()
        val mediaToDelete = mutableListOf<MediaEntity>()

        serverItem.mediaFiles.forEach { serverMedia ->
            val localMedia = localItem.mediaList.find { media ->
                (!serverMedia.fileName.isNullOrEmpty() && media.targetFilename == serverMedia.fileName) ||
                        (!serverMedia.initialFileName.isNullOrEmpty() && media.initialFilename == serverMedia.initialFileName)
            }
            if (localMedia == null) {
                mediaToInsert.add(getMediaEntity(serverMedia, localItem.observation.id))
            } else {
                // updateMediaEntity returns null for an unchanged row, so unchanged media are not
                // written again.
                updateMediaEntity(localMedia, serverMedia, localItem.observation.id)?.also { mediaToUpdate.add(it) }
            }
        }

        localItem.mediaList.forEach { localMedia ->
            val serverMedia = serverItem.mediaFiles.find { media ->
                (!media.fileName.isNullOrEmpty() && localMedia.targetFilename == media.fileName) ||
                        (!media.initialFileName.isNullOrEmpty() && localMedia.initialFilename == media.initialFileName)
            }
            if (serverMedia == null) {
                mediaToDelete.add(localMedia)
            }
        }

        // Row changes are written before any file is removed. Files are removed only for rows in
        // the delete list.
        mediaDao.insertAll(mediaToInsert)
        mediaDao.updateAll(mediaToUpdate)
        mediaDao.deleteAll(mediaToDelete)
        mediaToDelete.forEach { media ->
            media.deleteLocalFiles()
            media.deleteInitialFiles()
        }
    }

    /**
     * Attachments are matched by uid alone, in the same insert, update and delete pattern as
     * media. When the server sends no attachment list, nothing is inserted or updated, and every
     * local attachment, along with its local files, is deleted because no server uid matches.
     */
    fun updateObservationAttachment(localItem: ObservationOverall, serverItem: PayloadList) {
        val attachmentToInsert = mutableListOf<AttachmentEntity>()
        val attachmentToUpdate = mutableListOf<AttachmentEntity>()
        val attachmentToDelete = mutableListOf<AttachmentEntity>()

        serverItem.attachments?.forEach { serverAttachment ->
            val localAttachment = localItem.attachmentList.find { attachment -> attachment.uid == serverAttachment.uid }
            if (localAttachment == null) {
                attachmentToInsert.add(getAttachmentEntity(serverAttachment, localItem.observation.id))
            } else {
                updateAttachmentEntity(localAttachment, serverAttachment)?.also { attachmentToUpdate.add(it) }
            }
        }

        localItem.attachmentList.forEach { localAttachment ->
            val serverAttachment = serverItem.attachments.orEmpty().find { attachment ->
                attachment.uid == localAttachment.uid
            }
            if (serverAttachment == null) {
                attachmentToDelete.add(localAttachment)
            }
        }

        attachmentDao.insertAll(attachmentToInsert)
        attachmentDao.updateAll(attachmentToUpdate)
        attachmentDao.deleteAll(attachmentToDelete)
        attachmentToDelete.forEach { attachment ->
            attachment.deleteLocalFiles()
        }
    }

    /**
     * Builds full lists from the server item and then replaces each relation table's rows for this
     * observation: delete everything, then insert the new lists. Nothing is diffed. Positions for
     * notes and parent notes use the same lookup by key as in createObservation.
     */
    fun updateObservationRelationObjects(localItem: ObservationOverall, serverItem: PayloadList) {
        val observationId = localItem.observation.id

        val serverNoteEntities = mutableListOf<ObservationNoteEntity>()
        // Teacher-note definitions are queried only when the server sends notes. Parent-note
        // definitions below are queried on every call.
        if (!serverItem.notes.isNullOrEmpty()) {
            val serverTeacherNotes = schoolNoteDao.getAllByTypeAndSchoolId(NoteType.TEACHER.type, serverItem.schoolId)
            serverItem.notes?.forEach { serverNote ->
                serverNoteEntities.add(ObservationNoteEntity(
                    observationId = observationId,
                    value = serverNote.Value,
                    key = serverNote.Key,
                    position = serverTeacherNotes.firstOrNull { it.key == serverNote.Key }?.position ?: 0
                ))
            }
        }

        val serverParentNoteEntities = mutableListOf<ObservationParentNoteEntity>()
        val serverParentNoteLearnerEntities = mutableListOf<ParentNoteLearnerEntity>()
        // One note key is added per learner id. A key therefore repeats when a note has several
        // learners, and is missing when a note has none. Learner links under these keys and the
        // stored notes' keys are deleted below.
        val noteKeys = mutableListOf<String>()
        val serverParentNotes = schoolNoteDao.getAllByTypeAndSchoolId(NoteType.PARENT.type, serverItem.schoolId)
        // A null parent-note list is treated as empty. Each note yields one entity and one learner
        // link per learner id.
        serverItem.parentNotes.orEmpty().forEach { serverParentNote ->
            ObservationParentNoteEntity(
                observationId = observationId,
                value = serverParentNote.Value,
                key = serverParentNote.Key,
                position = serverParentNotes.firstOrNull { it.key == serverParentNote.Key }?.position ?: 0,
                parentId = serverParentNote.parentId,
                parentName = serverParentNote.parentName
            ).also { parentNote ->
                serverParentNote.learnerIds.forEach { learnerId ->
                    serverParentNoteLearnerEntities.add(
                        ParentNoteLearnerEntity(
                            learnerId = learnerId.toInt(),
                            parentId = serverParentNote.parentId,
                            parentNoteKey = serverParentNote.Key
                        )
                    )
                    noteKeys.add(serverParentNote.Key)
                }
            }.also { parentNote -> serverParentNoteEntities.add(parentNote) }
        }

        // The learner, objective, next-step and tag lists stay empty when the server field is
        // null, so the replace step then leaves those tables with no rows for this observation.
        val serverLearnerEntities = mutableListOf<ObservationLearnerEntity>()
        serverItem.learners?.forEach { serverLearnerId ->
            serverLearnerEntities.add(ObservationLearnerEntity(
                observationId = observationId,
                learnerId = serverLearnerId.toInt()
            ))
        }

        val serverObjectiveEntities = mutableListOf<ObservationObjectiveEntity>()
        serverItem.objectives?.forEach { serverObjectiveId ->
            serverObjectiveEntities.add(ObservationObjectiveEntity(
                observationId = observationId,
                objectiveId = serverObjectiveId.toInt()
            ))
        }

        val serverNextStepObjectiveEntities = mutableListOf<ObservationNextStepObjectiveEntity>()
        serverItem.nextStepObjectives?.forEach { serverNextStepObjectiveId ->
            serverNextStepObjectiveEntities.add(ObservationNextStepObjectiveEntity(
                observationId = observationId,
                objectiveId = serverNextStepObjectiveId.toInt()
            ))
        }

        val serverTagEntities = mutableListOf<ObservationTagEntity>()
        serverItem.tags?.forEach { tag ->
            serverTagEntities.add(ObservationTagEntity(
                observationId = observationId,
                tag = tag
            ))
        }

        Logger.d(TAG, "delete and insert Observation relation with Learnes, Notes, Parent Notes, Objectives, Next Step Objectives, Tags")
        // All deletes run before all inserts, so each table ends with exactly the server's rows
        // for this observation and no leftovers.
        observationLearnerDao.deleteAllByObservationId(observationId)
        observationObjectiveDao.deleteByObservationId(observationId)
        observationNextStepObjectiveDao.deleteByObservationId(observationId)
        observationNoteDao.deleteByObservationId(observationId)
        observationParentNoteDao.deleteByObservationId(observationId)
        // Learner links are deleted by the collected and the stored note keys, not by observation id.
        parentNoteLearnerDao.deleteByParentNoteKeys(noteKeys + localItem.parentNotes.map { it.key })
        observationTagDao.deleteByObservationId(observationId)
        observationLearnerDao.insertAll(serverLearnerEntities)
        observationObjectiveDao.insertAll(serverObjectiveEntities)
        observationNextStepObjectiveDao.insertAll(serverNextStepObjectiveEntities)
        observationNoteDao.insertAll(serverNoteEntities)
        observationParentNoteDao.insertAll(serverParentNoteEntities)
        parentNoteLearnerDao.insertAll(serverParentNoteLearnerEntities)
        observationTagDao.insertAll(serverTagEntities)
    }

    /**
     * Null server fields become empty strings. type falls back to AttachmentType.FILE and parentId
     * to 0, and localPath always starts empty for a new row.
     */
    fun getAttachmentEntity(serverAttachment: Attachment, observationId: Long): AttachmentEntity {
        return AttachmentEntity(
            uid = serverAttachment.uid.orEmpty(),
            name = serverAttachment.name.orEmpty(),
            url = serverAttachment.url.orEmpty(),
            type = serverAttachment.type ?: AttachmentType.FILE.type,
            fileName = serverAttachment.fileName.orEmpty(),
            parentId = serverAttachment.parentId ?: 0,
            localPath = "",
            observationId = observationId
        )
    }

    /**
     * Returns null when every compared field already matches, with null server values compared as
     * empty strings, 0 or null. Otherwise it mutates and returns the same entity. uid is not
     * compared because it is the match key. Null server fields leave the stored value in place.
     */
    fun updateAttachmentEntity(attachmentEntity: AttachmentEntity, serverAttachment: Attachment): AttachmentEntity? {
        val isSame = (attachmentEntity.name == serverAttachment.name.orEmpty())
                && (attachmentEntity.url == serverAttachment.url.orEmpty())
                && (attachmentEntity.type == (serverAttachment.type ?: 0))
                && (attachmentEntity.fileName == serverAttachment.fileName.orEmpty())
                && (attachmentEntity.parentId == serverAttachment.parentId)
        if (isSame) {
            return null
        }
        // When the url differs, the files stored under the old url are removed and localPath is
        // cleared before any new field is copied.
        if (serverAttachment.url != attachmentEntity.url) {
            attachmentEntity.deleteLocalFiles()
            attachmentEntity.localPath = ""
        }
        if (serverAttachment.name != null)
            attachmentEntity.name = serverAttachment.name!!
        if (serverAttachment.url != null)
            attachmentEntity.url = serverAttachment.url!!
        if (serverAttachment.type != null)
            attachmentEntity.type = serverAttachment.type!!
        if (serverAttachment.fileName != null)
            attachmentEntity.fileName = serverAttachment.fileName!!
        if (serverAttachment.parentId != null)
            attachmentEntity.parentId = serverAttachment.parentId!!
        return attachmentEntity
    }

    /**
     * The media type is resolved once with MediaTypes.get. isVideo is true only for
     * MediaTypes.VIDEO, and a missing created date falls back to the current time.
     */
    fun getMediaEntity(serverMedia: ObservationMediaFile, observationId: Long): MediaEntity {
        val mediaType = MediaTypes.get(serverMedia.mediaType)
        return MediaEntity(
            externalPath = serverMedia.url.orEmpty(),
            externalThumbnail = serverMedia.thUrl.orEmpty(),
            initialExternalPath = serverMedia.initialFileUrl.orEmpty(),
            initialExternalThumbnail = serverMedia.thInitialFileUrl.orEmpty(),
            isSynchronized = true,
            targetFilename = serverMedia.fileName.orEmpty(),
            initialFilename = serverMedia.initialFileName.orEmpty(),
            type = mediaType.name,
            isVideo = mediaType == MediaTypes.VIDEO,
            observationId = observationId,
            date = serverMedia.created ?: Calendar.getInstance().time,
        )
    }

    /**
     * Returns null when the stored row already equals what getMediaEntity would build for these
     * fields, including the owning observation id. Otherwise it overwrites the fields in place,
     * and null server values become empty strings. date is never touched. observationId is only
     * compared here and never assigned.
     */
    fun updateMediaEntity(
        mediaEntity: MediaEntity,
        serverMedia: ObservationMediaFile,
        observationId: Long
    ): MediaEntity? {
        val mediaType = MediaTypes.get(serverMedia.mediaType)
        val isSame = (mediaEntity.externalPath == serverMedia.url.orEmpty())
                && (mediaEntity.externalThumbnail == serverMedia.thUrl.orEmpty())
                && (mediaEntity.initialExternalPath == serverMedia.initialFileUrl.orEmpty())
                && (mediaEntity.initialExternalThumbnail == serverMedia.thInitialFileUrl.orEmpty())
                && (mediaEntity.observationId == observationId)
                && (mediaEntity.targetFilename == serverMedia.fileName.orEmpty())
                && (mediaEntity.initialFilename == serverMedia.initialFileName.orEmpty())
                && (mediaEntity.type == mediaType.name)
                && (mediaEntity.isVideo == (mediaType == MediaTypes.VIDEO))
        if (isSame) {
            return null
        }
        // A changed target file name removes the downloaded main file and thumbnail and clears
        // their paths. A changed initial name below does the same for the initial variant.
        if (mediaEntity.targetFilename != serverMedia.fileName) {
            mediaEntity.deleteLocalFiles()
            mediaEntity.localPath = ""
            mediaEntity.localThumbnail = ""
        }
        if (mediaEntity.initialFilename != serverMedia.initialFileName) {
            mediaEntity.deleteInitialFiles()
            mediaEntity.initialLocalPath = ""
            mediaEntity.initialLocalThumbnail = ""
        }
        mediaEntity.apply {
            externalPath = serverMedia.url.orEmpty()
            externalThumbnail = serverMedia.thUrl.orEmpty()
            initialExternalPath = serverMedia.initialFileUrl.orEmpty()
            initialExternalThumbnail = serverMedia.thInitialFileUrl.orEmpty()
            targetFilename = serverMedia.fileName.orEmpty()
            initialFilename = serverMedia.initialFileName.orEmpty()
            type = mediaType.name
            isVideo = mediaType == MediaTypes.VIDEO
        }
        return mediaEntity
    }

    /**
     * Returns silently when offline or disconnected. Otherwise it maps local ids to server ids and
     * sends the request without inspecting the response. Any exception, including HTTP transport
     * failures, is logged as an API_RESPONSE event instead of being thrown to the caller.
     */
    @WorkerThread
    suspend fun generateLearnerObservationReport(observationIds: List<Long>) {
        withContext(dispatchers.io()) {
            if (AuthUtils.isOfflineMode || !NetworkUtils.isConnected()) return@withContext
            try {
                val observationServerIdList: List<Int> = getObservationServerIdList(observationIds)

                val request = GenerateLearnerObservationReportRequest()
                val payload = GenerateLearnerObservationReportRequest.Payload(observationServerIdList)

                request.payload = payload

                networkServiceApi.generateLearnerObservationReport(request).execute()
            } catch (exception: Exception) {
                Logger.logEventSuspendable(
                    type = LogType.API_RESPONSE,
                    text = "${LogType.API_RESPONSE.text()} (message: $exception)",
                    date = Date(),
                    dispatcher = dispatchers.io()
                )
            }
        }
    }

    /**
     * A thin pass-through to the DAO. Which ids it returns for local ids without a server id is
     * decided by the DAO query.
     */
    fun getObservationServerIdList(observationIds: List<Long>): List<Int> {
        return observationDao.getServerIdListByIds(observationIds)
    }

    /**
     * Counts the selected ids one query at a time. A row counts as not synced only when it exists,
     * is unsynchronized and is not deleted, and missing rows are ignored. Example: ids 1, 2, 3
     * where only 2 is unsynced gives a count of 1 and posts false. An empty list posts true.
     */
    suspend fun checkIfAllSync(observationIds: List<Long>) {
        withContext(dispatchers.io()) {
            //get not sync counts by observationIds (getNotSyncCountByIds counts every selected row, synced or not)
            val notSyncCount = observationIds.count { observationDao.getById(it)?.run { !isSynchronized && !isDeleted } == true }
            //set livedata
            _isAllSelectedObservationsSync.postValue(notSyncCount == 0)
        }
    }

    /**
     * True when at least one learner link row exists for the observation.
     */
    fun observationHasLearners(observationId: Long): Boolean {
        val learnerCount = observationLearnerDao.getLearnerCountByObservationId(observationId)
        return learnerCount > 0
    }

    /**
     * Null dates are sent as null; other dates are formatted as ISO 8601 UTC. levels is sent as
     * objectiveLevelIds.
     */
    fun buildGetObservationsRequest(
        dateFrom: Date?,
        dateTo: Date?,
        observers: List<Int>?,
        framework: Int?,
        category: Int?,
        levels: List<Int>?,
        groups: List<Int>?,
        learners: List<Int>?,
        learnerTags: List<String>?,
        observationTags: List<String>?,
        page: Int
    ): CommandServiceRequest {
        // The request nests as request, then payload, then queryOptions, then filter, and each
        // level is a new object built here on every call.
        val request = CommandServiceRequest()
        val payLoad = Payload()
        request.payload = payLoad

        val queryOptions = QueryOptions()
        val createdFrom = if (dateFrom != null) CommonUtils.toISO8601UTC(dateFrom) else null
        val createdTo = if (dateTo != null) CommonUtils.toISO8601UTC(dateTo) else null
        // Filter keys differ from the parameter names: groups go to classIds, learnerTags to tags,
        // and observers to observedBy. Null lists and ids pass through as null.
        queryOptions.filter = Filter(
            learnerIds = learners,
            classIds = groups,
            tags = learnerTags,
            startDate = createdFrom,
            endDate = createdTo,
            frameworkId = framework,
            categoryId = category,
            observedBy = observers,
            objectiveLevelIds = levels,
            observationTags = observationTags
        )
        payLoad.queryOptions = queryOptions

        // Setting page after attaching queryOptions still reaches the request, because payLoad
        // holds this same object.
        queryOptions.page = page
        queryOptions.itemsPerPage = PAGE_SIZE

        // commandName is the only request field set here besides payload.
        request.commandName = "get-observations"

        return request
    }

    /**
     * Thrown by getObservations and getObservationsToDelete after they have posted the parsed
     * error map. Its message is the HTTP status message.
     */
    class NetworkException (message: String) : Exception(message)
}
