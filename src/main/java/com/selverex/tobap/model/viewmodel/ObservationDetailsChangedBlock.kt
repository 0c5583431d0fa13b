package com.selverex.tobap.model.viewmodel

/**
 * Observation data got changed.
 */
suspend fun ObservationDetailsViewModel.observationDetailsChangedBlock() {
    repository.updateObservation(observationOverall)

    // The tooltip icon is enabled when the creator differs from the observed person.
    isTooltipIconEnabled.set(observationOverall?.observation?.createdById != observationOverall?.observation?.observedById)
    // postValue lets this signal observers even when called off the main thread.
    updateObservationDetails.postValue(true)
}
