/*
 * Function object whose invoke resolves the DetailRouter service through findService by class.
 */
package com.evvozo.facee.router

object DetailRouterProvider : () -> DetailRouter {
    override fun invoke(): DetailRouter {
        return findService(
            DetailRouter::class
        )
    }
}
