/*
 * Pulls frameworks from the server and mirrors them into the local framework table for one source
 * organisation. A reload requests everything with an empty timestamp and replaces the table. A
 * normal call sends the stored last-update time and merges the changes into existing rows. Each
 * framework is validated and mapped in memory, then inserts, updates, clean-up of deleted rows and
 * the new sync time commit in one transaction.
 */
package com.selverex.tobap.repository

import android.graphics.Color
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.db.entity.FrameworkEntity
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.text
import com.selverex.tobap.repository.DictionaryRepository.NetworkError
import com.selverex.tobap.repository.DictionaryRepository.NetworkException
import com.selverex.tobap.model.response.FrameworksResponse
import java.util.ArrayList
import java.util.Date

internal suspend fun DictionaryRepository.loadFrameworks(reload: Boolean, sourceOrgId: Int) {
    // When offline or disconnected, the error is flagged and the function returns quietly, with
    // stored frameworks and the sync time untouched.
    if (AuthUtils.isOfflineMode || !NetworkUtils.isConnected()) {
        setNetworkError("ERROR_NETWORK")
        return
    }

    val response: FrameworksResponse = try {
        val lastTimestamp = if (reload) {
            ""
        } else {
            synchronizationDao.getSynchronization()?.frameworksLastUpdateTime ?: ""
        }
        getSessionFrameworks(lastTimestamp)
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

    val insertFrameworks = ArrayList<FrameworkEntity>()
    val updateFrameworks = ArrayList<FrameworkEntity>()

    try {
        // Here the payload is itself the list of frameworks, and a missing required field rejects
        // the whole batch before anything is saved.
        val payload = response.payload ?: throw NetworkException("Frameworks Payload")
        val timestamp = response.timestamp ?: throw NetworkException("Frameworks Timestamp")
        for (newFramework in payload) {
            val newId = newFramework.id ?: throw NetworkException("Frameworks ID")
            val framework = when {
                reload -> FrameworkEntity(sourceOrgId = sourceOrgId)
                else -> frameworkDao.fetchIncludeDeleted(newId, sourceOrgId) ?: FrameworkEntity(sourceOrgId = sourceOrgId)
            }
            framework.id = newId
            framework.isActive = newFramework.isActive ?: throw NetworkException("Frameworks Is Active")
            framework.isDeleted = newFramework.isDeleted ?: throw NetworkException("Frameworks Is Deleted")
            framework.position = newFramework.position ?: throw NetworkException("Frameworks Position")

            // Optional fields overwrite only when present, so an incremental response that omits
            // them keeps the stored values.
            newFramework.name?.let { framework.name = it }

            newFramework.guidanceText?.let { framework.guidanceText = it }
            newFramework.guidanceUrl?.let { framework.guidanceUrl = it }
            newFramework.isGuidanceVisible?.let { framework.isGuidanceVisible = it }
            // Only keep the colour if it can be parsed
            newFramework.guidanceColor?.let {
                // Color.parseColor throws for unrecognised strings, so a bad value leaves the
                // previously stored colour in place.
                try {
                    Color.parseColor(it)
                    framework.guidanceColor = it
                } catch (_: Exception) { }
            }

            // A live framework needs a name, either from this response or from its stored row; a
            // deleted one may have an empty name.
            if (!framework.isDeleted && framework.name.isEmpty()) throw NetworkException("Frameworks Name")

            newFramework.objectiveLevelSchemeId?.let { framework.objectiveLevelSchemeId = it }
            // This runs for each framework inside the loop, before the transaction below, so it
            // has already happened if a later framework fails validation.
            frameworkGuidanceDismissedDao.deleteByFrameworkId(newId, AuthUtils.orgId)

            // An idx of 0 marks an entity not yet stored, so it is inserted; a fetched row is
            // updated.
            if (framework.idx == 0) {
                insertFrameworks.add(framework)
            } else {
                updateFrameworks.add(framework)
            }
        }

        database.runInTransaction {
            if (reload)
                frameworkDao.deleteAll()

            if (insertFrameworks.isNotEmpty())
                frameworkDao.insertAll(insertFrameworks)

            if (updateFrameworks.isNotEmpty())
                frameworkDao.updateAll(updateFrameworks)

            // This runs after the writes, so rows just stored as deleted are included.
            frameworkDao.clearDeleted()

            synchronizationDao.updateFrameworksLastUpdateTime(
                timestamp,
                AuthUtils.orgId
            )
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
