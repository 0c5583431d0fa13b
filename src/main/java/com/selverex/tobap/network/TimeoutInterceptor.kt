/*
 * Overrides the connect, read and write timeouts of each call passing through it, and uses the
 * chain's own value for any field left null.
 */
package com.selverex.tobap.network

import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

class TimeoutInterceptor : Interceptor {

    /**
     * Volatile, so a value set on one thread is seen by the next intercept on any other thread;
     * setting it back to null restores the client's timeout.
     */
    @Volatile
    var connectTimeoutMillis: Int? = null

    @Volatile
    var readTimeoutMillis: Int? = null

    @Volatile
    var writeTimeoutMillis: Int? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val connect = connectTimeoutMillis ?: chain.connectTimeoutMillis()
        val read = readTimeoutMillis ?: chain.readTimeoutMillis()
        val write = writeTimeoutMillis ?: chain.writeTimeoutMillis()

        return chain
            .withConnectTimeout(connect, TimeUnit.MILLISECONDS)
            .withReadTimeout(read, TimeUnit.MILLISECONDS)
            .withWriteTimeout(write, TimeUnit.MILLISECONDS)
            .proceed(request)
    }
}
