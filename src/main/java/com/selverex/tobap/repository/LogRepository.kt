/*
 * Reads stored log events and update history from the local database, merges them into one list
 * and one text dump, clears the stored logs, and uploads a log text to the server. Each suspend
 * method switches to the IO dispatcher, and read results go out through logList via postValue.
 * Database failures are only logged. uploadLog reports failure both on errors and by throwing, and
 * callers clear errors with resetErrors from the main thread.
 */
package com.selverex.tobap.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.db.dao.LogEventDao
import com.selverex.tobap.db.dao.UpdateHistoryDao
import com.selverex.tobap.db.entity.LogEventEntity
import com.selverex.tobap.db.entity.log
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.text
import com.selverex.tobap.model.response.UploadLogRequest
import com.selverex.tobap.network.ErrorsParser
import com.selverex.tobap.network.INetworkServiceApi
import kotlinx.coroutines.withContext
import java.util.Date

class LogRepository (
    private val networkServiceApi: INetworkServiceApi,
    private var logEventDao: LogEventDao,
    private var historyDao: UpdateHistoryDao,
    private val dispatchers: DispatcherProvider
){
    private val _errors = MutableLiveData<Map<String, String>?>()
    val errors: LiveData<Map<String, String>?> get() = _errors

    fun resetErrors() {
        _errors.value = null
    }

    /**
     * Starts as an empty list, so observers never receive null before the first load.
     */
    private val _logList = MutableLiveData<List<LogEventEntity>>(listOf())
    val logList: LiveData<List<LogEventEntity>> get() = _logList

    /**
     * A plain field filled by getExtLogs alongside logList; getLogs leaves it unchanged.
     */
    private var _logText: String =""
    val logText: String get() = _logText

/**
 * Shows only the stored log events, with their own ids; on failure the previous list stays.
 */
suspend fun getLogs() {
    withContext(dispatchers.io()) {
        try {
            val logs  = logEventDao.getLogs()
            _logList.postValue(logs)
        } catch (e: Exception) {
            Logger.e(e.toString())
        }
    }
}

    suspend fun getExtLogs() {
        withContext(dispatchers.io()) {
            try {
                val logs = logEventDao.getLogs()
                val history = historyDao.getHistory()
                var id = 0L
                var logSummary = ""

                val fullList: MutableList<LogEventEntity> = mutableListOf()
                // After this loop, id is the id of the last history entry, which is not
                // necessarily the largest one.
                for (item in history) {
                    val log = item.log()
                    id = log.id
                    fullList.add(log)
                    logSummary +=  log.message + "\n"
                }
                // Log entries get ids continuing after the update history entries
                for (item in logs) {
                    // With history ids 1, 2 and 3, the log events become 4, 5 and so on; with no
                    // history, the first event gets 1. Only the id changes in each copy.
                    val log = item.copy(id = ++id)
                    logSummary += log.message + "\n"
                    fullList.add(log)
                }
                // The text is assigned before the list is posted, so an observer reacting to the
                // new list finds the matching text.
                _logText = logSummary
                _logList.postValue(fullList)

            } catch (e: Exception) {
                Logger.e(e.toString())

            }
        }
    }

    /**
     * Deletes stored log events through the DAO; update history is not touched, so getExtLogs
     * still returns it afterwards.
     */
    suspend fun clearLogs() {
        withContext(dispatchers.io()) {
            try {
                logEventDao.deleteLogs()
            } catch (e: Exception) {
                Logger.e(e.toString())
            }
        }
    }


    suspend fun uploadLog(logText: String) {
        withContext(dispatchers.io()) {
            // This branch sits outside the try, so the exception from setNetworkError(String)
            // reaches the caller unwrapped.
            if (AuthUtils.isOfflineMode || !NetworkUtils.isConnected()) {
                setNetworkError("ERROR_NETWORK")
            } else {
                try {
                    val logDump = UploadLogRequest(logText = logText)
                    val call = networkServiceApi.uploadLog(request = logDump)
                    val response = call.execute()
                    // Only the status is checked; the body of a successful response is ignored.
                    if (!response.isSuccessful) {
                        _errors.postValue(
                            ErrorsParser.parseErrors(
                                response.errorBody()?.string(),
                                response.code()
                            )
                        )
                        throw NetworkException(response.message())
                    }
                } catch (e: NetworkException) {
                    throw NetworkError(e)
                } catch (e: Exception) {
                    // Other failures, such as I/O errors from execute, are logged as API responses
                    // and replaced on errors by the generic network code.
                    Logger.logEventSuspendable(
                        LogType.API_RESPONSE,
                        (LogType.API_RESPONSE.text()) + " (message: $e)",
                        date = Date(),
                        dispatcher = dispatchers.io()
                    )
                    setNetworkError()
                    throw NetworkError(e)
                }

            }
        }
    }

    private fun setNetworkError() {
        _errors.postValue(mapOf("server_code" to "ERROR_NETWORK"))
    }

    /**
     * Posts the generic network code, then throws LoginRepository.NetworkException with error as
     * its message, so it never returns normally.
     */
    private fun setNetworkError(error: String) {
        _errors.postValue(mapOf("server_code" to "ERROR_NETWORK"))
        throw LoginRepository.NetworkException(error)
    }
    class NetworkException(message: String) : Exception(message)
    class NetworkError(cause: Throwable) : Exception(cause.message, cause)

}
