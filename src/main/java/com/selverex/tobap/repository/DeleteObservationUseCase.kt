/*
 * Deletes observations together with their files on disk and every database row linked to them.
 * For each id, file removal runs first because it reads the observation's media and attachment
 * rows to find the files, and those rows must still exist then. The row deletes then run as one
 * database transaction. File deletion sits outside that transaction, so a rolled-back delete still
 * leaves the files removed.
 */
package com.selverex.tobap.repository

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
import com.selverex.tobap.db.entity.deleteLocalFiles
import com.selverex.tobap.db.entity.deleteInitialFiles

class DeleteObservationUseCase(
    private val database: AppDatabase,
    private val observationDao: ObservationDao,
    private val observationLearnerDao: ObservationLearnerDao,
    private val observationObjectiveDao: ObservationObjectiveDao,
    private val observationNextStepObjectiveDao: ObservationNextStepObjectiveDao,
    private val observationParentNoteDao: ObservationParentNoteDao,
    private val observationNoteDao: ObservationNoteDao,
    private val mediaDao: MediaDao,
    private val attachmentDao: AttachmentDao,
    private val observationTagDao: ObservationTagDao
) {

    fun deleteObservationListTotally(ids: List<Long>) {
        // Each id gets its own transaction, so a failure part-way leaves earlier observations
        // already deleted; an empty list does nothing.
        ids.forEach { observationId ->
            deleteObservationTotally(observationId)
        }
    }

    fun deleteObservationTotally(observationId: Long) {
        removeFiles(observationId)
        removeObservationInTransaction(observationId)
    }

    fun removeFiles(observationId: Long) {
        mediaDao.getAllByObservationId(observationId).forEach { media ->
            media.deleteLocalFiles()
            // Media rows have both their local and initial files removed, while attachments below
            // have only their local files removed.
            media.deleteInitialFiles()
        }

        attachmentDao.getAllByObservationId(observationId).forEach { attachment ->
            attachment.deleteLocalFiles()
        }
    }

    fun removeObservationInTransaction(observationId: Long) {
        database.runInTransaction {
            // removeObservation opens no transaction of its own, so calling it directly runs the
            // nine deletes separately.
            removeObservation(observationId)
        }
    }

    fun removeObservation(observationId: Long) {
        observationDao.deleteById(observationId)
        attachmentDao.deleteByObservationId(observationId)
        mediaDao.deleteByObservationId(observationId)
        observationLearnerDao.deleteAllByObservationId(observationId)
        observationObjectiveDao.deleteByObservationId(observationId)
        observationNextStepObjectiveDao.deleteByObservationId(observationId)
        observationParentNoteDao.deleteByObservationId(observationId)
        observationNoteDao.deleteByObservationId(observationId)
        observationTagDao.deleteByObservationId(observationId)
    }
}
