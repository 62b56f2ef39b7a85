/*
 * Converts dp to whole pixels with the display density and reads the default display's size in
 * pixels. A null context gives 0 or -1 instead of throwing.
 */
package com.evvozo.facee.tools

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

object ScreenUtils {
    private fun getDensity(context: Context): Float = context.resources.displayMetrics.density

    fun dpToPx(context: Context?,dp: Float): Float {
        // Zero or negative dp returns 0 rather than a negative size.
        if (dp <= 0 || context == null) {
            return 0f
        }
        val scale: Float = getDensity(context)
        // Adds 0.5 and then truncates, which rounds to whole pixels. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (dp * scale + 0.5 ).toInt().toFloat()
    }

    fun dpToPxInt(context: Context?,dp: Int): Int = dpToPx(context,dp.toFloat()).toInt()

    fun getScreenHeight(context: Context?): Int {
        if (context == null) {
            return -1
        }
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(metrics)
        return metrics.heightPixels
    }

    fun getScreenWidth(context: Context?): Int {
        if (context == null) {
            return -1
        }
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(metrics)
        return metrics.widthPixels
    }
}
