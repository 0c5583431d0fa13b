package com.selverex.tobap.db.converter

import androidx.room.TypeConverter
import java.util.Date

/**
 * Dates are stored as epoch milliseconds (INTEGER); null stays null. Static, as the given
 * MediaDao_Impl calls DateConverter.toTimestamp / DateConverter.toDate.
 */
object DateConverter {
    @JvmStatic
    @TypeConverter
    fun toTimestamp(date: Date?): Long? = date?.time

    @JvmStatic
    @TypeConverter
    fun toDate(timestamp: Long?): Date? = timestamp?.let { Date(it) }
}
