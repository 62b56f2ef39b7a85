/*
 * Logs to Logcat under the "VivaIap" tag, but only after setDebug(true) enables it.
 */
package com.dordeno.plugin.payclient.google

import android.util.Log

object IapLogcat {

    private var isDebug: Boolean = false

    fun d(msg: String) {
        if (!isDebug) return
        Log.d("VivaIap", msg)
    }

    fun setDebug(isDebug: Boolean) {
        this.isDebug = isDebug
    }

}
