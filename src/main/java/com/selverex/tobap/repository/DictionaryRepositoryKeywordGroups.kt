/*
 * Pulls the keyword groups of one source organisation from the session API and mirrors them into
 * the local keyword-group and keyword-link tables. Unless reload is set, the stored sync time
 * makes the request a delta. The answer is merged with the stored rows, and both tables are
 * rewritten in one transaction. Offline mode, no connection or a null answer set a network error
 * and return Unit. A request failure is rethrown as NetworkError, and a malformed payload or
 * failed write is logged and rethrown as NetworkException.
 */
package com.selverex.tobap.repository

import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.db.entity.KeywordGroupEntity
import com.selverex.tobap.db.entity.KeywordKeywordGroupEntity
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.text
import com.selverex.tobap.repository.DictionaryRepository.NetworkError
import com.selverex.tobap.repository.DictionaryRepository.NetworkException
import java.util.Date

internal suspend fun DictionaryRepository.fetchKeywordGroups(reload: Boolean, sourceOrgId: Int): Any? {
    if (AuthUtils.isOfflineMode || !NetworkUtils.isConnected()) {
        setNetworkError("ERROR_NETWORK")
        return Unit
    }

    // Declared outside the try so that the transaction below can tell a full fetch (empty) from a
    // delta fetch (a stored time).
    var lastUpdate = ""
    val response = try {
        lastUpdate = if (reload) {
            ""
        } else {
            synchronizationDao.getSynchronization()?.keywordGroupsLastUpdateTime ?: ""
        }

        getSessionKeyworGroups(lastUpdate)
    } catch (e: NetworkException) {
        throw NetworkError(e)
    } catch (e: Exception) {
        // Other failures are logged before they are wrapped; a NetworkException is wrapped in
        // NetworkError without logging.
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
            val responsePayload = responal.payload?: throw NetworkException("Keyword Group Payload")
            val keywordGroups = mutableListOf<KeywordGroupEntity>()
            val keywords = mutableListOf<KeywordKeywordGroupEntity>()

            // A group with no id or name throws here, before any table is touched, so the stored
            // rows stay as they were.
            responsePayload.forEach {
                val keywordGroupId = it.id ?: throw NetworkException("Keyword Group ID")
                keywordGroups.add(KeywordGroupEntity(
                    id = keywordGroupId,
                    name = it.name?: throw NetworkException("Keyword Group Name"),
                    sourceOrgId = sourceOrgId
                ))
                // Each keyword string becomes one link row to its group, and a group with null
                // keywords gets no link rows.
                it.keywords?.forEach { keywordId ->
                    keywords.add(KeywordKeywordGroupEntity(
                        keywordName = keywordId,
                        keywordGroupId = it.id?: throw NetworkException("Keyword Group ID"),
                        sourceOrgId = sourceOrgId
                    ))
                }
            }

            // Both tables are emptied and refilled and the sync time is saved in one transaction,
            // so a failure keeps the old rows and the old time. An answer to a stored time holds
            // only the changed groups, so the stored others are refilled as they were.
            database.runInTransaction {
                if (lastUpdate.isNotEmpty()) {
                    val changedIds = keywordGroups.map { it.id }
                    // Example: stored groups 1, 2 and 3 with a delta answer holding only group 2
                    // give changedIds [2], so stored groups 1 and 3 and their keyword links are
                    // added back beside the new group 2.
                    keywordGroups.addAll(keywordGroupDao.getAllByOrganizationId(sourceOrgId).filter { it.id !in changedIds })
                    keywords.addAll(keywordKeywordGroupDao.getAllByOrganizationId(sourceOrgId).filter { it.keywordGroupId !in changedIds })
                }
                keywordGroupDao.deleteAll()
                keywordKeywordGroupDao.deleteAll()

                if (keywordGroups.isNotEmpty()) { keywordGroupDao.insertAll(keywordGroups) }
                if (keywords.isNotEmpty()) { keywordKeywordGroupDao.insertAll(keywords) }

                // The time is saved under AuthUtils.orgId, not sourceOrgId. A missing timestamp
                // saves an empty string, so the next call without reload does a full, unmerged
                // fetch.
                synchronizationDao.updateKeywordGroupsLastUpdateTime(responal.timestamp ?: "", AuthUtils.orgId)
            }
        }
    } catch (e: Exception) {
        Logger.logEventSuspendable(LogType.API_RESPONSE, "${LogType.API_RESPONSE.text()} (message: ${e.message} error)", Date(), dispatchers.io())
        setNetworkError("ERROR_NETWORK")
        // Every exception from parsing or from the transaction ends here, including the
        // NetworkExceptions thrown above, and is replaced by a generic NetworkException.
        throw NetworkException("ERROR_NETWORK")
    }
    return response
}
