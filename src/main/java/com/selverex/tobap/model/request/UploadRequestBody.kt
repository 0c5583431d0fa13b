/*
 * Streams a file as an OkHttp request body in 2048-byte chunks and posts (total bytes, bytes sent)
 * pairs to a LiveData so observers can track upload progress. The posts happen on the writing
 * thread through postValue, so observers may see only the latest of several quick updates.
 */
package com.selverex.tobap.model.request

import androidx.lifecycle.MutableLiveData
import java.io.File
import java.io.FileInputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

class UploadRequestBody(private val file : File, private val contentType: String, private val progress: MutableLiveData<Pair<Long, Long>>  ) : RequestBody() {

    companion object {
        private const val DEFAULT_BUFFER_SIZE = 2048
    }

    override fun contentType(): MediaType? {
        return "$contentType/*".toMediaTypeOrNull()
    }

    override fun contentLength(): Long {
        return file.length()
    }

    override fun writeTo(sink: BufferedSink) {

        val fileLength = file.length()
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        val fileInputStream = FileInputStream(file)

        var uploaded = 0L

        fileInputStream.use {
            var read : Int
            // read returns -1 at end of file, which ends the loop; each pass handles only the
            // bytes actually read.
            while (fileInputStream.read(buffer).also { read = it }  != -1) {

                // Reports (total, uploaded so far) before writing the current chunk
                progress.postValue(Pair(fileLength, uploaded))

                uploaded += read
                sink.write(buffer, 0, read)
            }

            // In-loop posts report progress before each chunk is written, so this final post is
            // the one that signals completion.
            progress.postValue(Pair(fileLength, fileLength))

        }
    }
}
