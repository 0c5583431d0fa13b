/*
 * Shared app-wide constants: request codes, date patterns, MediaStore query parts, time limits and
 * animation timings. The `var` fields can be reassigned at runtime, so any reassignment changes
 * them for every caller. `maxTextureSize` probes the EGL display once, on first access, and caches
 * the result.
 */
package com.selverex.tobap.common

import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import kotlin.math.max

object Constants {

    /**
     * The two bases keep the action request codes (1001 to 1012) apart from the permission request
     * code (1), so a result handler can tell them apart.
     */
    private const val ACTION_BASE = 1000
    private const val PERMISSION_BASE = 0

    const val RESULT_GENERAL_CHOICE = "result.general.choice"
    const val RESULT_SUGGESTION_LEARNERS = "result.suggestion.learners"

    const val ACTION_SELECT_FILE = ACTION_BASE + 1
    const val ACTION_SELECT_GALLERY = ACTION_BASE + 2
    const val ACTION_CAPTURE_PHOTO = ACTION_BASE + 3
    const val ACTION_CAPTURE_VIDEO = ACTION_BASE + 4
    const val ACTION_SELECT_MEDIA = ACTION_BASE + 5
    const val ACTION_SELECT_FRAMEWORK = ACTION_BASE + 6
    const val ACTION_SELECT_CATEGORY = ACTION_BASE + 7
    const val ACTION_SELECT_LEVEL = ACTION_BASE + 8
    const val ACTION_SELECT_OBSERVER = ACTION_BASE + 9
    const val ACTION_SELECT_OBSERVATION_KEEP_DAYS = ACTION_BASE + 10
    const val ACTION_SELECT_SUGGESTION_OPTION = ACTION_BASE + 11
    const val ACTION_SELECT_SUGGESTED_LEARNERS = ACTION_BASE + 12

    const val PERMISSION_REQUEST_CODE = PERMISSION_BASE + 1

    const val UPLOAD_NOTIFICATION_ID = 1

    const val JPEG_QUALITY = 50

    const val PARENT_DICTIONARIES = 4
    const val TEACHER_DICTIONARIES = 11

    const val ISO_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    const val FULL_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS"
    const val SHORT_DATE_PATTERN = "dd/MM/yyyy"

    const val MAX_MEDIA_ATTACHED_COUNT = 10

    const val ROTATION_O = 0
    const val ROTATION_90 = 90
    const val ROTATION_180 = 180
    const val ROTATION_270 = 270

    private const val IMAGE_MAX_BITMAP_DIMENSION = 2048

    /**
     * Evaluated lazily and cached after the first read. It initializes the default EGL display,
     * reads every config's maximum pbuffer width and keeps the largest. The result is never below
     * `IMAGE_MAX_BITMAP_DIMENSION`: a largest width of 4096 gives 4096, while 0 or 1024 gives
     * 2048.
     */
    val maxTextureSize: Int by lazy {
        val egl = EGLContext.getEGL() as EGL10
        val display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
        egl.eglInitialize(display, IntArray(2))
        var maxSize = 0
        val numConfigs = IntArray(1)
        // With a null array and size 0, this call only writes the number of configs into
        // `numConfigs`, so the array below can be sized before the second call fills it.
        egl.eglGetConfigs(display, null, 0, numConfigs)
        val configs = arrayOfNulls<EGLConfig>(numConfigs[0])
        egl.eglGetConfigs(display, configs, numConfigs[0], numConfigs)
        val textureSize = IntArray(1)
        for (i in 0 until numConfigs[0]) {
            egl.eglGetConfigAttrib(display, configs[i], EGL10.EGL_MAX_PBUFFER_WIDTH, textureSize)
            if (maxSize < textureSize[0])
                maxSize = textureSize[0]
        }
        // Terminates the display initialized above once the probing is done.
        egl.eglTerminate(display)
        max(maxSize, IMAGE_MAX_BITMAP_DIMENSION)
    }

    const val THUMBNAIL_SIZE = 200

    const val DIRECTORY_THUMBNAILS = "Thumbnails"

    val IMAGE_PROJECTION = arrayOf(
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Images.Media.DATE_ADDED,
        MediaStore.Images.Media.MIME_TYPE
    )

    /**
     * Has six placeholders, so a query using it must pass exactly six selection arguments, one
     * MIME type each.
     */
    var IMAGE_SELECTION = "mime_type = ?" +
        " OR mime_type = ?" +
        " OR mime_type = ?" +
        " OR mime_type = ?" +
        " OR mime_type = ?" +
        " OR mime_type = ?"

    /**
     * From Android Q onward, the URI is taken from `getContentUri` on `VOLUME_EXTERNAL`. Older
     * versions use the legacy `EXTERNAL_CONTENT_URI`.
     */
    val IMAGE_URI: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
    } else {
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }

    /**
     * Sorts the newest images first.
     */
    var IMAGE_ORDER_BY = MediaStore.Images.Media.DATE_ADDED + " DESC"

    // 2 minutes, plus five seconds to allow checking the exceeding duration
    const val VIDEO_RECORD_DURATION_LIMIT =  2 * 60 * 1000
    /**
     * 120000 + 5000 = 125000 ms.
     */
    const val VIDEO_CHECK_DURATION_LIMIT =  VIDEO_RECORD_DURATION_LIMIT + 5 * 1000
    /**
     * 120000 + 1000 = 121000 ms, a one-second margin over the recording limit for selected videos.
     */
    const val VIDEO_SELECT_DURATION_LIMIT = VIDEO_RECORD_DURATION_LIMIT + 1000

    // highest quality
    const val VIDEO_QUALITY = 1

    const val VIDEO_STOP_DELAY = 500

    val VIDEO_PROJECTION = arrayOf(
        MediaStore.Video.Media._ID,
        MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Video.Media.DATE_ADDED,
        MediaStore.Video.Media.DURATION,
        MediaStore.Video.Media.MIME_TYPE
    )

    /**
     * Two placeholders: the duration bound first, then the MIME type, in that order.
     */
    var VIDEO_SELECTION = MediaStore.Video.Media.DURATION + " < ? AND " +
        MediaStore.Video.Media.MIME_TYPE + " = ?"

    var VIDEO_URI: Uri =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        else
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI

    var VIDEO_ORDER_BY = MediaStore.Video.Media.DATE_ADDED + " DESC"

    /**
     * The period values are in milliseconds.
     */
    const val SYNCHRONIZATION_PERIOD: Long = 60 * 1000 // 1 minute
    /**
     * 86,400,000 ms. The product is computed as an Int and then converted; it fits the Int range.
     */
    const val MIN_ANNOUNCEMENT_DELAY = (24 * 60 * 60 * 1000).toLong() // 1 day
    /**
     * 604,800,000 ms, still below the Int maximum before the conversion to Long.
     */
    const val LOG_KEEPING_PERIOD = (7 * 24 * 60 * 60 * 1000).toLong() // 7 days
    const val MAX_BACKGROUND_TIME = 5 * 60 * 1000 // 5 min
    const val OBSERVATION_KEEP_DAYS_DEFAULT = 60

    const val RADIUS_MAX_BITS = 200
    const val RADIUS_PERIOD = 30L
    const val RADIUS_MAX = 200
    const val RADIUS_MIN = 20
    const val RADIUS_DELTA = 2

    const val ANIMATION_IMAGE_FALLING = 250L
    const val ANIMATION_IMAGE_DECREASE = 300L
    const val ANIMATION_TUTORIAL_DELAY = 1000L
    const val ANIMATION_ACTION_SHOWING = 1500L
    const val ANIMATION_TUTORIAL_INCREASE = 3000L

}
