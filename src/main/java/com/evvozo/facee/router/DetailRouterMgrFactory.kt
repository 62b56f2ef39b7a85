/*
 * Function object that builds a new DetailRouterMgr on every invoke call.
 */
package com.evvozo.facee.router

object DetailRouterMgrFactory : () -> DetailRouterMgr {
    override fun invoke(): DetailRouterMgr {
        return DetailRouterMgr()
    }
}
