/*
 * Forwards push setup, tag updates and the push title lookup to an IPushRouterMgr resolved through
 * findService on first use. One lazily built instance is shared through router, getInstance and
 * instance. Its empty init fetches nothing.
 */
package com.evvozo.facee.router

import android.content.Context

class PushRouterMgr : IPushRouterMgr {
	companion object {
		@JvmStatic
		val router: PushRouterMgr by lazy {
			PushRouterMgr()
		}

		@JvmStatic
		fun getInstance() = router

		@get:JvmName("instance")
		val instance get() = router
	}

	private val real: IPushRouterMgr by lazy {
		findService(IPushRouterMgr::class)
	}

    override fun init(context: Context?) {

    }

	override fun initPush(context: Context) {
		real.initPush(context)
	}

	override fun updatePushTags(context: Context?, duid: String?, userId: String) {
		real.updatePushTags(context, duid, userId)
	}

    override fun getPushTitle(): String {
        return real.getPushTitle()
    }
}
