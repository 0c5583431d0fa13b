/*
 * Creates blank observation records and turns a stored observation, with its media and linked
 * rows, into the payload sent for sync. getDefaultObservationEntity draws a new random UUID on
 * each call and reads organisation ids from AuthUtils at that moment, so the result reflects the
 * account state at call time. getSyncDataRequest fills scalar fields and files through the Data
 * constructor. It then appends tags, learners, objectives, next-step objectives, notes and parent
 * notes to Data's collections, in the order of the source lists.
 */
package com.selverex.tobap.db.entity

import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.CommonUtils
import com.selverex.tobap.model.domain.MediaTypes
import com.selverex.tobap.model.request.SyncDataRequest
import java.util.Locale
import java.util.UUID

/**
 * The second argument is a new random UUID, uppercased with the device locale, so every call
 * returns a separate entity with its own id string and no instance is shared between callers.
 */
fun getDefaultObservationEntity(): ObservationEntity {
    // Both organisation ids stay 0 for parent accounts
    return ObservationEntity(
        0,
        UUID.randomUUID().toString().uppercase(Locale.getDefault()),
        0,
        null,
        "",
        "",
        "",
        null,
        false,
        false,
        false,
        "",
        0,
        null,
        if (AuthUtils.isParent) 0 else AuthUtils.orgId,
        0,
        if (AuthUtils.isParent) 0 else AuthUtils.orgId,
        0,
        0,
        null,
        0,
        false,
        false,
        0,
        "",
        false,
        true
    )
}

/**
 * The same fresh default read as a value, the form ObservationListRepository and
 * CameraRepository use.
 */
@get:JvmName("defaultObservationEntityValue")
val defaultObservationEntity: ObservationEntity get() = getDefaultObservationEntity()

/**
 * Dates of the observation and of each media item pass through CommonUtils.toISO8601UTC. List
 * fields are not set in the constructor but added afterwards, so Data must hold them as mutable
 * collections.
 */
fun ObservationOverall.getSyncDataRequest(): SyncDataRequest.Data {
    val data = SyncDataRequest.Data(
        id = observation.serverId,
        createdByName = observation.creatorName,
        updatedByName = observation.lastUpdateUserName,
        syncId = observation.synchId,
        isDeleted = observation.isDeleted,
        version = observation.version,
        isParentShare = observation.isParentShare,
        isParentShareReleased = observation.isParentShareReleased,
        updated = CommonUtils.toISO8601UTC(observation.updatedDate),
        created = CommonUtils.toISO8601UTC(observation.createdDate),
        experienceDate = CommonUtils.toISO8601UTC(observation.experienceDate),
        parentSubmissionStatus = observation.parentSubmissionStatus,
        updatedById = observation.updatedById,
        creatorId = observation.createdById,
        sourceDevice = observation.creatorDevice,
        status = observation.status,
        isDraft = observation.isDraft,
        schoolId = observation.schoolId,
        observedById = observation.observedById,
        observedByName = observation.observedByName,
        files = mediaList.map {
            // sourceFileName keeps only the text after the last '/', so "/files/obs/img.jpg" gives
            // "img.jpg", and a path without any '/' stays whole.
            SyncDataRequest.Media(
                fileName = it.targetFilename,
                url = it.externalPath,
                thUrl = it.externalThumbnail,
                initialFileUrl = it.initialExternalPath,
                thInitialFileUrl = it.initialExternalThumbnail,
                created = CommonUtils.toISO8601UTC(it.date),
                mediaType = MediaTypes.getIndex(it.type),
                sourceFileName = it.localPath.substringAfterLast('/'),
                initialFileName = it.initialFilename
            )
        }
    )

    // Linked rows are reduced to plain values, and duplicates are added as often as they appear.
    tags.forEach { data.tags.add(it.tag) }
    learners.forEach { data.learners.add(it.learnerId) }
    objectives.forEach { data.objectives.add(it.objectiveId) }
    nextStepObjectives.forEach { data.nextStepObjectives.add(it.objectiveId) }
    notes.forEach {
        data.notes.add(
            SyncDataRequest.Note(
                key = it.key,
                value = it.value
            )
        )
    }

    parentNotes.forEach {
        data.parentNotes.add(
            SyncDataRequest.ParentNote(
                parentId = it.parentId,
                parentName = it.parentName,
                key = it.key,
                value = it.value
            )
        )
    }

    return data
}
