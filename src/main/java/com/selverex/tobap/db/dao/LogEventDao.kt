/*
 * Appends log_event rows and reads or prunes them by date. The default cutoff is computed anew at
 * each call.
 */
package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.selverex.tobap.db.entity.LogEventEntity

import java.util.Date

@Dao
interface LogEventDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(logs: LogEventEntity)

    /**
     * Removes every log row, whatever its date.
     */
    @Query("DELETE FROM log_event")
    fun deleteLogs()

    // Defaults to one week ago (in milliseconds)
    @Query("select * from log_event where date >= :minDate")
    fun getLogs(minDate: Date = Date(Date().time - 604800000L)): List<LogEventEntity>

    /**
     * Deletes rows strictly older than the cutoff, which is exactly what getLogs with the same
     * cutoff leaves out.
     */
    @Query("DELETE FROM log_event where date < :minDate")
    fun cleanLog(minDate: Date = Date(Date().time - 604800000L))
}
