package com.selverex.tobap.common.utility

import java.io.File
import java.security.MessageDigest

object MD5 {

    /**
     * True when the hex MD5 digest of the file's content equals hash (upper or lower case hex),
     * e.g. an upload's ETag with its quotes removed.
     */
    fun checkMD5(hash: String, file: File): Boolean {
        return calculateMD5(file).equals(hash, ignoreCase = true)
    }

    private fun calculateMD5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            var read = input.read(buffer)
            while (read > 0) {
                digest.update(buffer, 0, read)
                read = input.read(buffer)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
