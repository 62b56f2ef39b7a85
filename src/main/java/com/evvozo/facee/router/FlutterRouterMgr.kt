/*
 * Forwards goSetting to the IFlutterRouterMgr implementation that findService returns, found
 * lazily once; the manager is shared only through router.
 */
package com.evvozo.facee.router

import android.app.Activity
import android.content.Context

class FlutterRouterMgr : IFlutterRouterMgr {
    companion object{
        @JvmStatic
        val router by lazy { FlutterRouterMgr() }
    }
    private val real by lazy { findService(IFlutterRouterMgr::class)}
    override fun init(context: Context?) {}
    override fun goSetting(ctx: Activity?) = real.goSetting(ctx)

}
