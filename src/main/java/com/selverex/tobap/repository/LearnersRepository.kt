/*
 * Fetches a single-sign-on token from the server and turns it into a login URL for the learners
 * web app, which it publishes through webUrl. getWebToken runs on the IO dispatcher and calls
 * getSessionWebToken synchronously. It reports each failure twice: as a map on errors, and as a
 * thrown NetworkException or NetworkError. Callers observe webUrl and errors, then call clearUrl
 * and resetErrors once they have used a value; those two use setValue, so they must run on the
 * main thread.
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
import kotlinx.coroutines.withContext
import java.util.Date

class LearnersRepository (
    private val networkServiceApi: INetworkServiceApi,
    private val dispatchers: DispatcherProvider
) {
    private val _webUrl = MutableLiveData<String>()
    val webUrl: LiveData<String> get() = _webUrl

    fun clearUrl() {
        _webUrl.value = null
    }

    private val _errors = MutableLiveData<Map<String, String>?>()
    val errors: LiveData<Map<String, String>?> get() = _errors

    fun resetErrors() {
        _errors.value = null
    }

    /**
     * In offline mode or with no connection, it stops at once with the generic error and an
     * unwrapped NetworkException; every other failure comes out wrapped in NetworkError.
     */
    suspend fun getWebToken() {
        withContext(dispatchers.io()) {
            if (AuthUtils.isOfflineMode || !NetworkUtils.isConnected()) {
                setNetworkError()
                throw NetworkException("ERROR_NETWORK")
            } else {
                var tokenResponse: WebTokenResponse?
                try {
                    tokenResponse = getSessionWebToken()
                } catch (e: NetworkException) {
                    throw NetworkError(e)
                } catch (e: Exception) {
                    Logger.logEventSuspendable(
                        LogType.API_RESPONSE,
                        (LogType.API_RESPONSE.text()) + " (message: $e)",
                        date = Date(),
                        dispatcher = dispatchers.io()
                    )
                    setNetworkError()
                    throw NetworkError(e)
                }
                tokenResponse?.let {
                    // A response without an external token counts as a network failure, so no URL
                    // is published with "null" concatenated into it.
                    if (it.payload?.externalToken == null) {
                        setNetworkError()
                        throw NetworkError(NetworkException("ERROR_NETWORK"))
                    }
                    // With token abc, the URL is the web app base, then
                    // /login?_2bap_external_token=abc&type=external&returnUrl=, then the learners
                    // return URL; none of these values are URL-encoded here.
                    val url = PersistentUtils.clientWebAppUrl + "/login?_2bap_external_token=" +
                            it.payload?.externalToken + "&type=external&returnUrl=" +
                            PersistentUtils.learnersReturnURL
                    _webUrl.postValue(url)
                }
                tokenResponse
            }
        }
    }

    private fun setNetworkError() {
        _errors.postValue(mapOf("server_code" to "ERROR_NETWORK"))
    }

    private fun getSessionWebToken(): WebTokenResponse? {
        // This Retrofit call blocks, which is why it is reached only from the IO context. A 2xx
        // response with a body returns that body; anything else posts the parsed error body with
        // the status code and throws NetworkException with the HTTP message.
        val call = networkServiceApi.getWebToken(CommandExecRequest("get-sso-token"))
        val response = call.execute()
        if (response.isSuccessful && response.body() != null) {
            return response.body()
        } else {
            _errors.postValue(ErrorsParser.parseErrors(response.errorBody()?.string(), response.code()))
            throw NetworkException(response.message())
        }
    }

    class NetworkException(message: String) : Exception(message)
    /**
     * Keeps the wrapped exception as the cause and reuses its message.
     */
    class NetworkError(cause: Throwable) : Exception(cause.message, cause)

}
