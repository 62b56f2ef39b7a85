package analytics

import com.evvozo.facee.router.UserBehaviourRouterMgr

/**
 * The app's event log: each event goes to the user-behaviour router, like EventTracker's. Parts add
 * the named reports they send.
 */
object Analytics {
    @JvmStatic
    fun logEvent(eventId: String, params: Map<String, String>?) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(eventId, params?.let { HashMap(it) } ?: HashMap())
    }

    /** A push opened from the notification: the app's state then, and the push's title. */
    @JvmStatic
    fun reportPushOpened(status: String, title: String?) {
        logEvent("push_click", mapOf("state" to status, "messageID" to title.orEmpty()))
    }
}
