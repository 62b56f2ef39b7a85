/*
 * ARouter provider contract for opening a settings screen from a possibly null Activity.
 */
package com.evvozo.facee.router

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface IFlutterRouterMgr : IProvider {
	companion object {
		const val ROUTER = "/flutter/router"
	}

	override fun init(context: Context?)

	fun goSetting(ctx: Activity?)
}
