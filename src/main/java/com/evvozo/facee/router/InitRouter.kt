/*
 * ARouter provider contract whose load step receives the Application, published under the ROUTER
 * path.
 */
package com.evvozo.facee.router

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface InitRouter : IProvider {
	companion object {
		const val ROUTER = "/init/router"
	}

	override fun init(context: Context?)

	fun load(app: Application)
}
