package com.selverex.tobap.common.utility

import android.app.Activity

object ScreenInfo {

    /**
     * Width of the activity's display in pixels, in its current orientation.
     */
    fun getWidthPixels(activity: Activity): Int {
        return activity.resources.displayMetrics.widthPixels
    }
}
