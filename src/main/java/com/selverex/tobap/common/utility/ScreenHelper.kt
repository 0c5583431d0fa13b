/*
 * Converts between dp and pixels using the display density, with 160 dpi as the baseline at which
 * one dp equals one pixel.
 */
package com.selverex.tobap.common.utility

import android.content.Context

object ScreenHelper {

    fun convertDpToPixel(dp: Int, context: Context): Int {
        val resources = context.resources
        val metrics = resources.displayMetrics
        // For example, 10 dp at 480 dpi gives 10 × 3.0 = 30 px; toInt() drops any fraction,
        // rounding toward zero.
        val px = dp * (metrics.densityDpi / 160f)
        return px.toInt()
    }

    fun convertPixelsToDp(px: Int, context: Context): Int {
        val resources = context.resources
        val metrics = resources.displayMetrics
        val dp = px / (metrics.densityDpi / 160f)
        return dp.toInt()
    }


}
