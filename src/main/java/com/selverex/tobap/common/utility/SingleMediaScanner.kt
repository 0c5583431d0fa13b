/*
 * Has the platform media scanner index a single file: the constructor connects, the connected
 * callback scans the file's absolute path with no MIME type, and the completion callback
 * disconnects.
 */
package com.selverex.tobap.common.utility

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import java.io.File

class SingleMediaScanner(context: Context, private val mFile: File) :
    MediaScannerConnection.MediaScannerConnectionClient {
    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this connection
     * exists before the init block calls connect().
     */
    private val mMs: MediaScannerConnection = MediaScannerConnection(context, this)
    override fun onMediaScannerConnected() {
        mMs.scanFile(mFile.absolutePath, null)
    }

    override fun onScanCompleted(path: String, uri: Uri?) {
        mMs.disconnect()
    }

    init {
        mMs.connect()
    }
}
