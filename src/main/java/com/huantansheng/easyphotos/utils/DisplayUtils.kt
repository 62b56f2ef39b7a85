/*
 * Converts between dp and pixels using the context's display density, and reads the screen size in
 * pixels from the window manager's default display. Each method tolerates a null context,
 * returning 0 for conversions and -1 for screen sizes.
 */
package com.huantansheng.easyphotos.utils

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

object DisplayUtils {
    private fun getDensity(context: Context): Float {
        return context.resources.displayMetrics.density
    }

    /**
     * [dp]: 一个 dp（设备独立像素）等于多少像素
     */
    fun dpToPx(context: Context?, dp: Float): Float {
        if (dp <= 0 || context == null) return 0f
        // Adding 0.5 before truncating rounds to the nearest pixel: density 2.75 and 10 dp gives
        // 27.5 + 0.5, truncated to 28.
        return (getDensity(context) * dp + 0.5).toInt().toFloat()
    }

    fun dpToPxInt(context: Context?, dp: Int): Int {
        return dpToPx(context, dp.toFloat()).toInt()
    }

    fun getScreenHeight(context: Context?): Int {
        if (context == null) return -1
        val wm =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        return dm.heightPixels
    }

    fun getScreenWidth(context: Context?): Int {
        if (context == null) return -1
        val wm =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        return dm.widthPixels
    }

    /**
     * [px]: 一个像素等于多少 dp（设备独立像素）
     */
    fun pxToDp(context: Context?, px: Int): Int {
        if (px <= 0 || context == null) return 0
        val density = getDensity(context)
        // Rounds to the nearest dp: 100 px at density 3 gives 33.3 + 0.5, truncated to 33.
        return (px / density + 0.5f).toInt()
    }
}
