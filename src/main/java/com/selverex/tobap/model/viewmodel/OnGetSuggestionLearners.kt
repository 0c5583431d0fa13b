package com.selverex.tobap.model.viewmodel

import com.selverex.tobap.model.domain.Learner

/**
 * Get the suggestion for learners to observe.
 */
suspend fun ObservationDetailsViewModel.onGetSuggestionLearners(
    observationId: Long,
    learners: List<Learner>
) {
    // Uses the passed id, not the loaded observation's id.
    repository.getSuggestionLearners(observationId, learners)
}
