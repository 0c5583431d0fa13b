/*
 * Contract for storing camera images and thumbnails and obtaining a video file, implemented by
 * CameraDao.
 */
package com.selverex.tobap.db.file

import android.content.Context
import androidx.lifecycle.LiveData
import java.io.File

interface ICameraDao {
    fun saveImage(context: Context, image: ByteArray): File
    fun saveThumbnail(context: Context, image: ByteArray, fileName: String): LiveData<String>
    fun getVideoFile(context: Context): File
}
