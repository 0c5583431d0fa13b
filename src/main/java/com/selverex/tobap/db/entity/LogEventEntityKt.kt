/*
 * Maps an update-history record onto a log_event row so that version updates appear among logged
 * events.
 */
@file:JvmName("LogEventEntityKt")

package com.selverex.tobap.db.entity

import com.selverex.tobap.common.utility.toFullUTC
import com.selverex.tobap.common.utility.toShortUTC
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.text

fun UpdateHistoryEntity.log(): LogEventEntity{
    // The history id becomes the log id, and the message is the full-format date, an unknown user,
    // the update text and appVersion, in that order.
    return LogEventEntity(
      id.toLong(), date.toShortUTC(), date.toFullUTC() +" User[unknown] ${LogType.VERSION_UPDATE.text()} (version:$appVersion)", LogType.VERSION_UPDATE.type, date = date
    )
}
