/*
 * Asks its repository to initialize the observers offered by the observation filter.
 */
package com.selverex.tobap.model.viewmodel

internal suspend fun ObservationFilterViewModel.initObservers() {
    filterObserversRepository.initObservers()
}
