/*
 * Copies content from URIs into uniquely named files under the app's private files directory,
 * works out MIME types and image extensions, sizes directories and turns image files into
 * compressed byte arrays. createFile picks a free name and copyFile fills it from a content URI,
 * so the usual order is to create the file first and then copy into it. All paths are resolved
 * against appContext.filesDir, which comes from the Koin-injected context shared by every method.
 */
package com.selverex.tobap.common.utility

import android.content.ContentResolver
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.webkit.MimeTypeMap
import com.selverex.tobap.common.Logger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.UUID
import kotlin.math.ceil

object FilesUtils : KoinComponent {
    /**
     * Koin resolves this lazily on first use, so Koin must be started before any method here runs.
     */
    private val appContext: Context by inject()

    /**
     * Any other input falls back to "jpg", including "image/jpeg", non-image types and an empty
     * string.
     */
    fun getImageExtensionFromMimeType(mimeType: String) =
        when (mimeType) {
            "image/png" -> "png"
            "image/gif" -> "gif"
            "image/bmp", "image/x-ms-bmp" -> "bmp"
            else -> "jpg"
        }
    
    /**
     * Returns "" when neither the resolver nor the extension lookup gives a type.
     */
    fun getMimeType(uri: Uri): String {
        var mimeType = ""

        val cR: ContentResolver = appContext.contentResolver
        try {
            cR.getType(uri)?.let { mimeType = it }
        } catch (e: Error) { }

        if (mimeType.isEmpty()) {
            try {
                // For example, /x/a.pdf gives "pdf" and then "application/pdf"; a null extension
                // makes the method return "" at once.
                val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.path)
                mimeType = MimeTypeMap
                    .getSingleton()
                    .getMimeTypeFromExtension(
                        fileExtension ?: return ""
                    ) ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return mimeType
    }

    /**
     * Returns a File under filesDir/dir that did not exist when it was checked; only the parent
     * directories are created, not the file itself.
     */
    fun createFile(fileName: String, dir: String): File {
        var extension = ""
        if (fileName.contains('.'))
            // "Photo.JPG" gives ".jpg"; a name without a dot gets no extension.
            extension = '.' + fileName.substringAfterLast('.').lowercase(Locale.getDefault())
        val generatedUuid = UUID.randomUUID().toString()
        // A name that is only an extension, such as ".mp4", gets a generated base such as
        // VID_<uuid>.
        val leftName = if (fileName.startsWith('.')) {
            val prefix = when (extension) {
                ".png",
                ".jpg",
                ".bmp",
                ".gif" -> "IMG"
                ".mp4" -> "VID"
                else -> "DOC"
            }
            "${prefix}_$generatedUuid"
        } else {
            fileName.substringBeforeLast('.')
        }
        val file = File(appContext.filesDir, dir)
        if (!file.exists()) {
            file.mkdirs()
        }

        var i = 0
        // Suffix for attempt i: generated names get a bare number (IMG_<uuid>1.png) and given
        // names get it in brackets (photo(1).png); attempt 0 has no suffix.
        fun getBuildName() =
            if (fileName.startsWith('.'))
                if (i != 0) i.toString() else ""
            else
                if (i != 0) "($i)" else ""

        fun buildFileStub() = File(file, leftName + getBuildName() + extension)

        var result: File
        // Tries photo.png, then photo(1).png, then photo(2).png, and so on, stopping at the first
        // name that does not exist.
        do {
            result = buildFileStub()
            i++
        } while (result.exists())

        return result
    }

    /**
     * Returns true only when the whole stream was copied; a null stream from the resolver or any
     * exception gives false, and outFile may be left partly written.
     */
    fun copyFile(inUri: Uri, outFile: File): Boolean {
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            inputStream = appContext.contentResolver.openInputStream(inUri) ?: return false
            outputStream = FileOutputStream(outFile)
            inputStream.use {
                outputStream.use { outs ->
                    it.copyTo(outs)
                }
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The use blocks already close both streams, but this block still closes the input
            // when the FileOutputStream constructor throws.
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                outputStream?.flush()
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * Decodes in two passes: first the bounds only, then a subsampled bitmap scaled to the memory
     * still free, which is returned compressed with the argument 50.
     */
    @Throws(IOException::class)
    fun getByteArrayFromFile(path: String): ByteArray {
        // Transform image to byte array
        // Get the dimensions of the bitmap
        val bmOptions = BitmapFactory.Options()
        bmOptions.inJustDecodeBounds = true

        BitmapFactory.decodeFile(path, bmOptions)
        val photoHeight = bmOptions.outHeight
        val photoWidth = bmOptions.outWidth

        //Calculate binary size of given image
        val heapSize = Runtime.getRuntime().totalMemory()
        val heapThreshold = CommonUtils.getMemoryInfo(appContext).threshold - heapSize
        // Four bytes per pixel, so a 2000x1500 image gives 12,000,000 bytes.
        val binarySize = 4 * photoHeight * photoWidth

        //Make possible memory for Bitmap create scaled by binarySize
        val scaleFactor = ceil(2.0 * binarySize / heapThreshold).toInt()

        // Decode the image file into a Bitmap sized for memory
        bmOptions.inJustDecodeBounds = false
        // BitmapFactory treats values below 1 as 1 and rounds other values down to a power of two.
        bmOptions.inSampleSize = scaleFactor

        val bitmap = BitmapFactory.decodeFile(path, bmOptions)
        return bitmap.compressBitmap(50)
    }

    fun getDir(dir: String) = File(appContext.filesDir, dir)

    fun getDirSize(dir: String) =
        getFolderSize(getDir(dir))

    /**
     * Sums file lengths recursively and treats a null listFiles as empty; on an exception it logs
     * the error and returns the sum so far.
     */
    private fun getFolderSize(file: File): Long {
        var size: Long = 0
        try {
            if (file.isDirectory) {
                for (child in file.listFiles() ?: emptyArray<File>()) {
                    size += getFolderSize(child)
                }
            } else {
                size = file.length()
            }
        } catch (e: Exception) {
            Logger.e(e.toString())
        }
        return size

    }
}
