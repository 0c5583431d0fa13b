/*
 * Syncs the loaded observation, refetches its details by server id, then reloads the view data;
 * returns early when no observation is loaded.
 */
package com.selverex.tobap.model.viewmodel

internal suspend fun ObservationDetailsViewModel.syncObservationImmediately() {
    val entity = observationOverall?.observation ?: return
    repository.syncObservationImmediately(entity.id)
    repository.getObservationDetails(entity.serverId)
    setObservation(entity.id)
    loadObservationData()
}
