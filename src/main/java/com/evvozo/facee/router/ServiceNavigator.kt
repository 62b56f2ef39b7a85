/*
 * Looks up ARouter provider services by class; the KClass overload converts to a Java class and
 * reuses getService.
 */
package com.evvozo.facee.router

import kotlin.reflect.KClass
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

object ServiceNavigator {

    /**
     * JvmStatic lets Java callers call these as static methods, without going through INSTANCE.
     */
    @JvmStatic
    fun <T : IProvider> getService(clazz: Class<T>): T {
        return ARouter.getInstance()
            .navigation(clazz)
    }

    @JvmStatic
    fun <T : IProvider> getServiceOf(kClass: KClass<T>): T {
        return getService(kClass.java)
    }
}
