/*
 * Function object that builds a new AppRouterMgr on every invoke call.
 */
package com.evvozo.facee.router

object AppRouterMgrFactory : () -> AppRouterMgr {
    override fun invoke(): AppRouterMgr {
        return AppRouterMgr()
    }
}
