/*
 * Function object resolving the service by the IFlutterRouterMgr interface through findService.
 */
package com.evvozo.facee.router

object FlutterRouterProvider : () -> IFlutterRouterMgr {
    override fun invoke(): IFlutterRouterMgr {
        return findService(
            IFlutterRouterMgr::class
        )
    }
}
