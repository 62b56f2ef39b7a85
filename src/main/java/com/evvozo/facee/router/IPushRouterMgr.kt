/*
 * ARouter provider contract for push setup, updating push tags from a device id and user id, and
 * reading a push title.
 */
package com.evvozo.facee.router

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface IPushRouterMgr : IProvider {
	companion object {
		const val ROUTER = "/push/router"
	}

	override fun init(context: Context?)

	fun initPush(context: Context)

	fun updatePushTags(context: Context?, duid: String?, userId: String)

    fun getPushTitle(): String

}
