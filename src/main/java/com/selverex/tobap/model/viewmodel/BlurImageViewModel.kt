/*
 * Loads an image file into one mutable bitmap, lets the user blur circular areas of that bitmap in
 * place, and saves the result with a square thumbnail through the repository. initImage must run
 * first, because onBlurImage and onSaveImage both work on the bitmap it stores in _blurredImage.
 * Each action runs on IO through one of two launch helpers, which reset repository errors and set
 * the spinner LiveData. isBitmapReady and completed tell the UI when to redraw or leave, and
 * cancelling _viewModelJob in onCleared stops any work still running.
 */
package com.selverex.tobap.model.viewmodel

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.media.ThumbnailUtils
import android.net.Uri
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.common.Constants
import com.selverex.tobap.common.utility.CommonUtils
import com.selverex.tobap.common.utility.compressBitmap
import com.selverex.tobap.common.utility.fastblur
import com.selverex.tobap.common.utility.getCircleBitmap
import com.selverex.tobap.repository.BlurImageRepository
import java.io.File
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BlurImageViewModel(
    val app: Application,
    private val repository: BlurImageRepository
) : AndroidViewModel(app) {
    /**
     * The single working bitmap: onBlurImage draws onto it, and initImage recycles it before
     * decoding a new one.
     */
    private var _blurredImage: Bitmap? = null
    /**
     * False right after loading; set to true once a blur has been drawn onto the bitmap.
     */
    private var _isImageBlurred: Boolean = false
    private var _thumbnail: Uri? = null
    /**
     * Starts true, and only hideInfo changes it.
     */
    private val _infoEnabled = ObservableBoolean(true)

    private val _viewModelJob = Job()
    /**
     * Every coroutine runs as a child of _viewModelJob, so a single cancel stops them all.
     */
    private val _uiScope = CoroutineScope(Dispatchers.Main + _viewModelJob)

    private val _isBitmapReady = MutableLiveData<Boolean>()
    private val _completed = MutableLiveData<Boolean>()
    private val _spinner = MutableLiveData<Boolean>()

    val isBitmapReady: LiveData<Boolean> get() = _isBitmapReady
    val isImageBlurred: Boolean get() = _isImageBlurred
    val completed: LiveData<Boolean> get() = _completed
    private val thumbnail: Uri? get() = _thumbnail
    val infoEnabled: ObservableBoolean get() = _infoEnabled
    val spinner: LiveData<Boolean> get() = _spinner
    val blurredImage: Bitmap? get() = _blurredImage
    /**
     * Repository errors are cleared at the start of every action launched through the helpers
     * below.
     */
    val errors = repository.errors

    companion object {
        // Bytes per pixel of an ARGB_8888 bitmap
        private const val BMP_COLOR = 4
        /**
         * Quality passed to compressBitmap for both the full image and the thumbnail.
         */
        private const val BMP_COMPRESSION = Constants.JPEG_QUALITY
        // Side of the square thumbnail, as for the other thumbnails (200 px)
        private const val THUMBNAIL_DIM = 200
        // Largest blur radius worked on at full scale; larger areas are blurred downscaled
        private const val MAX_BLUR_DIM = 100
        /**
         * Blur amount is scaledRadius * 0.2 + 1, truncated: a radius of 100 gives 21 and a radius
         * of 40 gives 9.
         */
        private const val BLUR_RADIUS_SCALE = 0.2f
        private const val BLUR_RADIUS_OFFSET = 1
    }

    override fun onCleared() {
        super.onCleared()
        _viewModelJob.cancel()
    }

    fun initImage(path: String) {
        _blurredImage?.recycle()
        _blurredImage = null
        _uiScope.launch(Dispatchers.IO) {
            launchDataRefreshSilent {
                val bitmapOptions = BitmapFactory.Options()
                // With inJustDecodeBounds set, this decode only fills outWidth and outHeight.
                bitmapOptions.inJustDecodeBounds = true
                BitmapFactory.decodeFile(path, bitmapOptions)
                // Sample size must keep the bitmap within the texture size and the available memory
                val maxWidthRatio: Double =
                    max(bitmapOptions.outWidth, bitmapOptions.outHeight).toDouble() / Constants.maxTextureSize
                val allocatedRamAmount = Runtime.getRuntime().totalMemory()
                // Free memory is taken as the threshold from CommonUtils.getMemoryInfo minus the
                // heap already allocated.
                val availableRamAmount: Long = CommonUtils.getMemoryInfo(app).threshold - allocatedRamAmount
                val maxRamRatio: Double =
                    bitmapOptions.outHeight.toDouble() * bitmapOptions.outWidth * BMP_COLOR / availableRamAmount
                // Example: 8000x6000 against a texture size of 4096 gives 1.95, which rounds up to
                // 2. If both ratios are at most 1, ceil gives 1, so the image is decoded at full
                // size.
                val scaleSize = max(ceil(maxWidthRatio).toInt(), ceil(maxRamRatio).toInt())
                bitmapOptions.inJustDecodeBounds = false
                bitmapOptions.inSampleSize = scaleSize
                // The bitmap must be mutable because onBlurImage wraps it in a Canvas.
                bitmapOptions.inMutable = true
                _blurredImage = BitmapFactory.decodeFile(path, bitmapOptions)
                _isImageBlurred = false
                // postValue is used because this runs off the main thread.
                _isBitmapReady.postValue(true)
            }
        }
    }

    /**
     * The full image is saved first, and the thumbnail is named after its file. If that save gives
     * no URI or path, the thumbnail, the media update and completed are all skipped.
     */
    fun onSaveImage(observationId: Long, mediaId: Int) {
        _uiScope.launch(Dispatchers.IO) {
            launchDataRefresh {
                val imageBuffer = _blurredImage.compressBitmap(BMP_COMPRESSION)
                val imageUri = repository.saveImage(imageBuffer, "", isThumbnail = false)
                val imagePath = imageUri?.path
                if (imageUri == null || imagePath == null)
                    return@launchDataRefresh

                // extractThumbnail centre-crops the bitmap to a 200x200 square.
                val thumbnailBuffer = ThumbnailUtils.extractThumbnail(_blurredImage, THUMBNAIL_DIM, THUMBNAIL_DIM)
                    .compressBitmap(BMP_COMPRESSION)
                _thumbnail = repository.saveImage(
                    thumbnailBuffer,
                    File(imagePath).name,
                    isThumbnail = true
                )
                // The thumbnail path is null if the thumbnail save returned no URI.
                repository.updateMedia(observationId, mediaId, imagePath, thumbnail?.path)
                _completed.postValue(true)
            }
        }
    }

    /**
     * x and y are bitmap pixels, checked against the bitmap bounds. The screen sizes only convert
     * screenRadius into bitmap pixels. The bitmap is taken when the call is made.
     */
    fun onBlurImage(x: Int, y: Int, screenWidth: Int, screenHeight: Int, screenRadius: Int) {
        val workBmp = blurredImage
        if (workBmp != null) {
            _uiScope.launch(Dispatchers.IO) {
                launchDataRefreshSilent {
                    val maxHeight = workBmp.height
                    val maxWidth = workBmp.width
                    if (x in 0..maxWidth && y in 0..maxHeight) {
                        val horRatio: Float = screenWidth.toFloat() / maxWidth
                        val verRatio: Float = screenHeight.toFloat() / maxHeight
                        // The smaller ratio is used because the image fits the screen. Example: a
                        // 2000x1500 bitmap on a 1000x1000 screen gives ratio 0.5, so screenRadius
                        // 60 becomes scaledRadius 120.
                        val ratio: Float = min(horRatio, verRatio)
                        var scaledRadius: Int = (screenRadius / ratio).toInt()
                        // cropWidth and cropHeight hold the right and bottom edges until the
                        // subtraction below. All four edges are clamped to the bitmap.
                        var cropX = x - scaledRadius
                        var cropWidth = x + scaledRadius
                        var cropY = y - scaledRadius
                        var cropHeight = y + scaledRadius
                        if (cropX < 0)
                            cropX = 0
                        if (cropWidth > maxWidth)
                            cropWidth = maxWidth
                        if (cropY < 0)
                            cropY = 0
                        if (cropHeight > maxHeight)
                            cropHeight = maxHeight

                        // Example: x=50 with radius 120 gives a left edge of 0 and a right edge of
                        // 170, so the crop is 170 wide.
                        val cropBitmapWidth = cropWidth - cropX
                        val cropBitmapHeight = cropHeight - cropY
                        val srcBmp =
                            Bitmap.createBitmap(workBmp, cropX, cropY, cropBitmapWidth, cropBitmapHeight)
                        // Large areas are blurred downscaled and drawn back scaled up
                        val sampling: Float
                        // Example: radius 120 gives sampling 1.2 and a radius of 100, so the blur
                        // amount is 21.
                        if (scaledRadius > MAX_BLUR_DIM) {
                            sampling = scaledRadius / MAX_BLUR_DIM.toFloat()
                            scaledRadius = MAX_BLUR_DIM
                        } else {
                            sampling = 1f
                        }
                        val blur = (scaledRadius * BLUR_RADIUS_SCALE + BLUR_RADIUS_OFFSET).toInt()
                        val input = srcBmp.fastblur(1 / sampling, blur)
                        // A square of twice the radius, in sampled units, centred on the touch
                        // point.
                        val resultBitmap =
                            Bitmap.createBitmap(
                                2 * scaledRadius,
                                2 * scaledRadius,
                                input.config ?: Bitmap.Config.ARGB_8888
                            )
                        val canvas = Canvas(resultBitmap)
                        // Offset of the crop inside that square. An unclamped crop lands at 0. For
                        // x=50, cropX=0 and sampling 1.2 it lands at (0-50)/1.2+100, about 58.3.
                        val pasteX = (cropX - x) / sampling + scaledRadius
                        val pasteY = (cropY - y) / sampling + scaledRadius
                        canvas.drawBitmap(input, pasteX, pasteY, null)
                        input.recycle()

                        val circleBitmap = resultBitmap.getCircleBitmap(scaledRadius.toFloat())
                        // Cut back to the crop's size in sampled units at the paste offset, so
                        // only the part over the image is drawn back.
                        val blurredOverlay = Bitmap.createBitmap(
                            circleBitmap,
                            pasteX.toInt(),
                            pasteY.toInt(),
                            (cropBitmapWidth / sampling).toInt(),
                            (cropBitmapHeight / sampling).toInt()
                        )
                        circleBitmap.recycle()
                        val imageCanvas = Canvas(workBmp)
                        // The canvas scale undoes the sampling: the small overlay drawn at
                        // cropX/sampling lands at cropX at full size. The filter flag smooths this
                        // upscaling.
                        imageCanvas.scale(sampling, sampling)
                        imageCanvas.drawBitmap(
                            blurredOverlay,
                            cropX / sampling,
                            cropY / sampling,
                            Paint().apply { flags = Paint.FILTER_BITMAP_FLAG }
                        )
                        blurredOverlay.recycle()
                        _isImageBlurred = true
                        _isBitmapReady.postValue(true)
                    }
                }
            }
        }
    }

    fun hideInfo() {
        _infoEnabled.set(false)
    }

    /**
     * Always false.
     */
    fun onBackPressed(): Boolean = false

    fun onResetErrors() = repository.resetErrors()

    /**
     * Setting the same value again makes LiveData resend it to observers. setValue requires the
     * main thread.
     */
    fun refreshSpinnerState() {
        if (_spinner.value == true) _spinner.value = _spinner.value
    }

    /**
     * Keeps the spinner hidden. Exceptions are only printed, so callers never see a failure, and
     * the block runs on IO.
     */
    private fun launchDataRefreshSilent(block: suspend () -> Unit): Job =
        _uiScope.launch {
            try {
                _spinner.value = false
                onResetErrors()
                withContext(Dispatchers.IO) { block.invoke() }
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                _spinner.value = false
            }
        }

    /**
     * Same as the silent variant, but it shows the spinner until the block ends or fails.
     */
    private fun launchDataRefresh(block: suspend () -> Unit): Job =
        _uiScope.launch {
            try {
                _spinner.value = true
                onResetErrors()
                withContext(Dispatchers.IO) { block.invoke() }
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                _spinner.value = false
            }
        }
}
