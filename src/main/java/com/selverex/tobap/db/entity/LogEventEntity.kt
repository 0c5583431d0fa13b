/*
 * Room table row for one log_event: a preformatted date string, a message, an integer type, a
 * display line limit and the raw Date.
 */
package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * maxLines defaults to 2, and an id of 0L lets Room generate the key.
 */
@Entity(tableName = "log_event")
data class LogEventEntity(
  @PrimaryKey(autoGenerate = true)
  val id: Long = 0L,
  @ColumnInfo(name = "text_date")
  val textDate: String,
  val message: String,
  val type: Int,
  @ColumnInfo(name = "max_lines")
  var maxLines: Int = 2,
  val date: Date
)
