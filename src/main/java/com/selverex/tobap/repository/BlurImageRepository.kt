/*
 * Stores edited image bytes as files and repoints a media row at them, while keeping a record of
 * the media's original version. saveImage writes the file and returns its path as a Uri, and
 * updateMedia takes such local paths. Both methods run on the IO dispatcher. On failure they post
 * a FILE error to the errors LiveData under the key server_code and rethrow the failure wrapped in
 * CommonError.
 */
package com.selverex.tobap.repository

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.common.utility.FilesUtils
import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.MediaDao
import com.selverex.tobap.db.dao.ObservationDao
import kotlinx.coroutines.withContext
import java.io.File

class BlurImageRepository(
    private val database: AppDatabase,
    private val context: Context,
    private val observationDao: ObservationDao,
    private val mediaDao: MediaDao,
    private val dispatchers: DispatcherProvider
) {
    private val _errors = MutableLiveData<Map<String, String>>()

    val errors: LiveData<Map<String, String>>
        get() = _errors

    /**
     * Uses setValue, so it must run on the main thread, unlike setError, which posts.
     */
    fun resetErrors() {
        _errors.value = null
    }


    suspend fun saveImage(byteArray: ByteArray, fileName: String, isThumbnail: Boolean): Uri {
        return withContext(dispatchers.io()) {
            try {
                // An empty name falls back to ".jpg". Thumbnails go in a Thumbnails directory and
                // full images in the standard pictures directory.
                val path = FilesUtils.createFile(if (fileName.isNullOrEmpty()) ".jpg" else fileName, if (isThumbnail) "Thumbnails" else Environment.DIRECTORY_PICTURES)
                path.writeBytes(byteArray)

                // Parsing the bare absolute path gives a Uri with no scheme that holds just the
                // file path.
                Uri.parse(path.absolutePath)
            } catch (error: Exception) {
                setError("FILE")
                throw CommonError(error)
            }
        }
    }

    suspend fun updateMedia(observationId: Long, mediaId: Int, localPath: String?, localThumbnail: String?) {
        return withContext(dispatchers.io()) {
            try {
                // This exception is caught below, so the caller still receives a CommonError.
                if (localPath == null) {
                    setError("FILE")
                    throw Exception("FILE")
                }
                else {
                    // Media and observation updates commit together or not at all; replaced files
                    // are deleted only once the transaction has committed.
                    val staleFiles = mutableListOf<String>()
                    database.runInTransaction {
                        val media = mediaDao.getByMediaId(mediaId)
                        // A missing media row makes the whole call a silent no-op, with no error
                        // posted.
                        if (media != null) {
                            // Only the first edit finds no recorded original, and it snapshots the
                            // current names and paths as the initial version. For example, a media
                            // whose externalPath is set gets that value as initialExternalPath and
                            // empty initial local paths. Its isInitialSynchronized becomes true,
                            // and its local copies are queued for deletion.
                            if (media.initialLocalPath.isNullOrEmpty() && media.initialExternalPath.isNullOrEmpty()) {
                                media.initialFilename = media.targetFilename
                                media.initialExternalPath = media.externalPath
                                media.initialExternalThumbnail = media.externalThumbnail

                                if (media.initialExternalPath.isNullOrEmpty()) {
                                    media.initialLocalPath = media.localPath
                                    media.initialLocalThumbnail = media.localThumbnail
                                } else {
                                    media.initialLocalPath = ""
                                    media.initialLocalThumbnail = ""

                                    staleFiles.add(media.localPath)
                                    staleFiles.add(media.localThumbnail)
                                }
                                media.isInitialSynchronized = !(media.initialExternalPath.isNullOrEmpty())
                            } else {
                                // Later edits leave the recorded original alone, so the current
                                // local files belong to an earlier edit and are discarded.
                                staleFiles.add(media.localPath)
                                staleFiles.add(media.localThumbnail)
                            }

                            media.localPath = localPath
                            media.localThumbnail = localThumbnail ?: ""

                            // Clearing the remote fields and the synchronized flags marks the new
                            // file for upload.
                            media.targetFilename = ""
                            media.externalPath = ""
                            media.externalThumbnail = ""

                            media.isSynchronized = false

                            mediaDao.update(media)

                            val observation = observationDao.getById(observationId)
                            if (observation != null) {
                                observation.isSynchronized = false
                                observationDao.update(observation)
                            }
                        }
                    }
                    // Runs only after runInTransaction returns. If the transaction throws, the
                    // exception skips this line and no file is deleted.
                    staleFiles.forEach { File(it).delete() }
                }
            } catch (error: Exception) {
                setError("FILE")
                throw CommonError(error)
            }
        }
    }

    /**
     * postValue allows this to be called from IO dispatcher threads.
     */
    private fun setError(message: String) {
        _errors.postValue(mapOf("server_code" to message))
    }

    /**
     * Keeps both the cause's message and the cause itself.
     */
    class CommonError(cause: Throwable) : Exception(cause.message, cause)
}
