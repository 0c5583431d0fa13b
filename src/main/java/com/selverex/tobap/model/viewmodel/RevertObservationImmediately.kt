/*
 * Undoes local changes to one observation on the IO dispatcher; the local-row calls are keyed by
 * serverId, while the sync-queue and override calls use observationId.
 */
package com.selverex.tobap.model.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ObservationDetailsViewModel.revertObservationImmediately(
    serverId: Int,
    observationId: Long,
): Unit = withContext(Dispatchers.IO) {
    repository.deleteObservationLocal(serverId)
    repository.deleteObservationSyncQueueByObservationId(observationId)
    repository.resetObservationLocal(serverId)
    repository.softDeleteObservationOverrides(observationId = observationId)
}
