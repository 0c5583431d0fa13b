/*
 * Passes the attachment straight to the repository's download, with no handling of its own.
 */
package com.selverex.tobap.model.viewmodel

import com.selverex.tobap.db.entity.AttachmentEntity

/**
 * Download an [attachment].
 */
suspend fun ObservationDetailsViewModel.onDownloadAttachment(attachment: AttachmentEntity) {
    repository.downloadAttachment(attachment)
}
