/*
 * Asks the frameworks repository to initialize the frameworks offered by the observation filter.
 */
package com.selverex.tobap.model.viewmodel

internal suspend fun ObservationFilterViewModel.initFrameworks() {
    filterFrameworksRepository.initFrameworks()
}
