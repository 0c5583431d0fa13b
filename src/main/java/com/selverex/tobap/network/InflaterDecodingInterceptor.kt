/*
 * Decodes deflate response bodies for the abstract transforming interceptor. Only a
 * Content-Encoding of exactly "deflate" gets an InflaterInputStream, which expects zlib-wrapped
 * data; anything else passes through with its length kept. The companion holds the only instance.
 */
package com.selverex.tobap.network

import java.io.IOException
import java.io.InputStream
import java.util.zip.InflaterInputStream

import okhttp3.Interceptor

class InflaterDecodingInterceptor private constructor() : AbstractTransformingDecodingInterceptor() {
    @Throws(IOException::class)
    override fun transformInputStream(
        inputStream: InputStream,
        encoding: String?
    ): InputStream {
        return if ("deflate" == encoding) {
            InflaterInputStream(inputStream)
        } else inputStream
    }

    companion object {
        val inflaterDecodingInterceptor: Interceptor = InflaterDecodingInterceptor()
    }
}
