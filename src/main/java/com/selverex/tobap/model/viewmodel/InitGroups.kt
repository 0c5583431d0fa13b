/*
 * Asks the classes repository to initialize the groups offered by the observation filter.
 */
package com.selverex.tobap.model.viewmodel

internal suspend fun ObservationFilterViewModel.initGroups() {
    filterClassesRepository.initGroups()
}
