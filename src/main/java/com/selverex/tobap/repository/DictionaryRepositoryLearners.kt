/*
 * Pulls the learner list from the session API and mirrors it into the local learner, learner-group
 * and learner-tag tables. Rows are scoped to the teacher's organisation or the parent's user id
 * through AuthUtils. Unless reload is set, the role's stored sync time makes it a delta request,
 * and each returned learner either updates its stored row or becomes a new one. All entities are
 * built first, then written in one transaction that replaces links, clears the links of deleted
 * learners and saves the sync time. Failures are handled as in the keyword-group fetch.
 */
package com.selverex.tobap.repository

import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.db.entity.LearnerEntity
import com.selverex.tobap.db.entity.LearnerGroupEntity
import com.selverex.tobap.db.entity.LearnerTagEntity
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.text
import com.selverex.tobap.repository.DictionaryRepository.NetworkError
import com.selverex.tobap.repository.DictionaryRepository.NetworkException
import java.util.Date

internal suspend fun DictionaryRepository.fetchLearners(reload: Boolean): Any? {
    if (AuthUtils.isOfflineMode || !NetworkUtils.isConnected()) {
        setNetworkError("ERROR_NETWORK")
        return Unit
    }

    val response = try {
        val lastUpdate = if (reload) {
            ""
        } else {
            // Parents and other roles keep separate sync records, so each side tracks its own last
            // update time.
            if (AuthUtils.isParent) {
                synchronizationDao.getSynchronizationParent()?.learnersLastUpdateTime ?: ""
            } else {
                synchronizationDao.getSynchronization()?.learnersLastUpdateTime ?: ""
            }
        }

        getSessionLearners(lastUpdate)
    } catch (e: NetworkException) {
        throw NetworkError(e)
    } catch (e: Exception) {
        Logger.logEventSuspendable(LogType.API_RESPONSE, "${LogType.API_RESPONSE.text()} (message: $e)", Date(), dispatchers.io())
        setNetworkError()
        throw NetworkError(e)
    }

    if (response == null) {
        setNetworkError("ERROR_NETWORK")
        return Unit
    }

    try {
        response.let { responal ->
            val responsePayload = responal.payload?: throw NetworkException("Learners Payload")
            val learnersList = responsePayload.learners?: throw NetworkException("Learners List")
            // Unlike the keyword-group fetch, a missing timestamp rejects the whole answer instead
            // of saving an empty time.
            val timestamp = responal.timestamp?: throw NetworkException("Learners Timestamp")
            val newLearners = mutableListOf<LearnerEntity>()
            val updateLearners = mutableListOf<LearnerEntity>()
            val learnerIds = mutableListOf<Int>()
            val newLearnerGroups = mutableListOf<LearnerGroupEntity>()
            val newLearnerTags = mutableListOf<LearnerTagEntity>()

            learnersList.forEach { learner ->
                val learnerId = learner.id?: throw NetworkException("Learner ID")
                // On reload every learner starts as a fresh entity, because the transaction
                // deletes the stored rows anyway. Otherwise the stored row is reused, even one
                // flagged deleted, so fields the answer omits keep their stored values.
                val learnerEntity = if (reload) {
                    // With isTeacher true, isParent false and orgId 7, sourceOrgId is 7 and
                    // parentId is -1. The reverse case with userId 12 gives -1 and 12.
                    LearnerEntity(sourceOrgId = if (AuthUtils.isTeacher) AuthUtils.orgId else -1, parentId = if (AuthUtils.isParent) AuthUtils.userId else -1)
                } else {
                    learnerDao.fetchIncludeDeleted(AuthUtils.isTeacher, learnerId, userId = AuthUtils.userId, organizationId = AuthUtils.orgId)
                        ?: LearnerEntity(sourceOrgId = if (AuthUtils.isTeacher) AuthUtils.orgId else -1, parentId = if (AuthUtils.isParent) AuthUtils.userId else -1)
                }

                learnerEntity.id = learnerId
                // Display name, school id and deleted flag are required and throw on null, while
                // the optional fields below overwrite only when present.
                learnerEntity.displayName = learner.displayName?: throw NetworkException("Learner Display Name")
                learnerEntity.schoolId = learner.schoolId?: throw NetworkException("Learner School ID")
                learnerEntity.isDeleted = learner.isDeleted?: throw NetworkException("Learner Is Deleted")
                learner.yearGroupName?.let { learnerEntity.yearGroupName = it }
                learner.yearGroupId?.let { learnerEntity.yearGroupId = it.toInt() }
                learner.portraitUrl?.let { learnerEntity.portraitUrl = it }

                // An idx of 0 is taken as a row not yet stored, so that entity is inserted; any
                // other idx marks a stored row to update.
                if (learnerEntity.idx == 0) {
                    newLearners.add(learnerEntity)
                } else {
                    updateLearners.add(learnerEntity)
                }

                // Group and tag links are rebuilt from the answer, because the transaction drops
                // the old links of every returned learner before inserting these.
                learner.groupIds?.forEach { groupId ->
                    val newLearnerGroup = LearnerGroupEntity(
                        learnerId = learnerEntity.id,
                        groupId = groupId.toInt(),
                        sourceOrgId = if (AuthUtils.isTeacher) AuthUtils.orgId else -1,
                        parentId = if (AuthUtils.isParent) AuthUtils.userId else -1
                    )
                    newLearnerGroups.add(newLearnerGroup)
                }

                learner.tags?.forEach { tag ->
                    val newLearnerTag = LearnerTagEntity(
                        learnerId = learnerEntity.id,
                        tag = tag,
                        sourceOrgId = if (AuthUtils.isTeacher) AuthUtils.orgId else -1,
                        parentId = if (AuthUtils.isParent) AuthUtils.userId else -1
                    )
                    newLearnerTags.add(newLearnerTag)
                }

                learnerIds.add(learnerId)
            }

            // Nothing is written until the whole answer has been read, so a learner rejected above
            // leaves every table unchanged.
            database.runInTransaction {
                if (reload) {
                    learnerDao.deleteAll(AuthUtils.isTeacher, userId = AuthUtils.userId, organizationId = AuthUtils.orgId)
                    learnerGroupDao.deleteAll(AuthUtils.isTeacher, userId = AuthUtils.userId, organizationId = AuthUtils.orgId)
                    learnerTagDao.deleteAll(AuthUtils.isTeacher, userId = AuthUtils.userId, organizationId = AuthUtils.orgId)
                } else {
                    // In a delta sync only the returned learners lose their links, and learners
                    // absent from the answer keep theirs.
                    learnerIds.forEach { learnerId ->
                        learnerGroupDao.deleteByLearner(AuthUtils.isTeacher, learnerId, userId = AuthUtils.userId, organizationId = AuthUtils.orgId)
                        learnerTagDao.deleteByLearnerId(AuthUtils.isTeacher, learnerId, userId = AuthUtils.userId, organizationId = AuthUtils.orgId)
                    }
                }

                if (newLearnerGroups.isNotEmpty()) { learnerGroupDao.insertAll(newLearnerGroups) }
                if (newLearnerTags.isNotEmpty()) { learnerTagDao.insertAll(newLearnerTags) }

                if (newLearners.isNotEmpty()) { learnerDao.insertAll(newLearners) }
                if (updateLearners.isNotEmpty()) { learnerDao.updateAll(updateLearners) }

                // This read runs after the inserts and updates, so learners just flagged deleted
                // by this answer are included. It also runs before learnerDao.clearDeleted.
                val deletedLearners = learnerDao.getAllDeletedLearnerId(AuthUtils.isTeacher, userId = AuthUtils.userId, organizationId = AuthUtils.orgId)

                if (deletedLearners.isNotEmpty()) {
                    learnerGroupDao.clearForDeletedLearners(AuthUtils.isTeacher, deletedLearners, userId = AuthUtils.userId, organizationId = AuthUtils.orgId)
                    learnerTagDao.clearForDeletedLearners(AuthUtils.isTeacher, deletedLearners, userId = AuthUtils.userId, organizationId = AuthUtils.orgId)
                }

                learnerDao.clearDeleted(AuthUtils.isTeacher, userId = AuthUtils.userId, organizationId = AuthUtils.orgId)
                // The sync time goes to the same parent or organisation record it was read from at
                // the start.
                if (AuthUtils.isParent) {
                    synchronizationDao.updateLearnersLastUpdateTimeParent(timestamp, parentId = AuthUtils.userId)
                } else {
                    synchronizationDao.updateLearnersLastUpdateTime(timestamp, orgId = AuthUtils.orgId)
                }
            }
        }
    } catch (e: Exception) {
        Logger.logEventSuspendable(LogType.API_RESPONSE, "${LogType.API_RESPONSE.text()} (message: ${e.message} error)", Date(), dispatchers.io())
        setNetworkError("ERROR_NETWORK")
        // As in the keyword-group fetch, every failure after the request, including the checks
        // above, is logged and surfaces as a generic NetworkException.
        throw NetworkException("ERROR_NETWORK")
    }
    return response
}
