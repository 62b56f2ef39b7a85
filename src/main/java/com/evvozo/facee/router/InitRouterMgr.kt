package com.evvozo.facee.router

import android.app.Application
import android.content.Context

class InitRouterMgr : InitRouter {

	companion object {
		@JvmStatic
		val router: InitRouterMgr by lazy {
			InitRouterMgr()
		}
	}

    /**
     * Resolved on first use, so the lookup happens inside the first load call.
     */
    private val real: InitRouter by lazy {
        ServiceNavigator.navigateToServiceByKClass(InitRouter::class)
    }

    /**
     * Does nothing; load is the only call forwarded.
     */
    override fun init(context: Context?) {

    }

    override fun load(app: Application) {
        return real.load(app)
    }

}
