package com.selverex.tobap.common.utility

import android.os.Build
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Binary units with strict thresholds: 1024 prints "1024 Bytes", 1536 prints "1.50 KB". The
 * default locale may use a comma as the decimal separator.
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
 * Day/month/year in UTC; returns "" if formatting throws.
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
 * Example: "ab, hello-World2x" gives ["HELLO", "WORLD"]; "AB" and "X" are dropped because only
 * words longer than 2 letters are kept.
 */
fun String.splitToWords() : List<String> {
    return this.toUpperCase(Locale.getDefault())
        .split(Regex("[^a-zA-Z]+"))
        .filter{ w -> w.length > 2 }
}

fun getMyDeviceName(): String {
    val manufacturer = Build.MANUFACTURER ?: "MANUFACTURER"
    val model = Build.MODEL ?: "MODEL"
    // The prefix check is case-sensitive and runs before uppercasing.
    return if (model.startsWith(manufacturer)) "My $model"
    else "My ${manufacturer.toUpperCase(Locale.getDefault())} $model"
}
