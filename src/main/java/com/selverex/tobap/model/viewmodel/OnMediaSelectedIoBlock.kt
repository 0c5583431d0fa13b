/*
 * Attaches picked media to an observation one URI at a time, then reloads that observation's media
 * list. Every failure path posts the same error string, so the observer cannot tell which step
 * failed.
 */
package com.selverex.tobap.model.viewmodel

import android.net.Uri
import com.selverex.tobap.R
import com.selverex.tobap.common.utility.updateOrientation

suspend fun ObservationDetailsViewModel.onMediaSelectedIo(
    uriList: List<Uri>,
    observationId: Long,
    duplicate: Boolean
) {
    // Optionally duplicates each selected file, fixes its orientation, creates a thumbnail and attaches it
    uriList.forEach { uri ->
        val newUri = if (duplicate) repository.duplicateMedia(uri) else uri
        // A null duplicate or a failed orientation update goes to the else branch, where any file
        // that exists is deleted.
        if (newUri != null && newUri.updateOrientation()) {
            val thumbnail = repository.createThumbnail(newUri)
            if (thumbnail != null) {
                try {
                    repository.attachMedia(
                        newUri.path ?: "",
                        thumbnail,
                        observationId,
                    )
                } catch (e: Exception) {
                    errorAttachMediaFile.postValue(
                        applicationContext.getString(R.string.error_attach_media_file_failed)
                    )
                }
            } else {
                // Without a thumbnail nothing is attached, and the file is deleted.
                deleteFile(newUri)
                errorAttachMediaFile.postValue(
                    applicationContext.getString(R.string.error_attach_media_file_failed)
                )
            }
        } else {
            if (newUri != null) {
                deleteFile(newUri)
            }
            errorAttachMediaFile.postValue(
                applicationContext.getString(R.string.error_attach_media_file_failed)
            )
        }
    }

    // Runs once after the loop, even when every URI failed, and serverId falls back to 0.
    repository.getMedia(
        observationId,
        observationOverall?.observation?.serverId ?: 0
    )
}
