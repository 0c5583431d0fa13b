/*
 * Removes a learner from the current observation, then reloads its learners, and missing ids fall
 * back to 0.
 */
package com.selverex.tobap.model.viewmodel

suspend fun ObservationDetailsViewModel.removeLearnersIo(learnerId: Int) {
    repository.removeLearner(
        observationOverall?.observation?.id ?: 0L,
        learnerId
    )

    repository.getLearners(
        observationOverall?.observation?.id ?: 0L,
        observationOverall?.observation?.serverId ?: 0
    )
}
