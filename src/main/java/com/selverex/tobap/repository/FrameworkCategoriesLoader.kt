/*
 * Pulls framework categories from the server and mirrors them into the local category table for
 * one source organisation. A reload sends an empty timestamp to get the full set and replaces the
 * table. A normal call sends the stored last-update time and merges the changes into existing
 * rows. Every category is checked and mapped in memory first, then all writes and the new sync
 * timestamp commit in one database transaction.
 */
package com.selverex.tobap.repository

import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.db.entity.FrameworkCategoryEntity
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.text
import com.selverex.tobap.repository.DictionaryRepository.NetworkError
import com.selverex.tobap.repository.DictionaryRepository.NetworkException
import com.selverex.tobap.model.response.FrameworksCategoriesResponse
import java.util.ArrayList
import java.util.Date

internal suspend fun DictionaryRepository.loadFrameworkCategories(reload: Boolean, sourceOrgId: Int) {
    // When offline or disconnected, the error is flagged and the function returns without
    // throwing, leaving stored data and the sync time unchanged.
    if (AuthUtils.isOfflineMode || !NetworkUtils.isConnected()) {
        setNetworkError("ERROR_NETWORK")
        return
    }

    val response: FrameworksCategoriesResponse = try {
        val lastTimestamp = if (reload) {
            ""
        } else {
            synchronizationDao.getSynchronization()?.frameworkCategoriesLastUpdateTime ?: ""
        }
        getSessionFrameworkCategories(lastTimestamp)
    } catch (e: NetworkException) {
        throw NetworkError(e)
    } catch (e: Exception) {
        Logger.logEventSuspendable(
            LogType.API_RESPONSE,
            "${LogType.API_RESPONSE.text()} (message: $e)",
            Date(),
            dispatchers.io(),
        )
        setNetworkError()
        throw NetworkError(e)
    } ?: run {
        setNetworkError("ERROR_NETWORK")
        return
    }

    val insertCategories = ArrayList<FrameworkCategoryEntity>()
    val updateCategories = ArrayList<FrameworkCategoryEntity>()

    try {
        // A missing required field aborts the whole batch before the transaction, so nothing is
        // written and the old timestamp stays; the next incremental call then asks for the same
        // changes again.
        val payload = response.payload ?: throw NetworkException("Framework Categories Payload")
        val timestamp = response.timestamp ?: throw NetworkException("Framework Categories Timestamp")
        for (newCategory in payload.categories ?: throw NetworkException("Framework Categories")) {
            val newId = newCategory.id ?: throw NetworkException("Framework Category ID")
            val category = when {
                // On reload the table is wiped below, so every category starts as a new entity.
                // Otherwise the stored row is reused even if it is flagged deleted.
                reload -> FrameworkCategoryEntity(sourceOrgId = sourceOrgId)
                else -> frameworkCategoryDao.fetchIncludeDeleted(newId, sourceOrgId) ?: FrameworkCategoryEntity(sourceOrgId = sourceOrgId)
            }

            category.id = newId
            category.name = newCategory.name ?: throw NetworkException("Framework Category Name")
            category.position = newCategory.position ?: throw NetworkException("Framework Category Position")
            category.curriculumFrameworkId = newCategory.curriculumFrameworkId ?: throw NetworkException("Framework Category Curriculum Framework ID")
            category.level = newCategory.level ?: throw NetworkException("Framework Category Level")
            category.isDeleted = newCategory.isDeleted ?: throw NetworkException("Framework Category IS Deleted")

            newCategory.path?.let {
                category.path = it
            }
            // The root is the first id segment of the path; falls back to the category itself
            val rootId = newCategory.path?.substringAfter('/')?.substringBefore('/')?.toIntOrNull() ?: category.id
            category.rootId = rootId

            newCategory.nodeType?.let { category.nodeType = it }
            // The parent is the last id segment of the parent path
            category.parent = newCategory.parentPath?.substringBeforeLast('/')?.substringAfterLast('/')?.toIntOrNull()
            // An idx of 0 marks an entity not yet stored, so it is inserted; a row fetched from
            // the table is updated.
            if (category.idx == 0) {
                insertCategories.add(category)
            } else {
                updateCategories.add(category)
            }
        }

        database.runInTransaction {
            if (reload)
                frameworkCategoryDao.deleteAll()

            if (insertCategories.isNotEmpty())
                frameworkCategoryDao.insertAll(insertCategories)

            if (updateCategories.isNotEmpty())
                frameworkCategoryDao.updateAll(updateCategories)

            // This runs after the inserts and updates, so it acts on the isDeleted flags just
            // written.
            frameworkCategoryDao.clearDeleted()

            synchronizationDao.updateFrameworkCategoriesLastUpdateTime(timestamp, AuthUtils.orgId)
        }
    } catch (e: Exception) {
        Logger.logEventSuspendable(
            LogType.API_RESPONSE,
            "${LogType.API_RESPONSE.text()} (message: ${e.message} error)",
            Date(),
            dispatchers.io(),
        )

        setNetworkError("ERROR_NETWORK")
        throw NetworkException("ERROR_NETWORK")
    }
}
