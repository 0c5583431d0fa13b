/*
 * Pulls organisation users from the server and merges them into the local organisation user table,
 * using the observers sync time as the incremental marker. The request, validation and merge
 * follow the same steps as the objective sync, but there is no parent branch and no link table.
 * Each user must have an id, a name and a deletion flag, and is merged into the stored row or a
 * fresh entity. The users are then written together with the new sync time in one transaction.
 */
package com.selverex.tobap.repository

import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.db.entity.OrganisationUserEntity
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.text
import com.selverex.tobap.repository.DictionaryRepository.NetworkError
import com.selverex.tobap.repository.DictionaryRepository.NetworkException
import java.util.Date

internal suspend fun DictionaryRepository.syncOrganisationUsers(
    reload: Boolean,
    sourceOrgId: Int
): Any {
    // Unit is returned without calling the server when in offline mode or disconnected.
    if (AuthUtils.isOfflineMode || !NetworkUtils.isConnected()) {
        setNetworkError(error = "ERROR_NETWORK")
        return Unit
    }
    // The marker is empty on reload, and also when no synchronization row exists.
    val response = try {
        val lastUpdateTime = if (reload) {
            ""
        } else {
            synchronizationDao.getSynchronization()?.observersLastUpdateTime ?: ""
        }
        getSessionOrganisationUsers(lastUpdateTime)
    } catch (e: NetworkException) {
        throw NetworkError(cause = e)
    } catch (e: Exception) {
        Logger.logEventSuspendable(
            type = LogType.API_RESPONSE,
            text = "${LogType.API_RESPONSE.text()} (message: $e)",
            date = Date(),
            dispatcher = dispatchers.io()
        )
        setNetworkError()
        throw NetworkError(cause = e)
    }

    if (response == null) {
        setNetworkError(error = "ERROR_NETWORK")
        return Unit
    } else {
        try {
            val payload = response.payload
                ?: throw NetworkException("Objective Levels Payload")
            val timestamp = response.timestamp
                ?: throw NetworkException("Objective Levels Timestamp")

            val insertList = mutableListOf<OrganisationUserEntity>()
            val updateList = mutableListOf<OrganisationUserEntity>()
            payload.forEach {
                val id = it.id ?: throw NetworkException("Organisation User ID")

                // The lookup includes deleted rows, so a reused entity keeps its idx and is
                // updated rather than inserted again.
                val entity =
                    if (reload) {
                        OrganisationUserEntity(sourceOrgId = sourceOrgId)
                    } else {
                        organisationUserDao.fetchIncludeDeleted(
                            id = id, organizationId = sourceOrgId
                        ) ?: OrganisationUserEntity(sourceOrgId = sourceOrgId)
                    }
                entity.id = id
                entity.name = it.name ?: throw NetworkException("Organisation User Name")
                entity.isDeleted = it.isDeleted
                    ?: throw NetworkException("Organisation User Is Deleted")

                // A row with idx 0 goes to the insert list and any other value to the update list.
                if (entity.idx == 0) {
                    insertList.add(entity)
                } else {
                    updateList.add(entity)
                }
            }

            database.runInTransaction {
                // On reload the table is emptied inside the same transaction, before the fresh
                // list is inserted.
                if (reload) {
                    organisationUserDao.deleteAll()
                }
                if (insertList.isNotEmpty()) {
                    organisationUserDao.insertAll(insertList)
                }
                if (updateList.isNotEmpty()) {
                    organisationUserDao.updateAll(updateList)
                }
                // clearDeleted runs after the writes, so users arriving flagged deleted are
                // already stored when it runs.
                organisationUserDao.clearDeleted()

                synchronizationDao.updateObserversLastUpdateTime(
                    lastUpdateTime = timestamp,
                    orgId = AuthUtils.orgId
                )
            }
            return response
        } catch (e: Exception) {
            Logger.logEventSuspendable(
                type = LogType.API_RESPONSE,
                text = "${LogType.API_RESPONSE.text()} (message: ${e.message} error)",
                date = Date(),
                dispatcher = dispatchers.io()
            )
            setNetworkError(error = "ERROR_NETWORK")
            throw NetworkException("ERROR_NETWORK")
        }
    }
}
