/*
 * Function object whose invoke resolves the DeviceRouter service through findService by class.
 */
package com.evvozo.facee.router

object DeviceRouterProvider : () -> DeviceRouter {
    override fun invoke(): DeviceRouter {
        return findService(
            DeviceRouter::class
        )
    }
}
