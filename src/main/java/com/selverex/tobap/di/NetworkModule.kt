/*
 * Builds the HTTP stack for backend calls: an OkHttp client whose interceptors apply timeouts,
 * host selection, common and device headers, a bearer token, logging and body decoding, wrapped in
 * a Retrofit instance with Gson conversion. The device header string is computed once, on first
 * use, from display metrics and build data. Each read of retrofit builds a new client and reads
 * the base URL at that moment. The token is read again on every request.
 */
package com.selverex.tobap.di

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.PersistentUtils
import com.selverex.tobap.network.GzipDecodingInterceptor
import com.selverex.tobap.network.HostSelectionInterceptor
import com.selverex.tobap.network.InflaterDecodingInterceptor
import com.selverex.tobap.network.RefreshAuthenticator
import com.selverex.tobap.network.TimeoutInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale

object NetworkModule : KoinComponent {
    const val AUTHORIZATION_HEADER_NAME = "Authorization"
    private const val DEVICE_OS_HEADER_KEY_VALUE = "Android"
    /**
     * Resolved from Koin, so a Context definition must be available before deviceInfo is first
     * evaluated.
     */
    private val appContext: Context by inject()

    /**
     * Computed once and cached, giving semicolon-separated pairs such as
     * "deviceModel=X;deviceOs=Android;...;clientVersion=1.0.7" with no trailing semicolon.
     */
    val deviceInfo: String by lazy {
        val displaymetrics = DisplayMetrics()
        (appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay
            .getMetrics(displaymetrics)

        var header: String =
            String.format("deviceModel=%s;", Build.MODEL)
        header += String.format("deviceOs=%s;", DEVICE_OS_HEADER_KEY_VALUE)
        header += String.format(
            "deviceOsVersion=%s;",
            Build.VERSION.RELEASE
        )
        // Height comes before width, so a 1080-wide, 2400-tall portrait display yields
        // "2400x1080". Locale.ENGLISH keeps the digits ASCII.
        header += String.format(
            Locale.ENGLISH,
            "deviceResolution=%dx%d;",
            displaymetrics.heightPixels, displaymetrics.widthPixels
        )
        header += String.format(Locale.ENGLISH, "deviceDpi=%d;", displaymetrics.densityDpi)
        header += String.format(
            Locale.ENGLISH,
            "installationUid=%s;",
            PersistentUtils.installationId
        )
        header += String.format(Locale.ENGLISH, "clientVersion=%s", "1.0.7")

        header
    }

    /**
     * At level NONE this interceptor passes calls through without writing to Logger.
     */
    private val loggingInterceptor: Interceptor = HttpLoggingInterceptor {
        Logger.d(it)
    }.apply { level = HttpLoggingInterceptor.Level.NONE }

    /**
     * These interceptor instances are shared by every client built in the retrofit getter, so
     * state set on them affects all of those clients.
     */
    val hostSelectionInterceptor = HostSelectionInterceptor()

    val timeoutInterceptor = TimeoutInterceptor()

    val retrofit: Retrofit
        get() {
            // Application interceptors run in the order they are added, and responses come back in
            // reverse. Logger.logResponse therefore sees a response the two decoding interceptors
            // have already processed.
            val client: OkHttpClient = OkHttpClient().newBuilder()
                .addInterceptor(timeoutInterceptor)
                .addInterceptor(hostSelectionInterceptor)
                .authenticator(RefreshAuthenticator())
                .addInterceptor {
                    val lang = Locale.getDefault().language
                    var request = it.request().newBuilder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Accept-Language", lang)
                        .addHeader("Accept-Encoding", "gzip, deflate")
                        .addHeader("Device-Info", deviceInfo)
                    val token = AuthUtils.token
                    // With an empty token, no Authorization header is sent.
                    if (token.isNotEmpty())
                        request = request
                            .addHeader(
                                AUTHORIZATION_HEADER_NAME,
                                "Bearer $token"
                            )
                    val firstRequest = request.build()
                    Logger.logRequest(firstRequest)

                    val response = it.proceed(firstRequest)
                    Logger.logResponse(response)
                    response
                }
                .addInterceptor(GzipDecodingInterceptor.gzipDecodingInterceptor)
                .addInterceptor(InflaterDecodingInterceptor.inflaterDecodingInterceptor)
                .addInterceptor(loggingInterceptor)
                .build()

            return Retrofit.Builder()
                .baseUrl(PersistentUtils.baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
}
