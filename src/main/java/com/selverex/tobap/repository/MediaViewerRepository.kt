/*
 * Reads and deletes media rows for the viewer. getMedia exposes a media's local path. deleteMedia
 * removes one row inside a database transaction, reports success through mediaDeleted and reports
 * failure through errors.
 */
package com.selverex.tobap.repository

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.MediaDao
import com.selverex.tobap.db.dao.ObservationDao
import com.selverex.tobap.db.entity.deleteInitialFiles
import com.selverex.tobap.db.entity.deleteLocalFiles
import kotlinx.coroutines.withContext

class MediaViewerRepository constructor(
    private val database: AppDatabase,
    private val observationDao: ObservationDao,
    private val mediaDao: MediaDao,
    private val dispatchers: DispatcherProvider
) {
    @VisibleForTesting
    val _errors = MutableLiveData<Map<String, String>>()
    val errors: LiveData<Map<String, String>>
        get() = _errors

    fun resetErrors() { _errors.value = null }

    private val _mediaDeleted = MutableLiveData<Boolean>()
    val mediaDeleted: LiveData<Boolean>
        get() = _mediaDeleted

    /**
     * Emits null when no row has this id or the row has no local path.
     */
    fun getMedia(mediaId: Int) : LiveData<String?> = mediaDao.getAsyncByMediaId(mediaId).map {
        it?.localPath
    }

    /**
     * Inside the transaction, the owning observation is marked unsynchronized before the row is
     * deleted and deleteLocalFiles and deleteInitialFiles run on it. An unknown id does nothing
     * but still posts true. Any exception posts the DB error and is rethrown wrapped in
     * NetworkError.
     */
    suspend fun deleteMedia(mediaId: Int) {
        withContext(dispatchers.io()) {
            try {
                database.runInTransaction {
                    mediaDao.getByMediaId(mediaId)?.apply {
                        observationDao.getById(observationId)?.apply {
                            isSynchronized = false
                            observationDao.update(this)
                        }
                        mediaDao.deleteByMediaId(mediaId)
                        deleteLocalFiles()
                        deleteInitialFiles()
                    }
                }
                _mediaDeleted.postValue(true)
            } catch (e: Exception) {
                setDbError()
                throw NetworkError(e)
            }
        }
    }

    fun setDbError() {
        _errors.postValue(mapOf("server_code" to "DB"))
    }

    /**
     * Takes the cause's message as its own.
     */
    class NetworkError(cause: Throwable):Exception(cause.message, cause)

}
