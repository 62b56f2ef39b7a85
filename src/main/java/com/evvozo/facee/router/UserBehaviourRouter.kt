package com.evvozo.facee.router

import android.content.Context
import c3.c_2

interface UserBehaviourRouter : c_2 {
	companion object {
		const val ROUTER = "/init/userbehaviour"
	}

	override fun init(context: Context?)

	fun onKVEvent(eventId: String?)

	/**
	 * This overload is the one the facade also passes on to AppRouterMgr.
	 */
	fun onKVEvent(eventID: String?, map: HashMap<String?, String?>?)

	fun updateAccount(userId: String?, duid: Long)
}
