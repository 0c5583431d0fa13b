/*
 * Declares the callback a log row invokes when its log event is clicked.
 */
package com.selverex.tobap.adapter

import com.selverex.tobap.db.entity.LogEventEntity

interface ILogClickCallback {
    fun onClick(logEvent: LogEventEntity)
}
