/*
 * Creates camera files through FilesUtils and writes their bytes on the disk executor that Koin
 * injects. saveImage returns the file at once, while its bytes are written later in the
 * background. saveThumbnail reports the saved path through LiveData, and only after the write.
 * getVideoFile only creates the file.
 */
package com.selverex.tobap.db.file

import android.content.Context
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.AppExecutors
import com.selverex.tobap.common.utility.FilesUtils
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object CameraDao : KoinComponent, ICameraDao {
    private val appExecutors: AppExecutors by inject()

    override fun saveImage(context: Context, image: ByteArray): File {
        val imageFile = FilesUtils.createFile(".jpg", Environment.DIRECTORY_PICTURES)
        appExecutors.diskIO().execute { imageFile.writeBytes(image) }
        return imageFile
    }

    override fun saveThumbnail(
        context: Context,
        image: ByteArray,
        fileName: String
    ): LiveData<String> {
        val data = MutableLiveData<String>()

        appExecutors.diskIO().execute {
            val thumbnailFile = FilesUtils.createFile(
                fileName = fileName.ifEmpty { ".jpg" },
                dir = "Thumbnails"
            )
            thumbnailFile.writeBytes(image)
            // postValue is used because this runs off the main thread, so observers get the
            // absolute path only after the bytes are on disk.
            data.postValue(thumbnailFile.absolutePath)
        }

        return data
    }

    override fun getVideoFile(context: Context): File
        = FilesUtils.createFile(".mp4", Environment.DIRECTORY_MOVIES)
}
