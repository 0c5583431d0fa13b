/*
 * When invoked, clears date filters, selects the learner in the repository, signals a filter
 * change and sets _learnerSelectedByParent to true.
 */
package com.selverex.tobap.model.viewmodel

class SelectLearnerById(
        private val viewModel: ObservationFilterViewModel,
        private val learnerId: Int
) {
    suspend operator fun invoke() {
        viewModel.clearDateFilters()
        viewModel.filterLearnersRepository.selectLearnerById(learnerId)
        viewModel.setFilterChange()
        viewModel._learnerSelectedByParent.value = true
    }
}
