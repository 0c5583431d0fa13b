/*
 * Turns a failed server response into a flat string map. The HTTP status is always stored under
 * server_code, then up to four string fields are copied from the JSON error body when they are
 * present. A 401 status also switches the app to offline mode as a side effect, before any parsing
 * happens.
 */
package com.selverex.tobap.network

import com.selverex.tobap.common.utility.AuthUtils
import com.google.gson.Gson
import com.google.gson.JsonParser

import java.util.LinkedHashMap

/**
 * Parses server API errors depending on its http status code
 */
object ErrorsParser {
    const val SERVER_CODE_OK = 200
    const val SERVER_CODE_ERROR_400 = 400
    const val SERVER_CODE_ERROR_401 = 401
    const val SERVER_CODE_ERROR_403 = 403
    const val SERVER_CODE_ERROR_404 = 404
    const val SERVER_CODE_ERROR_405 = 405
    const val SERVER_CODE_ERROR_422 = 422
    const val SERVER_CODE_ERROR_429 = 429
    const val SERVER_CODE_ERROR_526 = 526
    const val SERVER_CODE_ERROR_NETWORK = "ERROR_NETWORK"
    const val SERVER_CODE_ERROR_FILE = "FILE"
    const val SERVER_CODE_ERROR_DB = "DB"
    const val SERVER_CODE_ERROR_SYNC = "ERROR_SYNC"
    const val ERROR_SERVER_CODE = "server_code"
    const val ERROR_MESSAGE = "message"
    const val ERROR_ERROR = "error"
    const val ERROR_DESCRIPTION = "error_description"
    const val ERROR_CODE = "errorCode"

    fun parseErrors(jsonErrors: String?, errorCode: Int): Map<String, String> {
        if (errorCode == SERVER_CODE_ERROR_401) { // set app to 'off-line' if not authorised
            AuthUtils.setOfflineMode()
        }
        val gson = Gson()
        val errors: MutableMap<String, String> = LinkedHashMap()
        // The map keeps insertion order, so server_code is always the first key, even when the
        // body is null or cannot be parsed.
        errors[ERROR_SERVER_CODE] = errorCode.toString()
        if (jsonErrors != null) {
            try {
                // If the body is not a JSON object, the exception is swallowed and the fields
                // added so far are returned; for example, a body of "[]" yields only server_code.
                val jsonElement = JsonParser().parse(
                    jsonErrors
                )
                // A missing key gives a null element, which Gson reads as null, so absent fields
                // are left out of the map rather than stored as empty strings.
                gson.fromJson(
                    jsonElement.asJsonObject[ERROR_MESSAGE],
                    String::class.java
                )?.let { errors.put(ERROR_MESSAGE, it) }
                gson.fromJson(
                    jsonElement.asJsonObject[ERROR_CODE],
                    String::class.java
                )?.let { errors.put(ERROR_CODE, it) }
                gson.fromJson(
                    jsonElement.asJsonObject[ERROR_ERROR],
                    String::class.java
                )?.let { errors.put(ERROR_ERROR, it) }
                gson.fromJson(
                    jsonElement.asJsonObject[ERROR_DESCRIPTION],
                    String::class.java
                )?.let { errors.put(ERROR_DESCRIPTION, it) }
            } catch (e: Exception) {
            }
        }
        return errors
    }
}
