package com.evvozo.facee.router

/**
 * Function object whose invoke resolves the AppRouter service through findService by class.
 */
object AppRouterProvider : () -> AppRouter {
    override fun invoke(): AppRouter {
        return findService(
            AppRouter::class
        )
    }
}
