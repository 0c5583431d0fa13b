/*
 * Answers OkHttp authentication challenges by returning a retried request that carries a fresh
 * bearer token, or null to give up. A process-wide semaphore lets only one thread refresh at a
 * time. Threads queued behind it see that the shared token in AuthUtils has already changed and
 * simply retry with it. The refresh itself runs on a separate Retrofit client built per call, with
 * the host selection and header interceptors but no authenticator, so a failed refresh cannot
 * re-enter this class. A successful refresh stores both tokens in AuthUtils and the refresh token
 * in the user's account row; an invalid_grant rejection switches the app to offline mode.
 */
package com.selverex.tobap.network

import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.PersistentUtils
import com.selverex.tobap.db.dao.AccountDao
import com.selverex.tobap.di.NetworkModule
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale
import java.util.concurrent.Semaphore

internal class RefreshAuthenticator : Authenticator, KoinComponent {

    companion object {

        /**
         * Held in the companion so every instance shares it; its single permit means only one
         * refresh runs at a time.
         */
        private val SEMAPHORE = Semaphore(1)

        /**
         * Compared with responseCount, which also counts the current response, so two retries are
         * allowed and the third failed response in a chain is given up on.
         */
        private const val MAX_AUTHENTICATE_TRIES = 3
        private const val AUTHORIZATION_HEADER_NAME = "Authorization"

        val hostSelectionInterceptor = HostSelectionInterceptor()
    }

    private val accountDao: AccountDao by inject()

    private val loggingInterceptor: Interceptor = HttpLoggingInterceptor { message -> Logger.d(message) }.apply {
        level = HttpLoggingInterceptor.Level.NONE
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        if (responseCount(response) >= MAX_AUTHENTICATE_TRIES) {
            return null
        }
        // Without a stored refresh token there is nothing to exchange, so the 401 goes back to the
        // caller unchanged.
        if (AuthUtils.refreshToken.isNullOrEmpty()) {
            return null
        }

        SEMAPHORE.acquire()

        return try {
            val tokenInHeaders = response.request.headers[AUTHORIZATION_HEADER_NAME]

            // A token in the rejected request that differs from the current one means another
            // thread refreshed while this one waited on the semaphore, so the request is retried
            // without a new refresh.
            if ((tokenInHeaders != "Bearer ${AuthUtils.token}")) {
                response.request.newBuilder().header(AUTHORIZATION_HEADER_NAME, "Bearer ${AuthUtils.token}").build()
            } else {
                val callOrigin = Retrofit.Builder()
                    .baseUrl(PersistentUtils.baseUrl)
                    .client(
                        OkHttpClient()
                            .newBuilder()
                            // selects the host according to the logic inside hostSelectionInterceptor
                            .addInterceptor(hostSelectionInterceptor)
                            // common interceptor for headers
                            .addInterceptor { chain ->
                                val lang = Locale.getDefault().language
                                val requestBuilder = chain.request().newBuilder()
                                requestBuilder.addHeader("Content-Type", "application/json")
                                requestBuilder.addHeader("Accept-Language", lang)
                                requestBuilder.addHeader("Accept-Encoding", "gzip, deflate")
                                requestBuilder.addHeader("Device-Info", NetworkModule.deviceInfo)

                                val request = requestBuilder.build()

                                Logger.logRequest(request)
                                val response = chain.proceed(request)
                                Logger.logResponse(response)
                                response
                            }
                            .addInterceptor(GzipDecodingInterceptor.gzipDecodingInterceptor)
                            .addInterceptor(InflaterDecodingInterceptor.inflaterDecodingInterceptor)
                            .addInterceptor(loggingInterceptor)
                            .build()
                    )
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(INetworkServiceApi::class.java)


                // the first parameter keeps its default value
                val tokenResponse = callOrigin.getToken(refreshToken = AuthUtils.refreshToken!!, grantType = "refresh_token")
                    .execute()

                if (tokenResponse.isSuccessful) {
                    // Each token is replaced only when the body contains it, so a response without
                    // a new refresh token keeps the old one.
                    tokenResponse.body()?.let { it.accessToken?.let { token -> AuthUtils.token = token } }
                    tokenResponse.body()?.let { it.refreshToken?.let { token -> AuthUtils.refreshToken = token } }

                    // Failures while saving the refresh token are swallowed, so the retry still
                    // goes out with the new access token.
                    try {
                        val accounts = accountDao.getUser(AuthUtils.userId)
                        if (accounts.isNotEmpty()) {
                            accounts[0].refreshToken = AuthUtils.refreshToken
                            accountDao.updateUser(accounts[0])
                        }
                    } catch (e: Exception) {
                    }

                    response.request.newBuilder().header(AUTHORIZATION_HEADER_NAME, "Bearer ${AuthUtils.token}").build()
                } else {

                    // Only a 400 whose parsed error is invalid_grant switches to offline mode; any
                    // other failure just gives up on this request.
                    if (tokenResponse.code() == 400) {
                        val errors = ErrorsParser.parseErrors(tokenResponse.errorBody()?.string(), tokenResponse.code())
                        if (errors?.get("error") == "invalid_grant") {
                            AuthUtils.setOfflineMode()
                        }
                    }

                    null
                }
            }
        } catch (e: Exception) {
            // Any exception, including a network error on the refresh call, abandons
            // authentication; the finally block still frees the permit.
            null
        } finally {
            SEMAPHORE.release()
        }

    }

    /**
     * Counts this response and every earlier one linked through priorResponse, for example 3 for a
     * response that came after two retries.
     */
    private fun responseCount(response: Response?): Int {
        var priorResponse = response
        var result = 0
        while (priorResponse != null) {
            priorResponse = priorResponse.priorResponse
            result++
        }
        return result
    }
}
