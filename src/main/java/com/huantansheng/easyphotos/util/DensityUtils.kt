/*
 * Converts dp to whole pixels using the display density, rounding half up; a null context or a dp
 * of zero or less gives 0. For example, 3 dp at density 1.5 gives 4.5 + 0.5, truncated to 5.
 */
package com.huantansheng.easyphotos.util

import android.content.Context

object DensityUtils {
    private fun density(context: Context): Float {
        return context.resources.displayMetrics.density
    }

    fun dpToPixel(context: Context?, dp: Int): Int {
        return dpToPixel(context, dp.toFloat()).toInt()
    }

    fun dpToPixel(context: Context?, dp: Float): Float {
        if (dp <= 0 || context == null) return 0f
        return (dp * density(context) + 0.5).toInt().toFloat()
    }
}
