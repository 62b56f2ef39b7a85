/*
 * Sets the status bar colour of an activity's window; setColor is another name for the same call.
 */
package com.evvozo.facee.tools

import android.app.Activity
import android.view.WindowManager

/**
 * Status bar colour of an activity's window.
 */
object StatusBarUtils {

    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        val window = activity.window
        // Without this flag the window ignores statusBarColor.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }

    @JvmStatic
    fun setColor(activity: Activity, color: Int) = setStatusBarColor(activity, color)
}
