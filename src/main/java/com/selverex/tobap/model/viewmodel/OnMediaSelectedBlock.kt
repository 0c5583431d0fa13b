/*
 * Runs onMediaSelectedIo on the IO dispatcher, suspending the caller until all selected URIs are
 * processed.
 */
package com.selverex.tobap.model.viewmodel

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ObservationDetailsViewModel.onMediaSelectedBlock(
    uriList: List<Uri>,
    observationId: Long,
    duplicate: Boolean
) {
    withContext(Dispatchers.IO) {
        onMediaSelectedIo(uriList, observationId, duplicate)
    }
}
