/*
 * Hands the media entity directly to the repository download, with no checks or state changes.
 */
package com.selverex.tobap.model.viewmodel

import com.selverex.tobap.db.entity.MediaEntity

/**
 * Download a [media].
 */
suspend fun ObservationDetailsViewModel.onDownloadMedia(media: MediaEntity) {
    repository.downloadMedia(media)
}
