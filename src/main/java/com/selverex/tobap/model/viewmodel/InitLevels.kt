/*
 * Loads levels for whatever `selectedSchemeId.get()` returns at the moment of the call.
 */
package com.selverex.tobap.model.viewmodel

internal suspend fun ObservationFilterViewModel.initLevels() {
    filterLevelsRepository.initLevels(selectedSchemeId.get())
}
