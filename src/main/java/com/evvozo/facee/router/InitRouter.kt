package com.evvozo.facee.router

import android.app.Application
import android.content.Context
import c3.c_2

interface InitRouter : c_2 {
	companion object {
		const val ROUTER = "/init/router"
	}

	override fun init(context: Context?)

	/**
	 * Takes the Application, unlike init, which accepts a nullable Context.
	 */
	fun load(app: Application)
}
