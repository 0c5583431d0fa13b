/*
 * Picks a thumbnail source by MIME type, writes the bytes to a .jpg file in a Thumbnails folder
 * and returns its absolute path; other types or any exception give null.
 */
package com.selverex.tobap.repository

import android.net.Uri
import com.selverex.tobap.common.utility.FilesUtils
import com.selverex.tobap.common.utility.createScaledThumbnail
import com.selverex.tobap.common.utility.createVideoThumbnail
import java.io.File

internal suspend fun createThumbnailBody(uri: Uri): String? {
    try {
        val mimeType = FilesUtils.getMimeType(uri)
        val thumbnail = when {
            mimeType.startsWith("image") -> createScaledThumbnail(uri, 200)
            // Videos first get a video thumbnail from their file path, then scaled like images; a
            // null path yields null.
            mimeType.startsWith("video") -> uri.path?.let {
                createScaledThumbnail(createVideoThumbnail(File(it)), 200)
            }
            else -> null
        } ?: return null

        // Keeps the source base name, e.g. /x/photo.png becomes photo.jpg.
        val filename =
            uri.path?.substringAfterLast('/')?.substringBeforeLast('.')

        val file = FilesUtils.createFile("$filename.jpg", "Thumbnails")
        file.writeBytes(thumbnail)

        return file.absolutePath
    } catch (e: Exception) {}
    return null
}
