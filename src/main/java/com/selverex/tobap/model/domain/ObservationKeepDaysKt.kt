/*
 * Presents the choices for how long observations are kept. It converts a stored day count to its
 * enum and its label, and builds chooser rows with the current setting marked. Any count other
 * than 15, 30, 60 or 90 is treated as KEEP_ALWAYS.
 */
package com.selverex.tobap.model.domain

import com.selverex.tobap.view.chooser.GenericChooserItem

/**
 * The order here sets the order of the chooser rows.
 */
val observationKeepDaysList = listOf(
    ObservationKeepDays.KEEP_ALWAYS,
    ObservationKeepDays.KEEP_15_DAYS,
    ObservationKeepDays.KEEP_30_DAYS,
    ObservationKeepDays.KEEP_60_DAYS,
    ObservationKeepDays.KEEP_90_DAYS
)

/**
 * KEEP_ALWAYS falls to the else branch and reads "Never".
 */
fun ObservationKeepDays.text(): String {
    return when (days) {
        ObservationKeepDays.KEEP_15_DAYS.days -> "after 15 days"
        ObservationKeepDays.KEEP_30_DAYS.days -> "after 30 days"
        ObservationKeepDays.KEEP_60_DAYS.days -> "after 60 days"
        ObservationKeepDays.KEEP_90_DAYS.days -> "after 90 days"
        else -> "Never"
    }
}

/**
 * For example, 45 and -1 both give KEEP_ALWAYS.
 */
fun getObservationKeepDays(days: Int): ObservationKeepDays {
    return when (days) {
        ObservationKeepDays.KEEP_15_DAYS.days -> ObservationKeepDays.KEEP_15_DAYS
        ObservationKeepDays.KEEP_30_DAYS.days -> ObservationKeepDays.KEEP_30_DAYS
        ObservationKeepDays.KEEP_60_DAYS.days -> ObservationKeepDays.KEEP_60_DAYS
        ObservationKeepDays.KEEP_90_DAYS.days -> ObservationKeepDays.KEEP_90_DAYS
        else -> ObservationKeepDays.KEEP_ALWAYS
    }
}

/**
 * Returns five items whose ids are the day counts. The flag is true only where days matches, so 45
 * marks no item while -1 marks KEEP_ALWAYS.
 */
fun getObservationKeepDaysListArray(days: Int): java.util.ArrayList<GenericChooserItem> {
    val outArrayList = java.util.ArrayList<GenericChooserItem>()
    observationKeepDaysList.forEach { oKeepDays ->
        outArrayList.add(
            GenericChooserItem(
                oKeepDays.days.toLong(),
                oKeepDays.text(),
                days == oKeepDays.days
            )
        )
    }

    return outArrayList
}
