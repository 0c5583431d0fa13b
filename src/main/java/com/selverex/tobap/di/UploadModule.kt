/*
 * Builds the Retrofit instance used for uploads. All clients share one endpoint interceptor whose
 * endpoint can be read or changed at runtime. Every request gets language and encoding headers and
 * is logged through the app Logger, and decoding interceptors are placed between that step and the
 * network.
 */
package com.selverex.tobap.di

import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.PersistentUtils
import com.selverex.tobap.network.EndpointInterceptor
import com.selverex.tobap.network.GzipDecodingInterceptor
import com.selverex.tobap.network.InflaterDecodingInterceptor

import java.util.Locale

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object UploadModule {

    /**
     * The level is NONE, so this interceptor passes traffic through without printing anything; the
     * request and response are logged by Logger in the custom interceptor instead.
     */
    private val loggingInterceptor: Interceptor = HttpLoggingInterceptor { s -> Logger.d(s) }.apply {
        level = HttpLoggingInterceptor.Level.NONE
    }

    /**
     * This single instance is added to every client that getRetrofit builds, so a value set
     * through setEndpoint is the one all of those clients read.
     */
    private val endpointInterceptor = EndpointInterceptor()

    fun setEndpoint(endpoint: String?) {
        endpointInterceptor.endpoint = endpoint
    }

    fun getEndpoint(): String? {
        return endpointInterceptor.endpoint
    }

    /**
     * Each call builds a new client and Retrofit, and it reads PersistentUtils.baseUrl at that
     * moment. Interceptors run on the request in the order they are added, and the response passes
     * back through them in reverse.
     */
    fun getRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(PersistentUtils.baseUrl)
            .client(
                OkHttpClient()
                    .newBuilder()
                    .addInterceptor(endpointInterceptor)
                    .addInterceptor { chain ->
                        val language = Locale.getDefault().language

                        // The header value is the default locale's language code, for example
                        // "en". Setting Accept-Encoding by hand stops OkHttp from decompressing
                        // transparently, which is why the decoding interceptors come next.
                        val request: Request = chain.request()
                            .newBuilder()
                            .addHeader("Accept-Language", language)
                            .addHeader("Accept-Encoding", "gzip, deflate")
                            .build()

                        Logger.logRequest(request)

                        val response: Response = chain.proceed(request)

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
    }

}
