package com.selverex.tobap.model.viewmodel

/**
 * Get the users for the viewmodel.
 */
suspend fun ObservationDetailsViewModel.onGetUsers() {
    // Zero is used when no observation is loaded or its observer id is null.
    val userId = observationOverall?.observation?.observedById ?: 0
    repository.getUsers(userId)
}
