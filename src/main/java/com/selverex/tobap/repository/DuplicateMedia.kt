/*
 * Copies an image or video Uri into a new file under the pictures or movies directory and returns
 * its path as a Uri; other types, a failed copy or any exception give null.
 */
package com.selverex.tobap.repository

import android.net.Uri
import android.os.Environment
import com.selverex.tobap.common.utility.FilesUtils

internal suspend fun duplicateMediaBody(uri: Uri): Uri? {
    try {
        val mimeType = FilesUtils.getMimeType(uri)
        val file = when {
            mimeType.startsWith("image") -> {
                val ext = FilesUtils.getImageExtensionFromMimeType(mimeType)
                FilesUtils.createFile(".$ext", Environment.DIRECTORY_PICTURES)
            }
            // Videos always get .mp4, whatever their MIME subtype.
            mimeType.startsWith("video") -> FilesUtils.createFile(
                ".mp4", Environment.DIRECTORY_MOVIES
            )
            else -> null
        } ?: return null

        return if (FilesUtils.copyFile(uri, file)) Uri.parse(file.absolutePath) else null
    } catch (e: Exception) {}

    return null
}
