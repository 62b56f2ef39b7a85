package com.evvozo.facee.router

import kotlin.reflect.KClass
import provider.RouterService
import launcher.ServiceLocator

object ServiceNavigator {

    @JvmStatic
    fun <T : RouterService> getService(clazz: Class<T>): T {
        return ServiceLocator.getInstance()
            .navigation(clazz)
    }

    @JvmStatic
    fun <T : RouterService> getServiceOf(kClass: KClass<T>): T {
        return getService(kClass.java)
    }
}
