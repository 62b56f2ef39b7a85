/*
 * Shows short toasts from the application context and cancels the previous toast first, so rapid
 * calls replace each other rather than queue up.
 */
package app.util

import android.annotation.SuppressLint
import android.widget.Toast
import com.evvozo.facee.tools.AppContext
import java.lang.ref.WeakReference

object ToastHelper {

    /**
     * Held weakly, so a cleared reference simply skips the cancel step.
     */
    private var lastToast: WeakReference<Toast>? = null

    private fun cancelLast() {
        lastToast?.get()?.cancel()
    }

    @SuppressLint("ShowToast")
    fun showToast(id: Int) {
        cancelLast()
        // Any exception thrown while creating or showing the toast is printed and swallowed.
        try {
            val newToast = Toast.makeText(AppContext.getApplication(), id, Toast.LENGTH_SHORT)
            lastToast = WeakReference(newToast)
            newToast.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
