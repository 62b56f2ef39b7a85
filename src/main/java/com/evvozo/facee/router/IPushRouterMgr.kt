package com.evvozo.facee.router

import android.content.Context
import c3.c_2

interface IPushRouterMgr : c_2 {
	companion object {
		const val ROUTER = "/push/router"
	}

	override fun init(context: Context?)

	fun initPush(context: Context)

	/**
	 * duid may be null, but userId must not be.
	 */
	fun updatePushTags(context: Context?, duid: String?, userId: String)

    fun getPushTitle(): String

}
