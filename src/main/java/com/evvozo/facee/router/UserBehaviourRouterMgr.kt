/*
 * Keeps one lazily created UserBehaviourRouterMgr, reachable through three companion accessors,
 * and forwards event and account calls to a UserBehaviourRouter obtained from findService.
 */
package com.evvozo.facee.router

import android.content.Context

class UserBehaviourRouterMgr : UserBehaviourRouter {

    companion object {
        @get:JvmName("lazyRouter")
        private val router: UserBehaviourRouterMgr by lazy { UserBehaviourRouterMgr() }

        @JvmStatic
        fun getRouter(): UserBehaviourRouterMgr = router

        @JvmStatic
        fun getInstance() = router

        @get:JvmName("instance")
        val instance get() = router
    }

    /**
     * Looked up on the first forwarded call, not when the manager is constructed.
     */
    private val real: UserBehaviourRouter by lazy { findService(UserBehaviourRouter::class) }

    override fun init(context: Context?) {
    }

    override fun onKVEvent(eventId: String?) {
        real.onKVEvent(eventId)
    }

    override fun updateAccount(userId: String?, duid: Long) {
        real.updateAccount(userId, duid)
    }

    override fun onKVEvent(eventID: String?, map: HashMap<String, out String?>?) {
        real.onKVEvent(eventID, map)
        // Key-value events that carry both an id and a map are also passed to AppRouterMgr's
        // router.
        if (eventID != null && map != null) {
            AppRouterMgr.router.event(eventID, map)
        }
    }
}
