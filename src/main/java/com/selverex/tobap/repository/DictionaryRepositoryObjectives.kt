/*
 * Pulls objectives from the server and mirrors them into the local objective and objective keyword
 * group tables. Unless reload is set, a sync marker is read from the synchronization table and
 * sent with the request; parents and organization users keep separate markers. Each payload item
 * is validated and merged into either a fresh entity or the stored row, then sorted into an insert
 * or update list. All deletions, writes and the new sync time are applied in one database
 * transaction at the end, so a validation failure inside the loop leaves the tables untouched.
 */
package com.selverex.tobap.repository

import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.db.entity.ObjectiveEntity
import com.selverex.tobap.db.entity.ObjectiveKeywordGroupEntity
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.text
import com.selverex.tobap.repository.DictionaryRepository.NetworkError
import com.selverex.tobap.repository.DictionaryRepository.NetworkException
import java.util.Date

/**
 * Returns Unit when offline or when the server gives no response, and otherwise the response after
 * it is stored. Failures surface as NetworkError during the request and as NetworkException during
 * processing.
 */
internal suspend fun DictionaryRepository.syncObjectives(
    reload: Boolean, sourceOrgId: Int
): Any {
    if (AuthUtils.isOfflineMode || !NetworkUtils.isConnected()) {
        setNetworkError(error = "ERROR_NETWORK")
        return Unit
    }
    // With reload the marker is empty, and it is also empty when no synchronization row exists
    // yet.
    val response = try {
        val lastUpdateTime = if (reload) {
            ""
        } else if (AuthUtils.isParent) {
            synchronizationDao.getSynchronizationParent()?.objectivesLastUpdateTime ?: ""
        } else {
            synchronizationDao.getSynchronization()?.objectivesLastUpdateTime ?: ""
        }
        getSessionObjectives(lastUpdateTime)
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

    // A null response is handled like a missing connection: the error is set, Unit is returned and
    // nothing is written.
    if (response == null) {
        setNetworkError(error = "ERROR_NETWORK")
        return Unit
    } else {
        try {
            // Payload and timestamp are both required, and a missing one aborts before any write.
            val payload = response.objectives
                ?: throw NetworkException("Objectives Payload")
            val timestamp = response.timestamp
                ?: throw NetworkException("Objectives Timestamp")

            val insertList = mutableListOf<ObjectiveEntity>()
            val updateList = mutableListOf<ObjectiveEntity>()
            val insertObjectiveKeywordGroupList = mutableListOf<ObjectiveKeywordGroupEntity>()
            val deleteObjectiveKeywordGroupObjectiveIdBatches = mutableListOf<List<Int>>()

            // Objective ids are collected in batches of 300 for the keyword group deletion
            var deleteObjectiveKeywordGroupObjectiveIds = mutableListOf<Int>()
            // Every received id is queued for link deletion, deleted objectives included, so their
            // old keyword group links are dropped and only links for live objectives are added
            // again below. For 650 objectives the batches are 300, 300 and the leftover 50 added
            // after the loop.
            payload.forEach {
                val id = it.id ?: throw NetworkException("Objective ID")
                deleteObjectiveKeywordGroupObjectiveIds.add(id)

                if (deleteObjectiveKeywordGroupObjectiveIds.size == 300) {
                    deleteObjectiveKeywordGroupObjectiveIdBatches.add(deleteObjectiveKeywordGroupObjectiveIds)
                    deleteObjectiveKeywordGroupObjectiveIds = mutableListOf()
                }

                // Reload skips the lookup because the tables are wiped in the transaction.
                // Otherwise the stored row, even a deleted one, is reused so its idx is kept. A
                // missing schoolId is looked up as 0 but is then rejected further down.
                val entity =
                    if (AuthUtils.isParent) {
                        if (reload) {
                            ObjectiveEntity(parentId = AuthUtils.userId)
                        } else {
                            objectiveDao.fetchIncludeDeletedForParent(
                                id = id,
                                schoolId = it.schoolId ?: 0,
                                parentId = AuthUtils.userId
                            ) ?: ObjectiveEntity(parentId = AuthUtils.userId)
                        }
                    } else {
                        if (reload) {
                            ObjectiveEntity(sourceOrgId = sourceOrgId)
                        } else {
                            objectiveDao.fetchIncludeDeleted(
                                id = id,
                                schoolId = it.schoolId ?: 0,
                                organizationId = sourceOrgId
                            ) ?: ObjectiveEntity(sourceOrgId = sourceOrgId)
                        }
                    }
                entity.id = id
                entity.description = it.description
                    ?: throw NetworkException("Objective Description")
                entity.frameworkCategoryId = it.frameworkCategoryId
                    ?: throw NetworkException("Objective Framework Category ID")
                entity.isDeleted = it.isDeleted
                    ?: throw NetworkException("Objective Is Deleted")
                entity.isActive = it.isActive
                    ?: throw NetworkException("Objective Is Active")
                entity.curriculumFrameworkId = it.curriculumFrameworkId
                    ?: throw NetworkException("Objective Curriculum Framework ID")
                entity.schoolId = it.schoolId
                    ?: throw NetworkException("Objective SchoolId")
                // Optional fields are overwritten only when present, so a reused row otherwise
                // keeps its stored values.
                it.objectiveLevelId?.let { objectiveLevelId ->
                    entity.objectiveLevelId = objectiveLevelId
                }
                it.categoriesPath?.let { categoriesPath ->
                    entity.categoriesPath = categoriesPath
                }
                it.position?.let { position ->
                    entity.position = position
                }

                // A row with idx 0 goes to the insert list and any other idx to the update list.
                if (entity.idx == 0) {
                    insertList.add(entity)
                } else {
                    updateList.add(entity)
                }

                // Links are rebuilt only for objectives not flagged deleted, and they carry
                // sourceOrgId on both the parent and organization paths.
                if (it.isDeleted != true) {
                    it.keywordGroups?.forEach { keywordGroupId ->
                        insertObjectiveKeywordGroupList.add(
                            ObjectiveKeywordGroupEntity(
                                objectiveId = id,
                                keywordGroupId = keywordGroupId,
                                sourceOrgId = sourceOrgId
                            )
                        )
                    }
                }
            }
            // Stores the final partial batch; full batches were already added in the loop, so no
            // empty list is appended.
            if (deleteObjectiveKeywordGroupObjectiveIds.isNotEmpty()) {
                deleteObjectiveKeywordGroupObjectiveIdBatches.add(deleteObjectiveKeywordGroupObjectiveIds)
            }

            // Old rows and links are removed before the inserts so that links sent again are not
            // deleted afterwards, and the sync time is saved in the same transaction.
            database.runInTransaction {
                // Reload deletes every link at once instead of deleting them batch by batch.
                if (reload) {
                    if (AuthUtils.isParent) {
                        objectiveDao.deleteAllForParent()
                    } else {
                        objectiveDao.deleteAll()
                    }
                    objectiveKeywordGroupDao.deleteAll()
                } else {
                    deleteObjectiveKeywordGroupObjectiveIdBatches.forEach { deleteList ->
                        objectiveKeywordGroupDao.deleteAllByObjectiveIds(deleteList)
                    }
                }
                if (insertList.isNotEmpty()) {
                    objectiveDao.insertAll(insertList)
                }
                if (updateList.isNotEmpty()) {
                    objectiveDao.updateAll(updateList)
                }
                if (insertObjectiveKeywordGroupList.isNotEmpty()) {
                    objectiveKeywordGroupDao.insertAll(insertObjectiveKeywordGroupList)
                }
                // clearDeleted runs after the writes, so rows that arrive flagged deleted in this
                // response are already stored when it runs; the saved timestamp becomes the marker
                // for the next incremental call.
                if (AuthUtils.isParent) {
                    objectiveDao.clearDeletedForParent()
                    synchronizationDao.updateObjectivesLastUpdateTimeParent(
                        lastUpdateTime = timestamp,
                        parentId = AuthUtils.userId
                    )
                } else {
                    objectiveDao.clearDeleted()
                    synchronizationDao.updateObjectivesLastUpdateTime(
                        lastUpdateTime = timestamp,
                        orgId = AuthUtils.orgId
                    )
                }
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
