/*
 * Sends raw bytes to the upload path with PUT, labelled as an octet stream, and ignores any reply
 * body.
 */
package com.selverex.tobap.network

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.PUT

interface IUploadServiceApi {
    @Headers("Content-Type: application/octet-stream")
    @PUT("upload")
    fun uploadFile(@Body file: RequestBody?): Call<Void>
}
