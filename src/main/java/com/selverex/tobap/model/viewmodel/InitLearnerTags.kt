/*
 * Asks its repository to initialize the learner tags offered by the observation filter.
 */
package com.selverex.tobap.model.viewmodel

internal suspend fun ObservationFilterViewModel.initLearnerTags() {
    filterLearnerTagsRepository.initLearnerTags()
}
