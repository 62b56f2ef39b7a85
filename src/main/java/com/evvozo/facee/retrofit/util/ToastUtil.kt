/*
 * Shows short toasts via the app context, first cancelling any previous toast still held.
 */
package com.evvozo.facee.retrofit.util

import android.widget.Toast
import com.evvozo.facee.tools.AppHolder
import java.lang.ref.WeakReference

object ToastUtil {

    /**
     * Weak, so a finished toast can be collected; cancel then does nothing.
     */
    private var lastToast: WeakReference<Toast>? = null

    private fun cancelLastToast() {
        lastToast?.get()?.let {
            it.cancel()
        }
    }

    fun showToast(resId: Int) {
        cancelLastToast()
        Toast.makeText(AppHolder.getApp(), resId, Toast.LENGTH_SHORT).apply {
            lastToast = WeakReference(this)
        }.show()
    }

}
