/*
 * Retention choices for observations in days, where KEEP_ALWAYS carries -1.
 */
package com.selverex.tobap.model.domain

enum class ObservationKeepDays(val days: Int) {
    KEEP_ALWAYS(-1),
    KEEP_15_DAYS(15),
    KEEP_30_DAYS(30),
    KEEP_60_DAYS(60),
    KEEP_90_DAYS(90)
}
