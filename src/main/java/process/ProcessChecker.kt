package process

import android.content.Context
import android.os.Process

/**
 * Tells whether this process must skip the app's setup: isolated processes (web renderers and
 * other sandboxed services) have no access to the app's files, so nothing may be set up there.
 */
class ProcessChecker private constructor() {

    fun shouldSkipInit(): Boolean = Process.isIsolated()

    companion object {
        private val instance = ProcessChecker()

        @JvmStatic
        fun get(context: Context): ProcessChecker = instance
    }
}
