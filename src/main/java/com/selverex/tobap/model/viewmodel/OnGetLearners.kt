/*
 * Requests learners using the loaded observation's local and server ids.
 */
package com.selverex.tobap.model.viewmodel

/**
 * Get the learners for the viewmodel.
 */
suspend fun ObservationDetailsViewModel.onGetLearners() {
    // Both ids become zero when no observation is loaded.
    val localObservationId = observationOverall?.observation?.id ?: 0L
    val serverObservationId = observationOverall?.observation?.serverId ?: 0
    repository.getLearners(localObservationId, serverObservationId)
}
