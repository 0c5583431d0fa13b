/*
 * Saves a media row for an observation, then clears that observation's synchronized flag inside a
 * database transaction; any exception is printed and rethrown to the caller.
 */
package com.selverex.tobap.repository

import com.selverex.tobap.db.entity.MediaEntity
import com.selverex.tobap.model.domain.MediaTypes

internal suspend fun ObservationDetailsRepository.attachMediaBody(
    localPath: String, localThumbnail: String, observationId: Long
) {
    try {
        val mediaEntity = MediaEntity(
            observationId = observationId,
            localPath = localPath,
            localThumbnail = localThumbnail,
            type = MediaTypes.get(localPath.substringAfterLast('/')).name,
            isVideo = MediaTypes.get(localPath.substringAfterLast('/')) == MediaTypes.VIDEO
        )

        mediaDao.insert(mediaEntity)

        // Mark the owning observation as needing a new sync
        database.runInTransaction {
            val observation = observationDao.getById(observationId)

            // A missing observation is skipped, leaving the inserted media row unchanged.
            if (observation != null) {
                observation.isSynchronized = false
                observationDao.update(observation)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        throw e
    }

}
