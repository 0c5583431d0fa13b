/*
 * Asks its repository to initialize the observation tags offered by the observation filter.
 */
package com.selverex.tobap.model.viewmodel

internal suspend fun ObservationFilterViewModel.initObservationTags() {
    filterObservationTagsRepository.initObservationTags()
}
