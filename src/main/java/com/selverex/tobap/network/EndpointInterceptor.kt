/*
 * Sends each request to the full URL in endpoint, path and query included, whenever endpoint is
 * set; when it is null, requests pass through unchanged.
 */
package com.selverex.tobap.network

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class EndpointInterceptor : Interceptor {
    /**
     * Volatile, so a value set on one thread is seen by the threads that run calls.
     */
    @Volatile
    var endpoint: String? = null

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        endpoint?.let { endpoint ->
            request = request.newBuilder().url(endpoint).build()
        }
        return chain.proceed(request)
    }
}
