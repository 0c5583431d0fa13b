/*
 * Synchronizes objective levels from the server into the local database for one source
 * organization. It asks for changes since the stored sync time, or for everything when reloading.
 * Each returned item is mapped onto an existing or new entity. Inserts, updates, the purge of
 * deleted rows and the new server timestamp are then written in one transaction. Offline mode, no
 * connection or a null response set a network error, and failures while fetching or applying are
 * logged and rethrown.
 */
package com.selverex.tobap.repository

import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.db.entity.ObjectiveLevelEntity
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.text
import com.selverex.tobap.repository.DictionaryRepository.NetworkError
import com.selverex.tobap.repository.DictionaryRepository.NetworkException
import java.util.ArrayList
import java.util.Date

suspend fun DictionaryRepository.loadObjectiveLevels(reload: Boolean, sourceOrgId: Int) {
    if (!AuthUtils.isOfflineMode && NetworkUtils.isConnected()) {
        val sessionResponse = try {
            // An empty time is sent when reloading, when no synchronization row exists, or when
            // its objective-levels time is null.
            val lastUpdateTime = when {
                reload -> ""
                else -> synchronizationDao.getSynchronization()?.let {
                    it.objectiveLevelsLastUpdateTime ?: ""
                } ?: ""
            }

            getSessionObjectiveLevels(lastUpdateTime)
        } catch (ex: NetworkException) {
            throw NetworkError(ex)
        } catch (ex: Exception) {
            Logger.logEventSuspendable(
                LogType.API_RESPONSE,
                LogType.API_RESPONSE.text() + " (message: $ex)",
                date = Date(),
                dispatcher = dispatchers.io()
            )
            setNetworkError()
            throw NetworkError(ex)
        }

        sessionResponse?.let {
            try {
                val payload = it.payload ?: throw NetworkException("Objective Levels Payload")
                val timestamp = it.timestamp ?: throw NetworkException("Objective Levels Timestamp")

                val insertList = ArrayList<ObjectiveLevelEntity>()
                val updateList = ArrayList<ObjectiveLevelEntity>()

                // The mapped result is discarded. A missing required field in any item aborts the
                // whole batch before anything is written, and a null objectiveLevels list leaves
                // both lists empty.
                payload.objectiveLevels?.map { response ->
                    val id = response.id ?: throw NetworkException("Objective Level ID")
                    val item =
                        when {
                            // On reload the local row is not looked up, so every item gets a fresh
                            // entity; this pairs with the deleteAll below.
                            reload -> ObjectiveLevelEntity(sourceOrgId = sourceOrgId)
                            else -> objectiveLevelDao.fetchIncludeDeleted(id, sourceOrgId) ?: ObjectiveLevelEntity(sourceOrgId = sourceOrgId)
                        }
                    item.id = id
                    item.name = response.name ?: throw NetworkException("Objective Level Name")
                    item.objectiveLevelSchemeId = response.objectiveLevelSchemeId ?: throw NetworkException("Objective Level Scheme ID")
                    item.position = response.position ?: throw NetworkException("Objective Level Position")
                    item.isDeleted = response.isDeleted ?: throw NetworkException("Objective Level Is Deleted")
                    // Entities without a local row (idx == 0) are inserted, the rest updated
                    when {
                        item.idx == 0 -> insertList.add(item)
                        else -> updateList.add(item)
                    }
                }

                // All writes and the timestamp share one transaction, so a failure inside keeps
                // the previous rows and sync time, and the next call retries from the same point.
                database.runInTransaction {
                    if (reload) {
                        objectiveLevelDao.deleteAll()
                    }
                    if (insertList.isNotEmpty()) {
                        objectiveLevelDao.insertAll(insertList)
                    }
                    if (updateList.isNotEmpty()) {
                        objectiveLevelDao.updateAll(updateList)
                    }
                    objectiveLevelDao.clearDeleted()

                    // The timestamp is recorded under AuthUtils.orgId, not under sourceOrgId.
                    synchronizationDao.updateObjectiveLevelsLastUpdateTime(timestamp, AuthUtils.orgId)
                }
            } catch (ex: Exception) {
                Logger.logEventSuspendable(
                    LogType.API_RESPONSE,
                    LogType.API_RESPONSE.text() + " (message: ${ex.message} error)",
                    date = Date(),
                    dispatcher = dispatchers.io()
                )
                setNetworkError("ERROR_NETWORK")
                throw NetworkException("ERROR_NETWORK")
            }
        } ?: let {
            setNetworkError("ERROR_NETWORK")
        }
    } else {
        // Offline mode or no connection also returns without throwing.
        setNetworkError("ERROR_NETWORK")
    }
}
