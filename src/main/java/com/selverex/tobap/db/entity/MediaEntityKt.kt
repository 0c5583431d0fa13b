/*
 * Deletes a MediaEntity's files from disk: one extension handles the initial local copies, the
 * other the current ones. The row and the external paths are left untouched, and JvmName sets the
 * Java class name to MediaEntityKt.
 */
@file:JvmName("MediaEntityKt")

package com.selverex.tobap.db.entity

import com.selverex.tobap.common.Logger

import java.io.File

/**
 * Delete initial files.
 */
fun MediaEntity.deleteInitialFiles() {
    // Each file gets its own try, so a failure on the thumbnail does not stop deletion of the main
    // file.
    if (initialLocalThumbnail.isNotEmpty()) {
        try {
            File(initialLocalThumbnail).delete()
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.e(e.toString())
        }
    }
    if (initialLocalPath.isNotEmpty()) {
        try {
            File(initialLocalPath).delete()
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.e(e.toString())
        }
    }
}

/**
 * Delete media local files.
 */
fun MediaEntity.deleteLocalFiles() {
    if (localThumbnail.isNotEmpty()) {
        try {
            File(localThumbnail).delete()
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.e(e.toString())
        }
    }
    if (localPath.isNotEmpty()) {
        try {
            File(localPath).delete()
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.e(e.toString())
        }
    }
}
