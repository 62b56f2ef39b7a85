package com.evvozo.facee.router

import kotlin.reflect.KClass
import navigation.RouteNavigator
import provider.RouterModule

/** 跳转   */
@Suppress("UNCHECKED_CAST")
fun <T : RouterModule> navigateTo(clazz: Class<T>): T {
    // The cast is unchecked; a wrongly registered type fails later, where T is used.
    return RouteNavigator.getInstance()
        .navigation(clazz) as T
}

fun <T : RouterModule> navigateToKClass(kClass: KClass<T>): T {
    return navigateTo(kClass.java)
}
