package com.selverex.tobap.network

import java.io.IOException
import java.io.InputStream

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.asResponseBody

import okio.buffer
import okio.source

/**
 * Base for interceptors that decode a response body. Subclasses choose, from the Content-Encoding
 * value, whether to wrap the body stream; the rest of the response is kept.
 */
abstract class AbstractTransformingDecodingInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        val body = response.body
        // Null when the header is absent; it is passed on as is and subclasses treat it as "not
        // mine".
        val contentEncoding = response.headers["Content-Encoding"]
        if (body != null) {
            // Any response with a body is rebuilt, even when the subclass returns the stream
            // unchanged. Media type and declared length are copied from the old body.
            response = response.newBuilder().body(
                transformInputStream(body.byteStream(), contentEncoding).source().buffer()
                    .asResponseBody(body.contentType(), body.contentLength())
            )
                .build()
        }
        return response
    }

    /**
     * Must return the given stream itself for encodings it does not handle, so that interceptors
     * can be chained.
     */
    @Throws(IOException::class)
    protected abstract fun transformInputStream(
        inputStream: InputStream,
        encoding: String?
    ): InputStream
}
