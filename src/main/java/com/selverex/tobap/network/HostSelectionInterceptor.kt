/*
 * When host is set, replaces the scheme and authority of each request URL with that value and
 * keeps the path and query.
 */
package com.selverex.tobap.network

import java.io.IOException

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import kotlin.text.substringAfter

class HostSelectionInterceptor : Interceptor {
    @Volatile
    var host: String? = null

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val requestURL = request.url.toString()
        val urlAfterProtocol = requestURL.substringAfter("://")
        val url = urlAfterProtocol.substringAfter('/')
        host?.let {
            val newUrl = "$it/$url"
            val url = newUrl.toHttpUrlOrNull()
            request = request.newBuilder().url(url!!).build()
        }
        return chain.proceed(request)
    }
}
