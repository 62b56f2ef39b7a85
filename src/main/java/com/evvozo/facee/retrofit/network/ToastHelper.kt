/*
 * Shows short toasts from string resources and cancels the previous one first, so a new message
 * replaces the old one instead of queueing behind it.
 */
package com.evvozo.facee.retrofit.network

import android.widget.Toast
import androidx.annotation.StringRes
import com.evvozo.facee.tools.ApplicationHolder
import java.lang.ref.WeakReference

internal object ToastHelper {
    /**
     * Held weakly, so an old toast can be collected, and then cancelLastToast does nothing.
     */
    private var lastToast: WeakReference<Toast>? = null

    private fun cancelLastToast() {
        lastToast?.get()?.cancel()
    }

    fun showToast(@StringRes resId: Int) {
        cancelLastToast()
        val toast = Toast.makeText(ApplicationHolder.getApplication(), resId, Toast.LENGTH_SHORT)
        lastToast = WeakReference(toast)
        toast.show()
    }
}
