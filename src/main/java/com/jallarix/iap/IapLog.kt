package com.jallarix.iap

import android.util.Log

/**
 * Subscription log; lines are written only when debug output is switched on (off by default).
 */
object IapLog {

    private const val TAG = "Iap"

    @JvmStatic
    var isDebug: Boolean = false

    @JvmStatic
    fun d(msg: String) {
        if (isDebug) Log.d(TAG, msg)
    }

    @JvmStatic
    fun debug(tag: String, msg: String) {
        if (isDebug) Log.d(tag, msg)
    }

    @JvmStatic
    fun e(msg: String, tr: Throwable?) {
        Log.e(TAG, msg, tr)
    }
}
