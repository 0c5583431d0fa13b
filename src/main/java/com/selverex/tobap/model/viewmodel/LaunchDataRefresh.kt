/*
 * Runs a suspending refresh block, logging any Exception it throws instead of passing it to the
 * caller.
 */
package com.selverex.tobap.model.viewmodel

import com.selverex.tobap.common.Logger

internal suspend fun dataRefreshBody(block: suspend () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        Logger.d("ObservationFilterViewModel", e.toString())
    }
}
