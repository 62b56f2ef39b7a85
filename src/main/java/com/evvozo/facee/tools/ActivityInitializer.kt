package com.evvozo.facee.tools

import android.app.Activity
import android.graphics.Color

/**
 * Common window setup of a full-screen page: the content draws under a transparent status bar.
 */
object ActivityInitializer {
    @JvmStatic
    fun setup(activity: Activity) {
        StatusBarUtils.setStatusBarColor(activity, Color.TRANSPARENT)
    }
}
