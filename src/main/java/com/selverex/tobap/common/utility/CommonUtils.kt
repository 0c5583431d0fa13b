/*
 * Collects stateless helpers used across the app. They hash text, turn Base64 GUID bytes into UUID
 * text, capture views as bitmaps, read memory and storage figures, launch activities or restart
 * the process, and format dates and sizes as text. No mutable state is kept between calls, and
 * each method works only on its arguments and platform services. Failures are mostly absorbed:
 * parsing and formatting fall back to an empty string or the epoch, and intent launches try
 * fallbacks before giving up.
 */
package com.selverex.tobap.common.utility

import android.app.Activity
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Debug
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.util.Base64
import android.view.PixelCopy
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.selverex.tobap.R
import com.selverex.tobap.common.Logger
import com.selverex.tobap.ui.activity.SplashActivity
import com.selverex.tobap.ui.common.showToast
import java.io.File
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object CommonUtils : KoinComponent {
    private val appContext: Context by inject()
    /**
     * Binary multiples, so MB is 1,048,576 bytes. hasFreeSpace divides by MB to get whole
     * megabytes.
     */
    const val KB = 1024L
    const val MB = KB * 1024L
    const val GB = MB * 1024L
    const val TB = GB * 1024L


    /**
     * Hashes the UTF-8 bytes of msg, then turns the 32-byte digest into a String by decoding those
     * raw bytes with the platform default charset rather than as hex.
     */
    fun sha256(msg: String): String {

        return MessageDigest
            .getInstance("SHA-256")
            .digest(msg.toByteArray())
            .let { String(it, Charset.defaultCharset()) }

    }

    /**
     * Base64文字列からGUIDを生成する
     *
     * @param base64 Base64でエンコードされた16バイトのGUID
     * @return GUID文字列（小文字）、失敗時は空文字列
     */
    fun getGuidFromBase64(base64: String?): String {
        // Any exception from decoding, such as malformed Base64, ends in the empty string, the
        // same result as a wrong byte count.
        return try {
            val decodedBytes = Base64.decode(base64, Base64.DEFAULT)
            getGuidFromByteArray(decodedBytes)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * デコード済みバイト列からGUIDを生成する
     */
    private fun getGuidFromByteArray(bytes: ByteArray): String {
        // Only exactly 16 decoded bytes are accepted; for example, 12 bytes return "".
        if (bytes.isEmpty() || bytes.size != 16) return ""
        
        // The first three GUID fields are stored little-endian in this layout, so their bytes are
        // reversed into the big-endian order UUID expects. Input bytes 00 to 0f give
        // "03020100-0504-0706-0809-0a0b0c0d0e0f".
        val uuidBytes = byteArrayOf(
            // Data1 (4 bytes) - u0-u3 を逆順に
            bytes[3], bytes[2], bytes[1], bytes[0],
            // Data2 (2 bytes) - u4-u5 を逆順に
            bytes[5], bytes[4],
            // Data3 (2 bytes) - u6-u7 を逆順に
            bytes[7], bytes[6],
            // Data4 (8 bytes) - u8-u15 はそのまま
            bytes[8], bytes[9], bytes[10], bytes[11],
            bytes[12], bytes[13], bytes[14], bytes[15]
        )
        
        // ByteBuffer を使って long に変換（16バイト = 2つの long）
        val byteBuffer = ByteBuffer.wrap(uuidBytes)
        // ByteBuffer reads big-endian by default, so the first long takes bytes 0 to 7 and the
        // second takes bytes 8 to 15.
        val mostSigBits = byteBuffer.long
        val leastSigBits = byteBuffer.long
        val uuid = UUID(mostSigBits, leastSigBits)
        
        return uuid.toString() // UUID.toString() は小文字
    }

    /**
     * Copies the on-screen pixels under the view from the activity's window, and calls back on the
     * main thread only when the copy succeeds. On failure, or below API 26, the callback is never
     * called. The view must already have a non-zero width and height, because the bitmap is
     * created before the try block.
     */
    fun getScreenShotFromView(view: View, activity: FragmentActivity, callback: (Bitmap) -> Unit) {
        val window = activity.window

        if (window != null) {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val locationOfViewInWindow = IntArray(2)
            view.getLocationInWindow(locationOfViewInWindow)
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // getLocationInWindow gives window coordinates, which is the space the
                    // PixelCopy source rectangle is measured in.
                    val x = locationOfViewInWindow[0]
                    val y = locationOfViewInWindow[1]
                    PixelCopy.request(
                        window,
                        Rect(x, y, x + view.width, y + view.height),
                        bitmap,
                        { copyResult ->
                            if (copyResult == PixelCopy.SUCCESS) {
                                callback(bitmap)
                            }
                        },
                        Handler(Looper.getMainLooper())
                    )
                }
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                // PixelCopy may throw IllegalArgumentException, make sure to handle it
            }
        }

    }

    fun getMemoryInfo(context: Context): ActivityManager.MemoryInfo {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memInfo)
        return memInfo
    }

    /**
     * getMyMemoryState fills in this process's pid, and getProcessMemoryInfo returns one entry per
     * pid passed, so index 0 is this process.
     */
    fun getDebugMemoryInfo(context: Context): Debug.MemoryInfo {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val pidsArr = IntArray(1)
        var memprocinfo = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(memprocinfo)
        pidsArr[0] = memprocinfo.pid
        return activityManager.getProcessMemoryInfo(pidsArr)[0]
    }

    @Suppress("DEPRECATION")
    fun getScreenShot(view: View): Bitmap {
        // Turns on the root view's drawing cache only long enough to copy it, so the returned
        // bitmap outlives the cache after it is disabled.
        view.rootView.isDrawingCacheEnabled = true
        val bitmap: Bitmap = Bitmap.createBitmap(view.rootView.drawingCache)
        view.rootView.isDrawingCacheEnabled = false
        return bitmap
    }

    /**
     * Relaunches the activity with its own launching intent. The zero-argument
     * overridePendingTransition calls after finish and after start suppress both the exit and
     * enter animations.
     */
    fun restartActivity(activity: Activity) {
        val restartIntent = activity.intent
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.finish()
        activity.overridePendingTransition(0, 0)
        activity.startActivity(restartIntent)
        activity.overridePendingTransition(0, 0)
    }

    /**
     * Tries the store app's scheme first, then the web page, then the web page with the browsable
     * category. If all three fail, the error is dropped silently.
     */
    fun openPlayMarket(activity: Activity) {
        var intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("market://details?id=com.selverex.tobap&hl=en")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        var httpIntent = Intent(Intent.ACTION_VIEW)
        httpIntent.data =
            Uri.parse("https://play.google.com/store/apps/details?id=com.selverex.tobap&hl=en")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            try {
                activity.startActivity(httpIntent)
            } catch (e: Exception) {
                try {
                    httpIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                    activity.startActivity(httpIntent)
                } catch (e: Exception) {
                }
            }
        }
    }

    //connect to a URI
    fun openUrl(activity: Activity, url: String?) {
        val urlIntent =
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // NO_HISTORY keeps the opened activity out of the back stack once the user leaves it.
        urlIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        try {
            activity.startActivity(urlIntent)
        } catch (e: Exception) {
            try {
                urlIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                activity.startActivity(urlIntent)
            } catch (e: Exception) {
                // Reached only when neither the plain nor the browsable intent finds a handler.
                activity.showToast(activity.getString(R.string.string_need_browser))
            }
        }
    }

    /**
     * Schedules SplashActivity through AlarmManager 100 ms ahead, then ends the process. If the
     * alarm service is null, the process still exits but is not relaunched. FLAG_CANCEL_CURRENT
     * replaces any pending intent already held under this request code, and FLAG_IMMUTABLE is
     * required on newer Android versions.
     */
    fun restartApplication(context: Context) {
        val intent = Intent(context, SplashActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
            context, 100500, intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        manager?.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent)
        System.exit(0)
    }

    fun toISO8601UTC(date: Date?): String {
        // A new SimpleDateFormat is built on every call because that class is not thread-safe. A
        // null date or any formatting error yields "".
        return kotlin.runCatching {
            val tz = TimeZone.getTimeZone("UTC")
            val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            df.timeZone = tz
            if (date == null) "" else df.format(date)
        }.getOrDefault("")
    }

    //UTCはZを除く
    fun fromISO8601UTC(str: String?): Date {

        return kotlin.runCatching {
            if (str == null)
                Date(0)
            else {
                val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                df.timeZone = TimeZone.getTimeZone("UTC")
                // substringBeforeLast returns the whole string when there is no 'Z', so a string
                // without the suffix gains one and a string with it keeps exactly one. A null or
                // unparseable string yields Date(0).
                df.parse(str.substringBeforeLast('Z') + "Z")
            }
        }.getOrDefault(Date(0))

    }

    fun hasFreeSpace(): Boolean {
        // Integer division floors to whole megabytes, so 100.9 MB free counts as 100 and fails the
        // check below.
        val availability: Long = getFreeSpace() / CommonUtils.MB
        Logger.d("CommonUtils", "Available MB : $availability")
        return availability > 100 //Check available MB
    }

    /**
     * Gets free space
     * @return free space (bytes)
     */
    fun getFreeSpace(): Long {
        val directory: File = Environment.getDataDirectory()
        val stat = StatFs(directory.path)
        val blocks: Long = stat.availableBlocksLong
        val blockSize: Long = stat.blockSizeLong
        // Counts only the blocks available to the app on the data partition, multiplied by the
        // block size, giving bytes.
        return blockSize * blocks
    }
}

/**
 * The comparisons are strictly greater-than against 1024^n, so 1024 prints "1024 Bytes" and 1536
 * prints "1.50 KB". String.format uses the default locale, so the decimal separator can be a
 * comma.
 */
fun Long.textSize(): String =
    when {
        this > 1099511627776L -> "${String.format("%.2f", this.toDouble()/1099511627776.0)} TB"
        this > 1073741824L -> "${String.format("%.2f", this.toDouble()/1073741824.0)} GB"
        this > 1048576L -> "${String.format("%.2f", this.toDouble()/1048576.0)} MB"
        this > 1024L -> "${String.format("%.2f", this.toDouble()/1024)} KB"
        else -> "$this Bytes"
    }

/**
 * Formats the date as day/month/year in UTC, returning "" if formatting throws.
 */
fun Date.toShortUTC(): String{
    return try {
        val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        simpleDateFormat.format(this)
    }catch (e: Exception){
        ""
    }
}

fun Date.toFullUTC(): String{
    return try {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        simpleDateFormat.format(this)
    }catch (e: Exception){
        ""
    }
}

/**
 * Uppercases with the default locale, splits on runs of anything other than ASCII letters, and
 * keeps pieces longer than two characters. "Hi, big world!" gives ["BIG", "WORLD"]. Under a locale
 * whose uppercase 'i' is not ASCII, that letter becomes a separator.
 */
fun String.splitToWords() : List<String> {
    return this.uppercase(Locale.getDefault())
        .split(Regex("[^a-zA-Z]+"))
        .filter{ w -> w.length > 2 }
}

fun getMyDeviceName(): String {
    val manufacturer = Build.MANUFACTURER ?: "MANUFACTURER"
    val model = Build.MODEL ?: "MODEL"
    // The prefix check is case-sensitive. Manufacturer "Acme" with model "Acme X1" gives "My Acme
    // X1", while model "X1" gives "My ACME X1".
    return if (model.startsWith(manufacturer)) "My $model"
    else "My ${manufacturer.uppercase(Locale.getDefault())} $model"
}
