/*
 * Function object that builds a new FlutterRouterMgr on every invoke call.
 */
package com.evvozo.facee.router

object FlutterRouterMgrFactory : () -> FlutterRouterMgr {
    override fun invoke(): FlutterRouterMgr {
        return FlutterRouterMgr()
    }
}
