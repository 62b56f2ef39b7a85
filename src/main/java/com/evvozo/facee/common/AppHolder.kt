/*
 * Keeps a process-wide Application reference, set when the application attaches.
 */
package com.evvozo.facee.common

import android.app.Application

object AppHolder {

    // Assigned by BaseApp.attachBaseContext.
    @JvmStatic
    lateinit var xyApp: Application
}
