/*
 * Requests a single-sign-on token from the server on the IO dispatcher and publishes, through
 * webUrl, a login URL for the client web app with PersistentUtils.reportsReturnURL as the return
 * address. The failures it detects post an error map to errors and then throw NetworkException or
 * NetworkError. Observers clear both values with clearUrl and resetErrors on the main thread,
 * since those set the value directly.
 */
package com.selverex.tobap.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.common.utility.PersistentUtils
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.text
import com.selverex.tobap.model.request.CommandExecRequest
import com.selverex.tobap.model.response.WebTokenResponse
import com.selverex.tobap.network.ErrorsParser
import com.selverex.tobap.network.INetworkServiceApi

import java.util.Date

import kotlinx.coroutines.withContext

class ReportsRepository(
    private val networkServiceApi: INetworkServiceApi,
    private val dispatchers: DispatcherProvider
) {

    private val _webUrl = MutableLiveData<String?>()
    val webUrl: LiveData<String?>
        get() = _webUrl

    private val _errors = MutableLiveData<Map<String, String>?>()
    val errors: LiveData<Map<String, String>?>
        get() = _errors

    fun resetErrors() {
        _errors.value = null
    }

    /**
     * When offline or disconnected it throws NetworkException directly, and request failures come
     * back as NetworkError. NetworkException from the server is caught first, so the parsed errors
     * it posted are neither logged nor replaced by the generic network error map.
     */
    suspend fun getWebToken() {
        withContext(dispatchers.io()) {

            if (AuthUtils.isOfflineMode || !NetworkUtils.isConnected()) {
                setNetworkError()

                throw NetworkException("ERROR_NETWORK")
            }

            val response = try {
                getSessionWebToken()
            } catch (e: NetworkException) {
                throw NetworkError(e)
            } catch (e: Exception) {
                Logger.logEventSuspendable(
                    LogType.API_RESPONSE,
                    "${LogType.API_RESPONSE.text()} (message: $e)",
                    Date(),
                    dispatchers.io()
                )

                setNetworkError()

                throw NetworkError(e)
            }

            // A missing externalToken counts as a network failure, so webUrl is posted only when a
            // token is present.
            response?.let { res ->
                if (res.payload?.externalToken == null) {
                    setNetworkError()
                    throw NetworkError(NetworkException("ERROR_NETWORK"))
                }
                _webUrl.postValue(PersistentUtils.clientWebAppUrl + "/login?_2bap_external_token=" + res.payload?.externalToken + "&type=external&returnUrl=${PersistentUtils.reportsReturnURL}")
                res
            }
        }
    }

    private fun setNetworkError() {
        _errors.postValue(mapOf("server_code" to "ERROR_NETWORK"))
    }

    /**
     * Blocks on execute and must run on the IO dispatcher. A failed call or an empty body posts
     * the errors parsed from the error body and status code, then throws with the HTTP status
     * message.
     */
    private fun getSessionWebToken(): WebTokenResponse? {
        val request = networkServiceApi.getWebToken(
            CommandExecRequest(
                commandName = "get-sso-token"
            )
        )

        val response = request.execute()
        val body = response.body()

        if (response.isSuccessful && body != null)
            return body

        val errorsMap = ErrorsParser.parseErrors(
            response.errorBody()?.string(), response.code()
        )
        _errors.postValue(errorsMap)

        throw NetworkException(response.message())
    }

    /**
     * Sets value directly, so it must be called on the main thread.
     */
    fun clearUrl() {
        _webUrl.value = null
    }

    /**
     * NetworkError keeps the wrapped exception as its cause and copies its message.
     */
    class NetworkException(message: String) : Exception(message)
    class NetworkError(cause: Throwable) : Exception(cause.message, cause)
}
