/*
 * Brings the current owner's school notes (a parent user or an organization) from the server into
 * the local database. The call fetches by the stored last-update timestamp, or fetches everything
 * when reload is set. It then maps the payload to entities, and in one database transaction it
 * replaces the rows and saves the server's new timestamp. Offline mode and a null response only
 * set an error state. Fetch, mapping and database failures also set an error state and then throw.
 */
package com.selverex.tobap.repository

import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.db.entity.SchoolNoteEntity
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.text
import java.util.Date

suspend fun DictionaryRepository.loadSchoolNotes(reload: Boolean) {
    // This early exit sets the error and returns without throwing, unlike the failures further
    // down.
    if (AuthUtils.isOfflineMode || !NetworkUtils.isConnected()) {
        setNetworkError("ERROR_NETWORK")
        return
    }
    // Declared outside the try because the transaction below reads it to decide between a full and
    // an incremental replace.
    var timestamp = ""
    val networkResponse = try {
        // Reload forces an empty timestamp, which means a full fetch. A missing synchronization
        // row also gives an empty timestamp. Parents and organizations keep separate rows.
        timestamp = if (reload) "" else if (AuthUtils.isParent) synchronizationDao.getSynchronizationParent()?.schoolNotesLastUpdateTime ?: "" else synchronizationDao.getSynchronization()?.schoolNotesLastUpdateTime ?: ""
        getSessionSchoolNotes(timestamp)
    } catch (ne: DictionaryRepository.NetworkException) {
        // A NetworkException from the fetch is wrapped and rethrown without logging or setting the
        // error state.
        throw DictionaryRepository.NetworkError(ne)
    } catch (e: Exception) {
        Logger.logEventSuspendable(LogType.API_RESPONSE, "${LogType.API_RESPONSE.text()} " +
                "(message: $e)", Date(), dispatchers.io())
        setNetworkError()
        throw DictionaryRepository.NetworkError(e)
    }
    if (networkResponse != null) {
        try {
            // One missing required field aborts the whole batch. The owner columns are filled as
            // (userId, 0) for a parent and (0, orgId) otherwise, and isParentVisible defaults to
            // false.
            val preparedEntities = networkResponse.payload?.map {
                SchoolNoteEntity(
                        key = it.noteKey ?: throw DictionaryRepository.NetworkException("Note Key"),
                        title = it.title ?: throw DictionaryRepository.NetworkException("Note Title"),
                        position = it.position ?: throw DictionaryRepository.NetworkException("Note Position"),
                        isDeleted = it.isDeleted ?: throw DictionaryRepository.NetworkException("Note Is Deleted"),
                        type = it.type ?: throw DictionaryRepository.NetworkException("Note Type"),
                        schoolId = it.schoolId ?: throw DictionaryRepository.NetworkException("Note SchoolId"),
                        parentId = if (AuthUtils.isParent) AuthUtils.userId else 0,
                        sourceOrgId = if (AuthUtils.isParent) 0 else AuthUtils.orgId,
                        isParentVisible = it.isParentVisible ?: false)
            } ?: throw DictionaryRepository.NetworkException("School Notes Payload")

            database.runInTransaction {
                // When an empty timestamp was sent, all of the current owner's notes are removed
                // first, so the response replaces them entirely. An empty payload then leaves none.
                // Otherwise only changed notes come back, and each replaces the row with its key.
                if (timestamp.isEmpty() && AuthUtils.isParent) {
                    schoolNoteDao.deleteAllByParentId(AuthUtils.userId)
                } else if (timestamp.isEmpty()) {
                    schoolNoteDao.deleteAllByOrgId(AuthUtils.orgId)
                } else {
                    // Deletion uses the same owner pair as the new entities, so only this owner's
                    // rows with those keys go.
                    schoolNoteDao.deleteByKeys(preparedEntities.map { it.key },
                            if (AuthUtils.isParent) AuthUtils.userId else 0,
                            if (AuthUtils.isParent) 0 else AuthUtils.orgId)
                }
                if (preparedEntities.isNotEmpty()) {
                    schoolNoteDao.insertAll(preparedEntities)
                }
                if (AuthUtils.isParent) {
                    // A null server timestamp is saved as empty, so the next non-reload call does
                    // a full fetch.
                    synchronizationDao.updateSchoolNotesLastUpdateTimeParent(networkResponse.timestamp
                            ?: "", AuthUtils.userId)
                } else {
                    synchronizationDao.updateSchoolNotesLastUpdateTime(networkResponse.timestamp
                            ?: "", AuthUtils.orgId)
                }
            }
        } catch (e: Exception) {
            // Covers both mapping and transaction failures. Room rolls the transaction back, so
            // the stored notes and timestamp stay as they were.
            Logger.logEventSuspendable(LogType.API_RESPONSE, "${LogType.API_RESPONSE.text()} (message: ${e.message} error)", Date(), dispatchers.io())
            setNetworkError("ERROR_NETWORK")
            throw DictionaryRepository.NetworkException("ERROR_NETWORK")
        }
    } else {
        // A null response sets the error but does not throw.
        setNetworkError("ERROR_NETWORK")
    }
}
