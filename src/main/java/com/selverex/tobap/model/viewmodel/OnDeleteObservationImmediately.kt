/*
 * Deletes the loaded observation through the repository, marks the in-memory copy deleted, then
 * posts true so observers refresh the details.
 */
package com.selverex.tobap.model.viewmodel

/**
 * Delete the observation immediately without saving first.
 */
suspend fun ObservationDetailsViewModel.deleteObservationImmediatelyBody() {
    observationOverall?.observation?.let {
        repository.deleteObservationImmediately(it.id)
    }
    observationOverall?.observation?.let { it.isDeleted = true }
    updateObservationDetails.postValue(true)
}
