/*
 * Shows short toasts with the application context, cancelling the previous toast before each new
 * one.
 */
package com.evvozo.facee.retrofit.c

import android.widget.Toast
import com.evvozo.facee.tools.AppContextHolder
import java.lang.ref.WeakReference

object ToastUtil {

    /**
     * Held weakly so this object doesn't keep a toast alive; once it is collected, there is
     * nothing to cancel.
     */
    private var lastToast: WeakReference<Toast>? = null

    private fun cancelLastToast() {
        if (null != lastToast) {
            val lastToast = this.lastToast
            if (null != lastToast) {
                val toast = lastToast.get()
                if (null != toast) {
                    toast.cancel()
                }
            }
        }
    }

    fun showToast(resId: Int) {
        cancelLastToast()
        val context = AppContextHolder.getAppContext()
        val toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT)
        lastToast = WeakReference(toast)
        toast.show()
    }

}
