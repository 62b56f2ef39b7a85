/*
 * Passes load through to an InitRouter obtained via findService on first use and offers this
 * forwarder as one lazily created instance. Its own init does nothing.
 */
package com.evvozo.facee.router

import android.app.Application
import android.content.Context

class InitRouterMgr : InitRouter {

	companion object {
		@JvmStatic
		val router: InitRouterMgr by lazy {
			InitRouterMgr()
		}

		@JvmStatic
		fun getInstance() = router

		@get:JvmName("instance")
		val instance get() = router
	}

    private val real: InitRouter by lazy {
        findService(InitRouter::class)
    }

    override fun init(context: Context?) {

    }

    override fun load(app: Application) {
        return real.load(app)
    }

}
