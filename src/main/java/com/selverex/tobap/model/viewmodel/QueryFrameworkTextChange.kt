/*
 * Passes the typed framework search text, unchanged, to the frameworks repository's search.
 */
package com.selverex.tobap.model.viewmodel

internal fun ObservationFilterViewModel.queryFrameworkTextChange(query: String) {
    filterFrameworksRepository.searchFrameworks(query)
}
