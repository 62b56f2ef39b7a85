package push.notification

import com.evvozo.facee.router.AppRouterMgr

/**
 * The app's state when a push arrives or is opened, as the push events report it: "background" or
 * "front".
 */
class PushStatusStore private constructor() {
    val status: String
        get() = if (AppRouterMgr.getInstance().isAppInBackground()) "background" else "front"

    companion object {
        private val store = PushStatusStore()

        @JvmStatic
        fun getInstance() = store
    }
}
