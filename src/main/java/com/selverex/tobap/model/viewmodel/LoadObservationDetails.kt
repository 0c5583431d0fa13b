package com.selverex.tobap.model.viewmodel

/**
 * Load the observation with the given [id] if no observation is loaded yet,
 * then load the observation data.
 */
suspend fun ObservationDetailsViewModel.loadObservationDetails(id: Long) {
    // The observation is fetched only once; later calls only reload its data.
    if (observationOverall == null) {
        observationOverall = repository.getObservation(id)
        updateObservation()
        updateObservationDetails.postValue(true)
    }
    loadObservationData()
}
