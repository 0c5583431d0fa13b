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
            // unchanged. The media type is copied from the old body, and so is the declared length
            // unless the stream was decoded: a decoded length is not known up front.
            val inputStream = body.byteStream()
            val transformed = transformInputStream(inputStream, contentEncoding)
            response = response.newBuilder().body(
                transformed.source().buffer()
                    .asResponseBody(body.contentType(), if (transformed === inputStream) body.contentLength() else -1L)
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
