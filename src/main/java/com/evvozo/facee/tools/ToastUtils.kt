/*
 * Shows short toasts from a string or a resource id through runOnMainThread, cancelling the
 * previous toast first so the new one replaces it. Every public overload funnels into
 * showResToastAt or showTextAt, which share the cancel, create, remember and show sequence through
 * lastToast.
 */
package com.evvozo.facee.tools

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.widget.Toast

import java.lang.ref.WeakReference

object ToastUtils {
    private fun isMainThread(): Boolean = Thread.currentThread() == Looper.getMainLooper().thread

    private fun runOnMainThread(action: () -> Unit) {
        if (isMainThread())
            action()
        else
            runOnMainThreadQueued(action)
    }

    /**
     * Held weakly, so a finished toast is not kept alive just to be cancelled; if it has been
     * collected, cancelToast does nothing.
     */
    private var lastToast: WeakReference<Toast>? = null

    @JvmStatic
    @SuppressLint("ShowToast")
    fun showResToast(context: Context, msgId: Int) {
        // Defaults to a centered toast with a 20dp vertical offset converted to pixels.
        showResToastAt(context, msgId, Gravity.CENTER, ScreenUtils.dpToPxInt(context, 20))
    }

    @JvmStatic
    @SuppressLint("ShowToast")
    fun showResToastAt(context: Context?, id: Int, gravity: Int, yOffset: Int) {
        if (context == null) {
            return
        }
        runOnMainThread {
            // Cancelling before creating keeps rapid calls from stacking toasts one after another.
            cancelToast()
            try {
                // The application context is used so the toast does not hold on to an Activity.
                val toast = Toast.makeText(context.applicationContext, id, Toast.LENGTH_SHORT)
                lastToast = WeakReference(toast)
                toast.setGravity(gravity, 0, yOffset)
                toast.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    @SuppressLint("ShowToast")
    fun showText(context: Context?, msg: String) {
        showTextAt(context, msg, Gravity.CENTER, ScreenUtils.dpToPxInt(context, 20))
    }

    @JvmStatic
    @SuppressLint("ShowToast")
    fun showTextAt(context: Context?, msg: String, gravity: Int, yOffset: Int) {
        // A null context or empty text shows nothing and leaves any current toast in place.
        if (context == null || TextUtils.isEmpty(msg)) {
            return
        }
        runOnMainThread {
            cancelToast()
            try {
                val toast = Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT)
                lastToast = WeakReference(toast)
                toast.setGravity(gravity, 0, yOffset)
                toast.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** showText under the name most callers use. */
    @JvmStatic
    fun showToast(context: Context?, msg: String) {
        showText(context, msg)
    }

    /** showResToast under the names the login and back-press code use. */
    @JvmStatic
    fun showToast(context: Context?, msgId: Int) {
        // Unlike showResToast, these accept a null context and skip the call silently.
        if (context != null) showResToast(context, msgId)
    }

    @JvmStatic
    fun showToastRes(context: Context?, msgId: Int) {
        if (context != null) showResToast(context, msgId)
    }

    private fun cancelToast() {
        lastToast?.get()?.cancel()
    }
}
