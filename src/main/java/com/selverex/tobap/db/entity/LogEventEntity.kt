package com.selverex.tobap.db.entity

import java.util.Date

/**
 * textDate holds preformatted text beside the raw date; maxLines, the only mutable field, defaults
 * to 2.
 */
data class LogEventEntity(
  val id: Long = 0L,
  val textDate: String,
  val message: String,
  val type: Int,
  var maxLines: Int = 2,
  val date: Date
)
