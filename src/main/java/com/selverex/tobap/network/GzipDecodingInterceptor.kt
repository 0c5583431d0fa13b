/*
 * Decodes gzip response bodies for the abstract transforming interceptor. Only a Content-Encoding
 * of exactly "gzip" is wrapped, which makes the body length unknown, and the private constructor
 * leaves the companion instance as the only one.
 */
package com.selverex.tobap.network

import java.io.IOException
import java.io.InputStream
import java.util.zip.GZIPInputStream

import okhttp3.Interceptor

class GzipDecodingInterceptor private constructor() : AbstractTransformingDecodingInterceptor() {
    @Throws(IOException::class)
    override fun transformInputStream(
        inputStream: InputStream,
        encoding: String?
    ): InputStream {
        return if ("gzip" == encoding) {
            GZIPInputStream(inputStream)
        } else inputStream
    }

    companion object {
        val gzipDecodingInterceptor: Interceptor = GzipDecodingInterceptor()
    }
}
