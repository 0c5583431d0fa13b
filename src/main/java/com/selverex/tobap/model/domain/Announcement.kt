/*
 * Groups announcement key names with numbered action types.
 */
package com.selverex.tobap.model.domain

object Announcement {
    const val ANNOUNCEMENT_ACTION_TYPE = "ANNOUNCEMENT_ACTION_TYPE"
    const val ANNOUNCEMENT_DESCRIPTION = "ANNOUNCEMENT_DESCRIPTION"
    const val ANNOUNCEMENT_URL = "ANNOUNCEMENT_URL"

    /**
     * Codes run 0 to 2 in declaration order, so each equals its constant's ordinal.
     */
    enum class ActionType(val type: Int) {
        ANNOUNCEMENT_ACTION_TYPE_1(0),
        ANNOUNCEMENT_ACTION_TYPE_2(1),
        ANNOUNCEMENT_ACTION_TYPE_3(2),
    }
}
