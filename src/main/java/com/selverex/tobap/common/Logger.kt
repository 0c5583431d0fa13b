/*
 * Writes log events to a database through an injected DAO, stamping each message with a full UTC
 * time and the current user identifier, or "unknown" when it is empty. Callers reach the single
 * private writer in three ways: on the disk executor, on a coroutine dispatcher, or directly on
 * their own thread, as the request, response and observation-error loggers do. HTTP requests and
 * responses become one-line summaries with the Authorization header left out. Failed JSON
 * responses and sync errors are flattened into key/value maps and stored as a separate error
 * event. Exceptions while logging go to e(), whose body is empty, so they are dropped.
 */
package com.selverex.tobap.common

import com.selverex.tobap.AppExecutors
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.common.utility.toFullUTC
import com.selverex.tobap.common.utility.toShortUTC
import com.selverex.tobap.db.dao.LogEventDao
import com.selverex.tobap.db.entity.LogEventEntity
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.text
import com.selverex.tobap.model.response.SyncDataResponse
import com.selverex.tobap.network.ErrorsParser
import com.google.gson.Gson
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.nio.charset.Charset
import java.util.Date
import java.util.HashMap

@Suppress("unused")
object Logger : KoinComponent {
    private const val TAG = "Logger.2bap"

    private val logEventDao: LogEventDao by inject()
    private val appExecutors: AppExecutors by inject()

    val loggerDao: LogEventDao get() = logEventDao

    // Console logging is disabled; these calls intentionally do nothing.
    fun d(log: String) {
    }

    fun d(tag: String, log: String) {
    }

    fun e(log: String) {
    }

    fun e(tag: String, log: String) {
    }

    /**
     * The insert runs on the caller's thread, so callers must pick the thread. The entity keeps a
     * short UTC date text for grouping next to the full timestamp inside the message.
     */
    private fun logEvent(text: String, type: LogType, date: Date = Date()) {
        try {
            val entity = LogEventEntity(
                textDate = date.toShortUTC(),
                message = "${date.toFullUTC()} User[${if (AuthUtils.userIdentifier.isNotEmpty()) AuthUtils.userIdentifier else "unknown"}] $text",
                type = type.type,
                date = date
            )
            logEventDao.insert(entity)
        } catch (e: Exception) {
            e(type.name, e.toString())
        }
    }

    /**
     * The default Date() is taken when this is called, not when the executor runs the task, so
     * queued events keep their real time. The stored text wraps msg with the type's text.
     */
    fun onLogEventThread(type: LogType, msg: String, date: Date = Date()) {
        appExecutors.diskIO().execute {
            try {
                logEvent("${type.text()} (message: $msg)", type, date)
            } catch (e: Exception) {
                e(e.toString())
            }
        }
    }

    /**
     * Unlike onLogEventThread, the text is stored as given, with no type prefix.
     */
    suspend fun logEventSuspendable(type: LogType, text: String, date: Date, dispatcher: CoroutineDispatcher = DefaultDispatcherProvider().io()) {
        withContext(dispatcher) {
            try {
                logEvent(text = text, type = type, date = date)
            } catch (e: Exception) {
                e(e.toString())
            }
        }
    }

    fun logRequest(request: Request) {
        try {
            // Only an application/json body counts; a body with no content type is treated as not
            // JSON.
            val isJson = request.body?.contentType() != null
                    && request.body?.contentType()?.type == "application"
                    && request.body?.contentType()?.subtype == "json"

            var commandName: String? = null
            // A command name is looked for only in JSON bodies sent to URLs containing
            // api/command/exec. Any read or parse failure leaves it null and the request is still
            // logged.
            if (isJson && request.url.toString().contains("api/command/exec")) {
                try {
                    val requestBody = NetworkUtils.bodyToString(request.body)
                    if (requestBody != null) {
                        val requestBodyJson = JsonParser().parse(requestBody).asJsonObject
                        commandName = Gson().fromJson(requestBodyJson["CommandName"], String::class.java)
                    }
                } catch (_: Exception) {}
            }

            // Requests with no body show 0 bytes.
            var message = "${LogType.API_REQUEST.text()} ($request, httpBody:${request.body?.contentLength() ?: 0} bytes, ${if (commandName != null) "commandName:$commandName, " else ""}httpHeaders: ["
            // Every header left in gets a trailing comma; the Authorization value is never written
            // to the log.
            request.headers.names().forEach { headerKey ->
                if (headerKey != "Authorization") {
                    message += "\"$headerKey\": \"${request.headers[headerKey]}\","
                }
            }
            // This removes the last header's comma: headers A=1 and B=2 end as "A": "1","B":
            // "2"]). With no headers the result is httpHeaders: []).
            message = (message + "])").replace(",])","])")

            logEvent(
                message,
                LogType.API_REQUEST
            )
        } catch (e: Exception) {
            e("logRequest", e.toString())
        }
    }

    fun logResponse(response: Response) {
        try {
            var headersLog = ""
            response.headers.names().forEach { headerKey ->
                if (headerKey != "Authorization") {
                    headersLog += "\"$headerKey\": \"${response.headers[headerKey]}\","
                }
            }
            // The ",]" replacement removes the trailing comma left by the headers loop.
            val message = ("${LogType.API_RESPONSE.text()} ($response, Headers: [$headersLog], statusCode: ${response.code}, " +
                      "result: ${if (response.isSuccessful) "SUCCESS" else "FAILURE"})")
                .replace(",]","]")
            logEvent(
                message,
                LogType.API_RESPONSE
            )
            if (!response.isSuccessful) {
                val isJsonError = response.body?.contentType() != null
                        && response.body?.contentType()?.type == "application"
                        && response.body?.contentType()?.subtype == "json"

                if (isJsonError) {
                    // The whole body is buffered and a clone is read, so the response body stays
                    // readable for later consumers.
                    val responseBody = response.body?.source()?.let {
                        it.request(Long.MAX_VALUE)
                        val responseBuffer = it.buffer.clone()
                        responseBuffer.readString(Charset.forName("UTF-8"))
                    }
                    // The error event is written only when parseErrors returns a map.
                    val errors = ErrorsParser.parseErrors(responseBody, response.code)
                    errors?.let { logError(LogType.API_ERROR, it) }
                }
            }
        } catch (e: Exception) {
            e("logResponse", e.toString())
        }
    }

    /**
     * Only the first error is kept. A null status is written as the text "null".
     */
    fun logObservationError(status: Int?, errors: List<SyncDataResponse.Error>) {
        val errorMap: HashMap<String, String> = hashMapOf()
        if (errors.isNotEmpty()) {
            val error = errors[0]
            errorMap["key"] = error.key ?: "unknown"
            error.errorMessage?.let {
                errorMap["errorMessage"] = it
            }
            error.errorData?.let {
                errorMap["version"] = it.version.toString()
                errorMap["isDeleted"] = it.isDeleted.toString()
                errorMap["updatedByName"] = it.updatedByName.toString()
                errorMap["updatedById"] = it.updatedById.toString()
                errorMap["updatedDate"] = it.updatedDate.toString()
                errorMap["id"] = it.id.toString()
            }
        }

        errorMap["status"] = status.toString()

        logError(LogType.API_OBSERVATION_SYNC_ERROR, errorMap)
    }

    /**
     * Each entry is written with a leading ", ", and the first one is then fixed by replacing "(,
     * ". For example, key=a and status=500 become "(key: a, status: 500)". Entries follow the
     * map's iteration order, so HashMap input has no fixed order. An empty map gives "()".
     */
    private fun logError(type: LogType, errors: Map<String, String>) {
        var log = "${type.text()} ("
        for (error in errors) {
            log += ", ${error.key}: ${error.value}"
        }
        logEvent("$log)".replace("(, ", "("), type)
    }
}
