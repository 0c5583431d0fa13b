/*
 * Reports local storage usage, keeps the per-account observation retention setting, and uploads
 * diagnostic logs or the database file to the server. Each suspend method moves its work to the IO
 * dispatcher and publishes results through LiveData with postValue, so callers observe dbSize,
 * mediaSize, observationKeepDaysText and errors rather than reading return values. The two uploads
 * store their in-flight Retrofit call in callRequest so that cancelRequest, called from another
 * thread, can abort it. observationKeepDays reads 60 until getObservationKeepDays or
 * updateObservationKeepDays has run.
 */
package com.selverex.tobap.repository

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.FilesUtils
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.common.utility.PersistentUtils
import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.LocalStorageSettingDao
import com.selverex.tobap.db.dao.LogEventDao
import com.selverex.tobap.db.dao.UpdateHistoryDao
import com.selverex.tobap.db.entity.LocalStorageSettingEntity
import com.selverex.tobap.db.entity.log
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.text
import com.selverex.tobap.model.domain.getObservationKeepDays
import com.selverex.tobap.model.response.UploadLogRequest
import com.selverex.tobap.network.ErrorsParser
import com.selverex.tobap.network.INetworkServiceApi
import java.io.File
import java.util.Date
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call

class DataStorageRepository(
    private val context: Context,
    private val networkServiceApi: INetworkServiceApi,
    private var logEventDao: LogEventDao,
    private var historyDao: UpdateHistoryDao,
    private var localStorageSettingDao: LocalStorageSettingDao,
    private val dispatchers: DispatcherProvider
) {
    /**
     * Written on the IO thread by the uploads and read by cancelRequest on another thread, hence
     * volatile; it is null whenever no upload call is executing.
     */
    @Volatile
    var callRequest: Call<Void>? = null
    /**
     * Holds the server or network error map; a null value means no result is pending, and an empty
     * map is posted only after a successful database upload.
     */
    private val _errors = MutableLiveData<Map<String, String>?>()
    val errors: LiveData<Map<String, String>?>
        get() = _errors

    fun resetErrors() {
        // Uses setValue rather than postValue, so LiveData requires this to be called on the main
        // thread.
        _errors.value = null
    }

    private val _dbSize = MutableLiveData<Long>()
    val dbSize: LiveData<Long>
        get() = _dbSize


    fun cancelRequest() {
        try {
            // Cancelling makes the blocking execute() in the upload throw, which sends that upload
            // into its generic failure branch and posts a network error.
            callRequest?.cancel()
        } catch (e: Exception) {
            Logger.e(e.toString())
        }
    }

    suspend fun getDbSize() {
        withContext(dispatchers.io()) {
            try {
                val databaseSize = AppDatabase.getDatabaseSize(context)
                _dbSize.postValue(databaseSize)
            } catch (e: Exception) {
                Logger.e(e.toString())
            }
        }
    }

    private val _mediaSize = MutableLiveData<Long>()
    val mediaSize: LiveData<Long>
        get() = _mediaSize

    private val _observationKeepDaysText = MutableLiveData<String>()
    val observationKeepDaysText: LiveData<String>
        get() = _observationKeepDaysText

    /**
     * Default retention in days, also used when no stored setting exists.
     */
    var observationKeepDays: Int = 60


    suspend fun getObservationKeepDays() {
        withContext(dispatchers.io()) {
            try {
                // The setting is keyed by org id for teachers and by user id for parents, with 0
                // for the other role; a teacher with orgId 5 queries (5, 0).
                val days = localStorageSettingDao.getKeepDays(
                    if (AuthUtils.isTeacher) AuthUtils.orgId else 0,
                    if (AuthUtils.isParent) AuthUtils.userId else 0
                )
                observationKeepDays = days ?: 60
                _observationKeepDaysText.postValue(getObservationKeepDays(observationKeepDays).text())
            } catch (e: Exception) {
                Logger.e(e.toString())
            }
        }
    }

    suspend fun updateObservationKeepDays(days: Int, info: String) {
        withContext(dispatchers.io()) {
            try {
                // Reuses the stored row for the current account if one exists, otherwise builds a
                // new one with the same role-based keys as getObservationKeepDays.
                val localStorageSetting = localStorageSettingDao.getLocalStorageSetting(
                    if (AuthUtils.isTeacher) AuthUtils.orgId else 0,
                    if (AuthUtils.isParent) AuthUtils.userId else 0
                ) ?: LocalStorageSettingEntity(
                    days = days,
                    userId = if (AuthUtils.isParent) AuthUtils.userId else 0,
                    sourceOrgId = if (AuthUtils.isTeacher) AuthUtils.orgId else 0
                )
                localStorageSetting.days = days
                localStorageSettingDao.insert(localStorageSetting)
                observationKeepDays = days
                // Posts the caller-supplied text instead of deriving it from days, so the caller
                // must pass text that matches the new value.
                _observationKeepDaysText.postValue(info)
            } catch (e: Exception) {
                Logger.e(e.toString())
            }
        }
    }


    suspend fun getMediaSize() {
        withContext(dispatchers.io()) {
            try {
                val thumbnailsSize = FilesUtils.getDirSize("Thumbnails");
                val imagesSize = FilesUtils.getDirSize(Environment.DIRECTORY_PICTURES);
                val videoSize = FilesUtils.getDirSize(Environment.DIRECTORY_MOVIES);
                val fileSize = FilesUtils.getDirSize(Environment.DIRECTORY_DOWNLOADS);
                // Total of four directory sizes; for example 10 + 200 + 500 + 40 gives 750 in the
                // same unit FilesUtils returns.
                _mediaSize.postValue(thumbnailsSize + imagesSize + videoSize + fileSize)
            } catch (e: Exception) {
                Logger.e(e.toString())
            }
        }
    }

    suspend fun uploadLog() {
        withContext(dispatchers.io()) {
            try {
                val oldEvents = logEventDao.getLogs()
                val history = historyDao.getHistory()
                var logText: String = ""
                // Builds the log text with history entries first and then stored log events, one
                // per line; two history rows and one event give three newline-terminated lines.
                history.map { logText += it.log().message + "\n" }
                oldEvents.map { logText += it.message + "\n" }
                val isInternetAvailable = NetworkUtils.isConnected()
                // In this method the exception thrown by setNetworkError is caught by the outer
                // catch and only logged, so the caller sees no exception.
                if (AuthUtils.isOfflineMode || !isInternetAvailable) {
                    setNetworkError("ERROR_NETWORK")
                    return@withContext
                }
                try {
                    val call = networkServiceApi.uploadLog(UploadLogRequest(logText = logText))
                    // Published before execute() so cancelRequest can reach the call while it
                    // blocks.
                    callRequest = call
                    val response = try {
                        call.execute()
                    } finally {
                        // Cleared in finally so a later cancelRequest does not touch a finished
                        // call, whether execute() returned or threw.
                        callRequest = null
                    }
                    if (!response.isSuccessful) {
                        _errors.postValue(
                            ErrorsParser.parseErrors(
                                response.errorBody()?.string(),
                                response.code()
                            )
                        )
                        // Thrown after posting the parsed server errors so the first catch below
                        // wraps it without overwriting them with the generic network error.
                        throw NetworkException(response.message())
                    }
                } catch (e: NetworkException) {
                    throw NetworkError(e)
                } catch (e: Exception) {
                    Logger.logEventSuspendable(
                        LogType.API_RESPONSE,
                        LogType.API_RESPONSE.text() + " (message: ${e})",
                        Date(),
                        dispatchers.io()
                    )
                    setNetworkError()
                    throw NetworkError(e)
                }
            } catch (e: Exception) {
                // Every failure of the upload ends here and is only logged, so uploadLog itself
                // never rethrows an upload failure.
                Logger.e(e.toString())
            }
        }
    }


    suspend fun uploadDb() {
        withContext(dispatchers.io()) {
            val isInternetAvailable = NetworkUtils.isConnected()
            // Unlike uploadLog, this check runs outside any try, so the exception from
            // setNetworkError reaches the caller.
            if (AuthUtils.isOfflineMode || !isInternetAvailable) {
                setNetworkError("ERROR_NETWORK")
                return@withContext
            } else {
                try {
                    val storage: File = AppDatabase.getDatabaseFile(context)
                    val uri: Uri = Uri.fromFile(storage)
                    // An empty MIME type falls back to multipart/form-data below; an unparsable
                    // one makes toMediaTypeOrNull return null.
                    val extension = FilesUtils.getMimeType(uri)
                    val requestFile: RequestBody = RequestBody.create(
                        extension.ifEmpty { "multipart/form-data" }.toMediaTypeOrNull(),
                        storage
                    )
                    // Sent as the multipart part named file, using the database file's own name.
                    val fileToUpload = MultipartBody.Part.createFormData(
                        "file",
                        storage.name,
                        requestFile
                    )
                    // Fixed plain-text fields sent with the file: an auth value, the sendDB
                    // command, and the installation id that identifies the device.
                    val auth = RequestBody.create("text/plain".toMediaTypeOrNull(), "2BAP2")
                    val command = RequestBody.create("text/plain".toMediaTypeOrNull(), "sendDB")
                    val deviceId = RequestBody.create(
                        "text/plain".toMediaTypeOrNull(),
                        PersistentUtils.installationId
                    )
                    val call = networkServiceApi.sendDbFile(auth, command, deviceId, fileToUpload)
                    callRequest = call
                    val response = try {
                        call.execute()
                    } finally {
                        callRequest = null
                    }
                    if (response.isSuccessful) {
                        // An empty map, unlike null, tells observers that the upload succeeded.
                        _errors.postValue(mapOf())
                    } else {
                        _errors.postValue(
                            ErrorsParser.parseErrors(
                                response.errorBody()?.string(),
                                response.code()
                            )
                        )
                        throw NetworkException(response.message())
                    }
                } catch (e: NetworkException) {
                    // Unlike uploadLog there is no outer catch here, so both NetworkError cases
                    // propagate to the caller.
                    throw NetworkError(e)
                } catch (e: Exception) {
                    Logger.logEventSuspendable(
                        LogType.API_RESPONSE,
                        LogType.API_RESPONSE.text() + " (message: ${e})",
                        Date(),
                        dispatchers.io()
                    )
                    setNetworkError()
                    throw NetworkError(e)
                }

            }
        }
    }

    private fun setNetworkError(error: String) {
        // Posts the fixed ERROR_NETWORK code whatever the error argument is; the argument is used
        // only as the message of the thrown exception.
        _errors.postValue(mapOf("server_code" to "ERROR_NETWORK"))
        throw LoginRepository.NetworkException(error)
    }

    /**
     * Only posts the generic error and does not throw, so the catch blocks that call it decide
     * what is thrown next.
     */
    private fun setNetworkError() {
        _errors.postValue(mapOf("server_code" to "ERROR_NETWORK"))
    }

    class NetworkException(message: String) : Exception(message)
    /**
     * Carries the cause's message so callers can show it without unwrapping the cause.
     */
    class NetworkError(cause: Throwable) : Exception(cause.message, cause)

}
