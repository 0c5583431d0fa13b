package com.selverex.tobap.model.viewmodel

/**
 * Delete the observation immediately without saving first.
 */
suspend fun ObservationDetailsViewModel.onDeleteObservationImmediately() {
    observationOverall?.observation?.let {
        repository.deleteObservationImmediately(it.id)
    }
    // Mark the loaded copy deleted too, so the posted update reflects it.
    observationOverall?.observation?.let { it.deleted = true }
    updateObservationDetails.postValue(true)
}
