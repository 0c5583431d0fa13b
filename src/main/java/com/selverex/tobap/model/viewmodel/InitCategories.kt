/*
 * Loads filter categories for the selected framework, passing -1 when no framework is selected.
 */
package com.selverex.tobap.model.viewmodel

internal suspend fun ObservationFilterViewModel.initCategories() {
    filterCategoriesRepository.initCategories(selectedFrameworkId.value ?: -1)
}
