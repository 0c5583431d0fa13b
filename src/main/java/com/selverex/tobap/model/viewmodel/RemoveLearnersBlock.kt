/*
 * Runs removeLearnersIo on the IO dispatcher, suspending the caller until it finishes.
 */
package com.selverex.tobap.model.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ObservationDetailsViewModel.removeLearnersBlock(learnerId: Int) {
    withContext(Dispatchers.IO) {
        removeLearnersIo(learnerId)
    }
}
