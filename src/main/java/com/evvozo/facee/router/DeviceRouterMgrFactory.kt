/*
 * Function object that builds a new DeviceRouterMgr on every invoke call.
 */
package com.evvozo.facee.router

object DeviceRouterMgrFactory : () -> DeviceRouterMgr {
    override fun invoke(): DeviceRouterMgr {
        return DeviceRouterMgr()
    }
}
