/*
 * Loads learners for the selected group ids, passing an empty list when none are selected.
 */
package com.selverex.tobap.model.viewmodel

internal suspend fun ObservationFilterViewModel.initLearners() {
    filterLearnersRepository.initLearners(selectedGroupIds.value ?: listOf())
}
