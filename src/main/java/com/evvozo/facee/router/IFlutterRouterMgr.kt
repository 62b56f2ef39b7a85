package com.evvozo.facee.router

import android.app.Activity
import android.content.Context
import c3.c_2

/**
 * Route contract for the Flutter side; ROUTER is its path string.
 */
interface IFlutterRouterMgr : c_2 {
	companion object {
		const val ROUTER = "/flutter/router"
	}

	override fun init(context: Context?)

	fun goSetting(ctx: Activity?)
}
