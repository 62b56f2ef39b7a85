package com.evvozo.facee.tools

import android.util.Log

/**
 * App-wide log: debug-level lines are written only after init(true, ...); errors always are.
 */
object AppLogger {

    private var enabled = false
    private var tag = "AppLogger"

    @JvmStatic
    fun init(debug: Boolean, logTag: String) {
        enabled = debug
        if (logTag.isNotEmpty()) tag = logTag
    }

    @JvmStatic
    fun log(msg: String) {
        if (enabled) Log.d(tag, msg)
    }

    @JvmStatic
    fun d(msg: String) = log(msg)

    @JvmStatic
    fun debug(msg: String) = log(msg)

    @JvmStatic
    fun i(msg: String) {
        if (enabled) Log.i(tag, msg)
    }

    /** File-flow trace lines (upload, make, download). */
    @JvmStatic
    fun f(msg: String) {
        if (enabled) Log.i(tag, msg)
    }

    @JvmStatic
    fun e(msg: String) {
        Log.e(tag, msg)
    }

    @JvmStatic
    fun error(msg: String, tr: Throwable?) {
        Log.e(tag, msg, tr)
    }
}
