/*
 * Invoking it passes query to the view model's level repository search.
 */
package com.selverex.tobap.model.viewmodel

class SearchLevels(private val viewModel: ObservationFilterViewModel, private val query: String) {
    suspend operator fun invoke() {
        viewModel.filterLevelsRepository.searchLevels(query)
    }
}
