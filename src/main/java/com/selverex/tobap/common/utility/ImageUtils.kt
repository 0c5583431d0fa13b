package com.selverex.tobap.common.utility

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import com.jpegkit.Jpeg
import com.selverex.tobap.common.Constants
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/** The bitmap as JPEG bytes at the given quality (0-100). */
fun Bitmap?.compressBitmap(quality: Int): ByteArray {
    val bitmap = checkNotNull(this) { "no bitmap to compress" }
    val out = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
    return out.toByteArray()
}

/**
 * A square thumbnail (dimension x dimension, centre-cropped like the blur screen's thumbnails) of
 * the image in these JPEG/PNG bytes, as JPEG bytes. Throws IOException when the bytes are no image.
 */
fun ByteArray.createScaledThumbnail(dimension: Int): ByteArray {
    val bitmap = BitmapFactory.decodeByteArray(this, 0, size, sampledOptions(dimension) {
        BitmapFactory.decodeByteArray(this, 0, size, it)
    }) ?: throw IOException("not an image")
    return bitmap.toThumbnail(dimension)
}

@JvmName("createScaledThumbnailOfBytes")
fun createScaledThumbnail(image: ByteArray, dimension: Int): ByteArray = image.createScaledThumbnail(dimension)

/** The same thumbnail for the image file at uri's path; null when it cannot be decoded. */
fun createScaledThumbnail(uri: Uri, dimension: Int): ByteArray? {
    val path = uri.path ?: return null
    val bitmap = BitmapFactory.decodeFile(path, sampledOptions(dimension) {
        BitmapFactory.decodeFile(path, it)
    }) ?: return null
    return bitmap.toThumbnail(dimension)
}

private fun Bitmap.toThumbnail(dimension: Int): ByteArray {
    val thumbnail = ThumbnailUtils.extractThumbnail(this, dimension, dimension)
    val bytes = thumbnail.compressBitmap(Constants.JPEG_QUALITY)
    if (thumbnail !== this) thumbnail.recycle()
    recycle()
    return bytes
}

/** Decode options whose sample size keeps the shorter side at least dimension pixels. */
private inline fun sampledOptions(dimension: Int, readBounds: (BitmapFactory.Options) -> Unit): BitmapFactory.Options {
    val options = BitmapFactory.Options()
    options.inJustDecodeBounds = true
    readBounds(options)
    var sampleSize = 1
    val shorter = min(options.outWidth, options.outHeight)
    while (dimension > 0 && shorter / (sampleSize * 2) >= dimension) sampleSize *= 2
    options.inJustDecodeBounds = false
    options.inSampleSize = sampleSize
    return options
}

/** The first frame of the video file as JPEG bytes. Throws when no frame can be read. */
fun File.createVideoThumbnail(): ByteArray {
    val retriever = MediaMetadataRetriever()
    try {
        retriever.setDataSource(path)
        val frame = retriever.frameAtTime ?: throw IOException("no frame in $path")
        return frame.compressBitmap(Constants.JPEG_QUALITY)
    } finally {
        retriever.release()
    }
}

@JvmName("createVideoThumbnailOfFile")
fun createVideoThumbnail(video: File): ByteArray = video.createVideoThumbnail()

/** Crops the photo to its centred square (the camera's crop-out mode). */
fun Jpeg.cropJpeg() {
    val side = min(width, height)
    val left = (width - side) / 2
    val top = (height - side) / 2
    crop(Rect(left, top, left + side, top + side))
}

/**
 * The matrix that turns an image stored with this EXIF orientation upright; null when it already
 * is (normal or undefined).
 */
private fun orientationMatrix(orientation: Int): Matrix? {
    val matrix = Matrix()
    when (orientation) {
        ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.postScale(-1f, 1f)
        ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
        ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.postScale(1f, -1f)
        ExifInterface.ORIENTATION_TRANSPOSE -> { matrix.postRotate(90f); matrix.postScale(-1f, 1f) }
        ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
        ExifInterface.ORIENTATION_TRANSVERSE -> { matrix.postRotate(-90f); matrix.postScale(-1f, 1f) }
        ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
        else -> return null
    }
    return matrix
}

private fun Bitmap.transformed(matrix: Matrix): Bitmap =
    Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)

/**
 * The JPEG with its pixels turned upright per its EXIF orientation; the new JPEG carries no
 * orientation tag. Bytes already upright are returned as they are.
 */
fun resetExifOrientation(jpeg: ByteArray): ByteArray {
    val orientation = ExifInterface(ByteArrayInputStream(jpeg))
        .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    val matrix = orientationMatrix(orientation) ?: return jpeg
    val bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size) ?: return jpeg
    return bitmap.transformed(matrix).compressBitmap(Constants.JPEG_QUALITY)
}

/**
 * Rewrites the JPEG file at the uri's path upright per its EXIF orientation (other files are left
 * as they are). False when the file is missing or cannot be rewritten.
 */
fun Uri.updateOrientation(): Boolean {
    return try {
        val file = File(path ?: return false)
        if (!file.isFile) return false
        if (file.extension.lowercase() in listOf("jpg", "jpeg")) {
            val orientation = ExifInterface(file.path)
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            val matrix = orientationMatrix(orientation)
            if (matrix != null) {
                val bitmap = BitmapFactory.decodeFile(file.path) ?: return false
                file.writeBytes(bitmap.transformed(matrix).compressBitmap(Constants.JPEG_QUALITY))
            }
        }
        true
    } catch (e: Exception) {
        false
    }
}

@JvmName("updateOrientationOf")
fun updateOrientation(uri: Uri): Boolean = uri.updateOrientation()

/**
 * A blurred copy of the bitmap, scaled by scale first (e.g. 0.5 halves each side): a box blur of
 * the given radius run across rows, then down columns, on the scaled pixels.
 */
fun Bitmap.fastblur(scale: Float, radius: Int): Bitmap {
    val w = max(1, (width * scale).roundToInt())
    val h = max(1, (height * scale).roundToInt())
    val scaled = Bitmap.createScaledBitmap(this, w, h, true)
    val bitmap = scaled.copy(Bitmap.Config.ARGB_8888, true)
    if (scaled !== this) scaled.recycle()
    if (radius < 1) return bitmap
    val pixels = IntArray(w * h)
    bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
    boxBlur(pixels, h, w, radius) { line, i -> line * w + i }
    boxBlur(pixels, w, h, radius) { line, i -> i * w + line }
    bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
    return bitmap
}

/** Averages each pixel of each line with its radius neighbours on both sides (edges repeat). */
private inline fun boxBlur(pixels: IntArray, lines: Int, length: Int, radius: Int, index: (Int, Int) -> Int) {
    val line = IntArray(length)
    val div = 2 * radius + 1
    for (l in 0 until lines) {
        for (i in 0 until length) line[i] = pixels[index(l, i)]
        var a = 0
        var r = 0
        var g = 0
        var b = 0
        for (k in -radius..radius) {
            val p = line[k.coerceIn(0, length - 1)]
            a += p ushr 24; r += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff
        }
        for (i in 0 until length) {
            pixels[index(l, i)] = ((a / div) shl 24) or ((r / div) shl 16) or ((g / div) shl 8) or (b / div)
            val out = line[(i - radius).coerceIn(0, length - 1)]
            val next = line[(i + radius + 1).coerceIn(0, length - 1)]
            a += (next ushr 24) - (out ushr 24)
            r += ((next shr 16) and 0xff) - ((out shr 16) and 0xff)
            g += ((next shr 8) and 0xff) - ((out shr 8) and 0xff)
            b += (next and 0xff) - (out and 0xff)
        }
    }
}

/** A copy of the bitmap showing only the circle of this radius around its centre. */
fun Bitmap.getCircleBitmap(radius: Float): Bitmap {
    val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    canvas.drawCircle(width / 2f, height / 2f, radius, paint)
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(this, 0f, 0f, paint)
    return output
}
