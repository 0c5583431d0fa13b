/*
 * Writes an observation received from the server into the local database. updateObservationInDb is
 * the entry point: inside one transaction it looks the observation up by server Id and
 * deviceSyncId, including deleted rows. It then inserts it with createObservation, or overwrites
 * it through updateObservation, which respects local state and versions, or
 * updateObservationDirectly, which does not. Both update paths then run the same steps on an
 * ObservationOverall: the main row first, then media and attachments matched item by item, then
 * the learner, objective, note, parent-note and tag relations rebuilt by delete and reinsert.
 * Files on disk for media and attachments are removed once their rows are deleted or their names
 * or URLs change.
 */
package com.selverex.tobap.repository

import com.selverex.tobap.common.Logger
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
import com.selverex.tobap.db.dao.SyncErrorDao
import com.selverex.tobap.db.entity.AttachmentEntity
import com.selverex.tobap.db.entity.defaultObservationEntity
import com.selverex.tobap.db.entity.MediaEntity
import com.selverex.tobap.db.entity.ObservationLearnerEntity
import com.selverex.tobap.db.entity.ObservationNextStepObjectiveEntity
import com.selverex.tobap.db.entity.ObservationNoteEntity
import com.selverex.tobap.db.entity.ObservationObjectiveEntity
import com.selverex.tobap.db.entity.ObservationOverall
import com.selverex.tobap.db.entity.ObservationParentNoteEntity
import com.selverex.tobap.db.entity.ObservationTagEntity
import com.selverex.tobap.db.entity.ParentNoteLearnerEntity
import com.selverex.tobap.db.entity.deleteInitialFiles
import com.selverex.tobap.db.entity.deleteLocalFiles
import com.selverex.tobap.model.domain.AttachmentType
import com.selverex.tobap.model.domain.MediaTypes
import com.selverex.tobap.model.response.ObservationDetailsResponse
import java.util.Calendar

/**
 * Log tag used by every Logger.d call in these functions.
 */
const val TAG = "ObservationDetailsResponse"

/**
 * Stores one server payload and returns the local observation row id, or null when an update path
 * finds no row or skips the payload because the local version is newer. directly picks
 * updateObservationDirectly over updateObservation. Every DAO is passed in so that all writes go
 * through the same database inside the transaction below.
 */
internal fun ObservationDetailsResponse.Payload.updateObservationInDb(
    directly: Boolean,
    database: AppDatabase,
    observationDao: ObservationDao,
    mediaDao: MediaDao,
    attachmentDao: AttachmentDao,
    observationNoteDao: ObservationNoteDao,
    observationParentNoteDao: ObservationParentNoteDao,
    parentNoteLearnerDao: ParentNoteLearnerDao,
    observationLearnerDao: ObservationLearnerDao,
    observationObjectiveDao: ObservationObjectiveDao,
    observationNextStepObjectiveDao: ObservationNextStepObjectiveDao,
    syncErrorDao: SyncErrorDao,
    observationTagDao: ObservationTagDao
): Long? {
    // The transaction lambda returns nothing, so its result is carried out through this captured
    // var.
    var resultId: Long? = null
    // The lookup and every write share one transaction, so a payload is stored either completely
    // or, if any DAO call throws, not at all.
    database.runInTransaction {
        // Deleted rows are included, so a locally deleted observation is found and sent to an
        // update path instead of being recreated. A null deviceSyncId is looked up as an empty
        // string.
        val dbObservationId =
            observationDao.checkIfExistsByServerIdIncludeDeleted(Id, deviceSyncId.orEmpty())
        // A result of 0 is treated as no stored row and leads to a fresh insert; any other value
        // goes to one of the update paths.
        resultId = if (dbObservationId == 0) {
            createObservation(
                observationDao,
                mediaDao,
                attachmentDao,
                observationNoteDao,
                observationParentNoteDao,
                parentNoteLearnerDao,
                observationLearnerDao,
                observationObjectiveDao,
                observationNextStepObjectiveDao,
                observationTagDao
            )
        } else {
            // When directly is true the server copy replaces the local one whatever its version,
            // deletion or pending local edits; otherwise updateObservation decides whether to
            // apply it.
            if (directly) {
                updateObservationDirectly(
                    observationDao,
                    mediaDao,
                    attachmentDao,
                    observationLearnerDao,
                    observationObjectiveDao,
                    observationNextStepObjectiveDao,
                    observationNoteDao,
                    observationParentNoteDao,
                    parentNoteLearnerDao,
                    syncErrorDao,
                    observationTagDao
                )
            } else {
                updateObservation(
                    observationDao,
                    mediaDao,
                    attachmentDao,
                    observationLearnerDao,
                    observationObjectiveDao,
                    observationNextStepObjectiveDao,
                    observationNoteDao,
                    observationParentNoteDao,
                    parentNoteLearnerDao,
                    observationTagDao
                )
            }
        }
    }
    // Null here means the chosen update path found no row or left it untouched because the local
    // version was higher.
    return resultId
}

/**
 * Inserts the observation row first, because insert returns the new local id that every child row
 * needs as its observationId. It then inserts media, attachments, notes, parent notes with their
 * learners, learners, objectives, next-step objectives and tags. A null or empty list in the
 * payload skips that insert entirely. Returns the new row id.
 */
fun ObservationDetailsResponse.Payload.createObservation(
    observationDao: ObservationDao,
    mediaDao: MediaDao,
    attachmentDao: AttachmentDao,
    observationNoteDao: ObservationNoteDao,
    observationParentNoteDao: ObservationParentNoteDao,
    parentNoteLearnerDao: ParentNoteLearnerDao,
    observationLearnerDao: ObservationLearnerDao,
    observationObjectiveDao: ObservationObjectiveDao,
    observationNextStepObjectiveDao: ObservationNextStepObjectiveDao,
    observationTagDao: ObservationTagDao
): Long {
    // The entity starts from defaultObservationEntity and takes its fields from the payload
    // through updateWithServerData, the same helper the update path uses.
    val entity = defaultObservationEntity.apply { updateWithServerData(this@createObservation) }
    Logger.d(TAG, "createObservation. observationDao.insert")
    val observationId = observationDao.insert(entity)

    // Each media file becomes a MediaEntity built by getMediaEntity and marked as synchronized.
    mediaFiles?.let { mediaFilesList ->
        if (mediaFilesList.isNotEmpty()) {
            val mediaList = mediaFilesList.map { getMediaEntity(it, observationId) }
            Logger.d(TAG, "createObservation. mediaDao.insertAll")
            mediaDao.insertAll(mediaList)
        }
    }

    // Attachments are mapped by getAttachmentEntity with a blank local path, so no file is linked
    // to them yet.
    this.attachments?.let { serverAttachments ->
        if (serverAttachments.isNotEmpty()) {
            val attachments = serverAttachments.map { getAttachmentEntity(it, observationId) }
            Logger.d(TAG, "createObservation. mediaDao.insertAll")
            attachmentDao.insertAll(attachments)
        }
    }

    // Notes are stored as key and value rows tied to the new observation id.
    notes?.let { notesList ->
        if (notesList.isNotEmpty()) {
            val noteEntities = notesList.map {
                ObservationNoteEntity(
                    key = it.Key,
                    value = it.Value,
                    observationId = observationId
                )
            }
            Logger.d(TAG, "observationNoteDao.insertAll")
            observationNoteDao.insertAll(noteEntities)
        }
    }

    // Parent notes produce two sets of rows: the note itself, and one link row per learner id,
    // keyed by the note's Key and parentId rather than by the observation id. Example: a note with
    // three learnerIds yields one note row and three link rows.
    parentNotes?.let { noteList ->
        if (noteList.isNotEmpty()) {
            val parentNoteEntities = mutableListOf<ObservationParentNoteEntity>()
            val parentNoteLearnerEntities = mutableListOf<ParentNoteLearnerEntity>()
            noteList.forEach {
                parentNoteEntities.add(
                    ObservationParentNoteEntity(
                        key = it.Key,
                        observationId = observationId,
                        parentId = it.parentId,
                        parentName = it.parentName,
                        value = it.Value
                    )
                )
                // An empty learnerIds adds no link rows for that note, but its note row is still
                // stored.
                it.learnerIds.forEach { learnerId ->
                    parentNoteLearnerEntities.add(
                        ParentNoteLearnerEntity(
                            learnerId = learnerId.toInt(),
                            parentNoteKey = it.Key,
                            parentId = it.parentId,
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

    // Learner, objective and next-step objective ids are converted with toInt before they are
    // stored.
    learners?.let { learnersList ->
        if (learnersList.isNotEmpty()) {
            val learnerEntities = learnersList.map {
                ObservationLearnerEntity(
                    learnerId = it.toInt(),
                    observationId = observationId
                )
            }
            Logger.d(TAG, "observationLearnerDao.insertAll")
            observationLearnerDao.insertAll(learnerEntities)
        }
    }

    objectives?.let { objectivesList ->
        if (objectivesList.isNotEmpty()) {
            val objectiveEntities = objectivesList.map {
                ObservationObjectiveEntity(
                    objectiveId = it.toInt(),
                    observationId = observationId
                )
            }
            Logger.d(TAG, "observationObjectiveDao.insertAll")
            observationObjectiveDao.insertAll(objectiveEntities)
        }
    }

    nextStepObjectives?.let { nextStepObjectivesList ->
        if (nextStepObjectivesList.isNotEmpty()) {
            val nextStepObjectiveEntities = nextStepObjectivesList.map {
                ObservationNextStepObjectiveEntity(
                    objectiveId = it.toInt(),
                    observationId = observationId
                )
            }
            Logger.d(TAG, "observationNextStepObjectiveDao.insertAll")
            observationNextStepObjectiveDao.insertAll(nextStepObjectiveEntities)
        }
    }

    // Tags are stored one row per tag string.
    tags?.let { tagList ->
        if (tagList.isNotEmpty()) {
            val tagEntities = tagList.map {
                ObservationTagEntity(
                    tag = it,
                    observationId = observationId,
                )
            }
            Logger.d(TAG, "observationTagDao.insertAll")
            observationTagDao.insertAll(tagEntities)
        }
    }

    return observationId
}

/**
 * Applies the server copy only when the local row is free of local changes. The stored row is
 * checked in order: a deleted row, or one with unsynchronized edits, is left as it is and its id
 * is returned, so local work is not overwritten. A local version higher than the payload's returns
 * null. Otherwise the row and its media, attachments and relations are replaced. Null is also
 * returned when no row matches.
 */
fun ObservationDetailsResponse.Payload.updateObservation(
    observationDao: ObservationDao,
    mediaDao: MediaDao,
    attachmentDao: AttachmentDao,
    observationLearnerDao: ObservationLearnerDao,
    observationObjectiveDao: ObservationObjectiveDao,
    observationNextStepObjectiveDao: ObservationNextStepObjectiveDao,
    observationNoteDao: ObservationNoteDao,
    observationParentNoteDao: ObservationParentNoteDao,
    parentNoteLearnerDao: ParentNoteLearnerDao,
    observationTagDao: ObservationTagDao
): Long? {
    val observationOverall = observationDao.getByServerIdAndSynchIdOverallIncludeDeleted(
        Id,
        deviceSyncId.orEmpty()
    )

    // With no matching row the function falls through to null without writing anything.
    observationOverall?.let {
        return when {
            it.observation.isDeleted -> it.observation.id
            it.observation.isSynchronized.not() -> it.observation.id
            // Only a strictly higher local version blocks the update; equal versions still apply.
            // Example: local 5 with server 4 gives null, while local 4 or local 3 with server 4
            // rewrites the row.
            it.observation.version > version -> null
            else -> {
                Logger.d(TAG, "updateObservation.ServerId = $Id")

                // The main row goes first, then media, attachments and relations, all keyed by the
                // existing local id.
                it.updateObservationData(
                    serverItem = this,
                    observationDao = observationDao
                )

                it.updateObservationMedia(
                    serverItem = this,
                    mediaDao = mediaDao
                )

                it.updateObservationAttachment(
                    serverItem = this,
                    attachmentDao = attachmentDao
                )

                it.updateObservationRelationObjects(
                    serverItem = this,
                    observationLearnerDao = observationLearnerDao,
                    observationObjectiveDao = observationObjectiveDao,
                    observationNextStepObjectiveDao = observationNextStepObjectiveDao,
                    observationNoteDao = observationNoteDao,
                    observationParentNoteDao = observationParentNoteDao,
                    parentNoteLearnerDao = parentNoteLearnerDao,
                    observationTagDao = observationTagDao
                )
                return it.observation.id
            }
        }
    }
    return null
}

/**
 *  Update Observation without comparing versions.
 */
fun ObservationDetailsResponse.Payload.updateObservationDirectly(
    observationDao: ObservationDao,
    mediaDao: MediaDao,
    attachmentDao: AttachmentDao,
    observationLearnerDao: ObservationLearnerDao,
    observationObjectiveDao: ObservationObjectiveDao,
    observationNextStepObjectiveDao: ObservationNextStepObjectiveDao,
    observationNoteDao: ObservationNoteDao,
    observationParentNoteDao: ObservationParentNoteDao,
    parentNoteLearnerDao: ParentNoteLearnerDao,
    syncErrorDao: SyncErrorDao,
    observationTagDao: ObservationTagDao
): Long? {
    // Same lookup as updateObservation, deleted rows included, but none of its state or version
    // checks follow.
    val observationOverall = observationDao.getByServerIdAndSynchIdOverallIncludeDeleted(
        Id,
        deviceSyncId.orEmpty()
    )

    // A found row is overwritten even if it is deleted locally or holds unsynchronized edits.
    observationOverall?.let {
        Logger.d(TAG, "updateObservation.ServerId = $Id")

        // Sync errors recorded for this observation are cleared before the row is replaced with
        // the server copy.
        syncErrorDao.deleteByObservationId(it.observation.id)

        it.updateObservationData(
            serverItem = this,
            observationDao = observationDao
        )

        it.updateObservationMedia(
            serverItem = this,
            mediaDao = mediaDao
        )

        it.updateObservationAttachment(
            serverItem = this,
            attachmentDao = attachmentDao
        )

        it.updateObservationRelationObjects(
            serverItem = this,
            observationLearnerDao = observationLearnerDao,
            observationObjectiveDao = observationObjectiveDao,
            observationNextStepObjectiveDao = observationNextStepObjectiveDao,
            observationNoteDao = observationNoteDao,
            observationParentNoteDao = observationParentNoteDao,
            parentNoteLearnerDao = parentNoteLearnerDao,
            observationTagDao = observationTagDao
        )
        // Returns the existing local id; the result is null only when no row matched.
        return it.observation.id
    }
    return null
}

/**
 * Copies the payload fields onto the loaded observation entity in place and writes it back, so it
 * keeps its local id.
 */
fun ObservationOverall.updateObservationData(
    serverItem: ObservationDetailsResponse.Payload,
    observationDao: ObservationDao
) {
    observation.updateWithServerData(serverItem)
    observationDao.update(observation)
}

/**
 * Matches stored media against the payload in two passes. A stored item and a server item match
 * when the server fileName equals targetFilename or the server initialFileName equals
 * initialFilename; each test is used only when that server name is not null or empty. Unmatched
 * server items are added. Matched ones are updated only when updateMediaEntity reports a change.
 * Stored items with no server match are deleted together with their files.
 */
fun ObservationOverall.updateObservationMedia(
    serverItem: ObservationDetailsResponse.Payload,
    mediaDao: MediaDao
) {
    val mediaToAdd = mutableListOf<MediaEntity>()
    val mediaToUpdate = mutableListOf<MediaEntity>()
    val mediaToDelete = mutableListOf<MediaEntity>()

    // First pass: each server item is either added or checked for changes. A server item whose two
    // names are both empty can never match, so it is always added as a new row.
    serverItem.mediaFiles.forEach { serverMedia ->
        mediaList
            .find {
                (serverMedia.fileName.isNullOrEmpty().not() &&
                        it.targetFilename == serverMedia.fileName) ||
                        (serverMedia.initialFileName.isNullOrEmpty().not() &&
                                it.initialFilename == serverMedia.initialFileName)
            }
            .let { mediaEntity ->
                if (mediaEntity == null) {
                    // New rows point at the current local observation id.
                    mediaToAdd.add(getMediaEntity(serverMedia, observation.id))
                } else {
                    updateMediaEntity(mediaEntity, serverMedia, observation.id)
                        .also {
                            // Null means nothing differed, so no update is queued for this item.
                            it?.let { mediaToUpdate.add(it) }
                        }
                }
            }
    }
    // The second pass runs the same match in reverse to find stored media that the server no
    // longer lists.
    mediaList.forEach { mediaEntity ->
        serverItem.mediaFiles.find {
            (it.fileName.isNullOrEmpty().not() && mediaEntity.targetFilename == it.fileName) ||
                    (it.initialFileName.isNullOrEmpty().not() &&
                            mediaEntity.initialFilename == it.initialFileName)
        }.let {
            if (it == null) {
                mediaToDelete.add(mediaEntity)
            }
        }
    }
    // Writes run in the order insert, update, delete; any of the lists may be empty.
    mediaDao.insertAll(mediaToAdd)
    mediaDao.updateAll(mediaToUpdate)
    mediaDao.deleteAll(mediaToDelete)
    // For each removed entity, deleteLocalFiles and deleteInitialFiles run after its row has been
    // deleted.
    mediaToDelete.forEach {
        it.deleteLocalFiles()
        it.deleteInitialFiles()
    }
}

/**
 * Matches stored attachments against the payload by uid alone. A server attachment whose uid is
 * not stored is added. A matched one is updated only if updateAttachmentEntity reports a change. A
 * stored one missing from the payload is deleted, and its file is removed after the row.
 */
fun ObservationOverall.updateObservationAttachment(
    serverItem: ObservationDetailsResponse.Payload,
    attachmentDao: AttachmentDao
) {
    val attachmentToAdd = mutableListOf<AttachmentEntity>()
    val attachmentToUpdate = mutableListOf<AttachmentEntity>()
    val attachmentToDelete = mutableListOf<AttachmentEntity>()

    // Example: stored uids A and B with server uids B and C gives C added, B checked for changes
    // and A deleted.
    serverItem.attachments.forEach { serverAttachment ->
        attachmentList
            .find {
                it.uid == serverAttachment.uid
            }
            .let { attachmentEntity ->
                if (attachmentEntity == null) {
                    attachmentToAdd.add(getAttachmentEntity(serverAttachment, observation.id))
                } else {
                    updateAttachmentEntity(
                        attachmentEntity = attachmentEntity,
                        serverAttachment = serverAttachment
                    ).also {
                        it?.let { attachmentToUpdate.add(it) }
                    }
                }
            }
    }

    // Reverse pass: a stored attachment whose uid no server item carries is queued for deletion.
    attachmentList.forEach { attachmentEntity ->
        serverItem.attachments.find {
            it.uid == attachmentEntity.uid
        }.let {
            if (it == null) {
                attachmentToDelete.add(attachmentEntity)
            }
        }
    }
    // Insert, update and delete run in that order; after that, the files of deleted attachments
    // are removed.
    attachmentDao.insertAll(attachmentToAdd)
    attachmentDao.updateAll(attachmentToUpdate)
    attachmentDao.deleteAll(attachmentToDelete)
    attachmentToDelete.forEach {
        it.deleteLocalFiles()
    }
}

/**
 * Returns null when every stored field already equals the payload's, with null server strings
 * compared as empty. Otherwise it changes mediaEntity in place and returns it, so the caller can
 * queue an update. MediaTypes.get maps the server mediaType to the type whose name and video flag
 * are stored.
 */
fun updateMediaEntity(
    mediaEntity: MediaEntity,
    serverMedia: ObservationDetailsResponse.ObservationMediaFile,
    observationId: Long
): MediaEntity? {
    val type = MediaTypes.get(serverMedia.mediaType)
    if (
        mediaEntity.externalPath == serverMedia.url.orEmpty() &&
        mediaEntity.externalThumbnail == serverMedia.thUrl.orEmpty() &&
        mediaEntity.initialExternalPath == serverMedia.initialFileUrl.orEmpty() &&
        mediaEntity.initialExternalThumbnail == serverMedia.thInitialFileUrl.orEmpty() &&
        mediaEntity.observationId == observationId &&
        mediaEntity.targetFilename == serverMedia.fileName.orEmpty() &&
        mediaEntity.initialFilename == serverMedia.initialFileName.orEmpty() &&
        mediaEntity.type == type.name &&
        mediaEntity.isVideo == (type == MediaTypes.VIDEO)
    ) {
        return null
    } else {
        // A changed target name makes the downloaded local file and thumbnail stale, so they are
        // deleted and their paths cleared.
        if (mediaEntity.targetFilename != serverMedia.fileName) {
            mediaEntity.deleteLocalFiles()
            mediaEntity.localPath = ""
            mediaEntity.localThumbnail = ""
        }
        // The initial file is checked separately, so a change to one name leaves the other name's
        // local files in place.
        if (mediaEntity.initialFilename != serverMedia.initialFileName) {
            mediaEntity.deleteInitialFiles()
            mediaEntity.initialLocalPath = ""
            mediaEntity.initialLocalThumbnail = ""
        }
        // The stored fields are then overwritten with the payload's values, with null becoming
        // empty.
        mediaEntity.externalPath = serverMedia.url.orEmpty()
        mediaEntity.externalThumbnail = serverMedia.thUrl.orEmpty()
        mediaEntity.initialExternalPath = serverMedia.initialFileUrl.orEmpty()
        mediaEntity.initialExternalThumbnail = serverMedia.thInitialFileUrl.orEmpty()
        mediaEntity.targetFilename = serverMedia.fileName.orEmpty()
        mediaEntity.initialFilename = serverMedia.initialFileName.orEmpty()
        mediaEntity.type = type.name
        mediaEntity.isVideo = type == MediaTypes.VIDEO
        return mediaEntity
    }
}

/**
 * Returns null when name, url, type, fileName and parentId already match, with a null server type
 * counting as 0. Otherwise it changes attachmentEntity in place and returns it.
 */
fun updateAttachmentEntity(
    attachmentEntity: AttachmentEntity,
    serverAttachment: ObservationDetailsResponse.Attachment
): AttachmentEntity? {
    if (
        attachmentEntity.name == serverAttachment.name.orEmpty() &&
        attachmentEntity.url == serverAttachment.url.orEmpty() &&
        attachmentEntity.type == (serverAttachment.type ?: 0) &&
        attachmentEntity.fileName == serverAttachment.fileName.orEmpty() &&
        attachmentEntity.parentId == serverAttachment.parentId
    ) {
        return null
    } else {
        // A different url means the file on disk belongs to the old one, so that file is deleted
        // and localPath is cleared.
        if (serverAttachment.url != attachmentEntity.url) {
            attachmentEntity.deleteLocalFiles()
            attachmentEntity.localPath = ""
        }
        // Only non-null server fields overwrite; a null field keeps the stored value.
        serverAttachment.name?.let { attachmentEntity.name = it }
        serverAttachment.url?.let { attachmentEntity.url = it }
        serverAttachment.type?.let { attachmentEntity.type = it }
        serverAttachment.fileName?.let { attachmentEntity.fileName = it }
        serverAttachment.parentId?.let { attachmentEntity.parentId = it }
        return attachmentEntity
    }
}

/**
 * Update Observation related information.
 *
 * All existing relations of the Observation are deleted and inserted again from the server item.
 */
fun ObservationOverall.updateObservationRelationObjects(
    serverItem: ObservationDetailsResponse.Payload,
    observationLearnerDao: ObservationLearnerDao,
    observationObjectiveDao: ObservationObjectiveDao,
    observationNextStepObjectiveDao: ObservationNextStepObjectiveDao,
    observationNoteDao: ObservationNoteDao,
    observationParentNoteDao: ObservationParentNoteDao,
    parentNoteLearnerDao: ParentNoteLearnerDao,
    observationTagDao: ObservationTagDao
) {
    // Every new row is built before any delete, so the deletes and inserts below run back to back.
    val id = observation.id

    val notes = mutableListOf<ObservationNoteEntity>()
    serverItem.notes?.let { notesList ->
        if (notesList.isNotEmpty()) {
            notes.addAll(
                notesList
                    .map {
                        ObservationNoteEntity(key = it.Key, value = it.Value, observationId = id)
                    }
            )
        }
    }

    val parentNotes = mutableListOf<ObservationParentNoteEntity>()
    val parentNotesLearners = mutableListOf<ParentNoteLearnerEntity>()
    val parentsNoteKeys = mutableListOf<String>()
    // Each learner link adds its note's Key to parentsNoteKeys once per learner, so the same key
    // may appear several times.
    serverItem.parentNotes?.let { noteList ->
        if (noteList.isNotEmpty()) {
            noteList.forEach {
                val parentNote = ObservationParentNoteEntity(
                    key = it.Key,
                    observationId = id,
                    parentId = it.parentId,
                    parentName = it.parentName,
                    value = it.Value
                )
                it.learnerIds.forEach { learnerId ->
                    parentNotesLearners.add(
                        ParentNoteLearnerEntity(
                            learnerId = learnerId.toInt(),
                            parentId = it.parentId,
                            parentNoteKey = it.Key
                        )
                    )
                    parentsNoteKeys.add(it.Key)
                }
                parentNotes.add(parentNote)
            }
        }
    }

    val learners = mutableListOf<ObservationLearnerEntity>()
    serverItem.learners?.let { learnersList ->
        if (learnersList.isNotEmpty()) {
            learners.addAll(
                learnersList
                    .map {
                        ObservationLearnerEntity(learnerId = it.toInt(), observationId = id)
                    }
            )
        }
    }

    val objectives = mutableListOf<ObservationObjectiveEntity>()
    serverItem.objectives?.let { objectivesList ->
        if (objectivesList.isNotEmpty()) {
            objectives.addAll(
                objectivesList
                    .map {
                        ObservationObjectiveEntity(objectiveId = it.toInt(), observationId = id)
                    }
            )
        }
    }

    val nextStepObjectives = mutableListOf<ObservationNextStepObjectiveEntity>()
    serverItem.nextStepObjectives?.let { nextStepObjectivesList ->
        if (nextStepObjectivesList.isNotEmpty()) {
            nextStepObjectives.addAll(
                nextStepObjectivesList
                    .map {
                        ObservationNextStepObjectiveEntity(objectiveId = it.toInt(), observationId = id)
                    }
            )
        }
    }

    val tags = mutableListOf<ObservationTagEntity>()
    serverItem.tags?.let { tagList ->
        if (tagList.isNotEmpty()) {
            tags.addAll(
                tagList
                    .map {
                        ObservationTagEntity(
                            tag = it,
                            observationId = id
                        )
                    }
            )
        }
    }

    // Every relation table is cleared for this id before the new rows go in. A relation that the
    // payload omits or sends as null therefore ends up with no rows instead of keeping stale ones.
    Logger.d(TAG, "delete and insert Observation relation with Learnes, Notes, Parent Notes, Objectives, Next Step Objectives, Tags")
    observationLearnerDao.deleteAllByObservationId(id)
    observationObjectiveDao.deleteByObservationId(id)
    observationNextStepObjectiveDao.deleteByObservationId(id)
    observationNoteDao.deleteByObservationId(id)
    observationParentNoteDao.deleteByObservationId(id)
    // Learner rows are removed by note key, not by observation id: the keys of the incoming parent
    // notes and of the stored ones, so a note removed or left with no learners keeps none.
    parentNoteLearnerDao.deleteByParentNoteKeys(parentsNoteKeys + this.parentNotes.map { it.key })
    observationTagDao.deleteByObservationId(id)
    // Inserts follow all the deletes; empty lists are passed through as they are.
    observationLearnerDao.insertAll(learners)
    observationObjectiveDao.insertAll(objectives)
    observationNextStepObjectiveDao.insertAll(nextStepObjectives)
    observationNoteDao.insertAll(notes)
    observationParentNoteDao.insertAll(parentNotes)
    parentNoteLearnerDao.insertAll(parentNotesLearners)
    observationTagDao.insertAll(tags)
}

/**
 * Builds a synchronized MediaEntity from a server media file, with null strings becoming empty.
 * When the server gives no created date, the current time is used.
 */
fun getMediaEntity(
    serverMedia: ObservationDetailsResponse.ObservationMediaFile,
    observationId: Long
): MediaEntity {
    val type = MediaTypes.get(serverMedia.mediaType)
    return MediaEntity(
        externalPath = serverMedia.url.orEmpty(),
        externalThumbnail = serverMedia.thUrl.orEmpty(),
        initialExternalPath = serverMedia.initialFileUrl.orEmpty(),
        initialExternalThumbnail = serverMedia.thInitialFileUrl.orEmpty(),
        isSynchronized = true,
        targetFilename = serverMedia.fileName.orEmpty(),
        initialFilename = serverMedia.initialFileName.orEmpty(),
        date = serverMedia.created ?: Calendar.getInstance().time,
        observationId = observationId,
        type = type.name,
        isVideo = type == MediaTypes.VIDEO
    )
}

/**
 * Builds an attachment row with no local file yet. A missing type falls back to
 * AttachmentType.FILE.type and a missing parentId to 0.
 */
fun getAttachmentEntity(
    serverAttachment: ObservationDetailsResponse.Attachment,
    observationId: Long
): AttachmentEntity {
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
