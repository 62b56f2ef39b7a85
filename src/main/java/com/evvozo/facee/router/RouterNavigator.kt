/*
 * Fetches ARouter-provided services by class; the KClass overload forwards its Java class to
 * navigateTo, which casts the result unchecked.
 */
package com.evvozo.facee.router

import kotlin.reflect.KClass
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

/** 跳转   */
@Suppress("UNCHECKED_CAST")
fun <T : IProvider> navigateTo(clazz: Class<T>): T {
    return ARouter.getInstance()
        .navigation(clazz) as T
}

fun <T : IProvider> navigateToKClass(kClass: KClass<T>): T {
    return navigateTo(kClass.java)
}
