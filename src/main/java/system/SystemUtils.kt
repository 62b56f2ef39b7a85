package system

import android.app.Activity
import android.view.View

/**
 * System bar settings of an activity's window.
 */
class SystemUtils private constructor() {

    /** Dark status bar icons (for a light status bar) or light ones. */
    fun setStatusBarDark(activity: Activity, dark: Boolean) {
        val decor = activity.window.decorView
        val flags = decor.systemUiVisibility
        decor.systemUiVisibility = if (dark) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    companion object {
        private val shared by lazy { SystemUtils() }

        @JvmStatic
        fun getInstance(): SystemUtils = shared
    }
}
