package com.selverex.tobap.model.viewmodel

/**
 * Reloads the observation details and refreshes the observation data.
 */
suspend fun ObservationDetailsViewModel.revertObservationImmediately(serverId: Int, observationId: Long) {
    // Server details are fetched before the observation is selected and reloaded.
    repository.getObservationDetails(serverId)
    setObservation(observationId)
    loadObservationData()
}
