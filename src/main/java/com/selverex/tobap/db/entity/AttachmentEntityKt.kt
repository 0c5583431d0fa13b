/*
 * Extension that deletes an attachment's local file when a path is recorded; an empty path is
 * skipped, and exceptions are logged rather than rethrown.
 */
@file:JvmName("AttachmentEntityKt")

package com.selverex.tobap.db.entity

import com.selverex.tobap.common.Logger
import java.io.File

fun AttachmentEntity.deleteLocalFiles() {
    if (localPath.isNotEmpty()) {
        try {
            File(localPath).delete()
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.e(e.toString())
        }
    }
}
