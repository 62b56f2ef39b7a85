package statusbar

import android.content.Context

/**
 * Height of the system status bar, from the framework's status_bar_height dimension (0 without a
 * context or when the framework has none).
 */
class StatusBarHelper private constructor() {

    fun getStatusBarHeight(context: Context?): Int {
        if (context == null) return 0
        val res = context.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    companion object {
        private val helper = StatusBarHelper()

        @JvmStatic
        fun getInstance() = helper

        @get:JvmName("instance")
        val instance get() = helper
    }
}
