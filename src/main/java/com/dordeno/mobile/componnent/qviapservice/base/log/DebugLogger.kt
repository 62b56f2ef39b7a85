/*
 * Writes debug messages to Android's log, tagged with the logger's class name, only while enabled.
 */
package com.dordeno.mobile.componnent.qviapservice.base.log

import android.util.Log

/**
 *
 * 调试Log
 */
object DebugLogger {

    private var enabled = false

    fun log(log: String) {
        if (!enabled) {
            return
        }
        Log.d(this.javaClass.simpleName, log)
    }
}
