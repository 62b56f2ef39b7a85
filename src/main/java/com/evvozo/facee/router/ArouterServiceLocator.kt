/*
 * Looks up an IProvider implementation through the ARouter singleton by its interface class; the
 * KClass overload unwraps to the Java class and delegates.
 */
package com.evvozo.facee.router

import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import kotlin.reflect.KClass

/**
 * 通过 ARouter 按服务接口类型查找其实现
 */
fun <T : IProvider> findService(clazz: Class<T>): T
{
    return ARouter.getInstance()
        .navigation(clazz)
}

fun <T : IProvider> findService(kClass: KClass<T>): T
{
    return findService(kClass.java)
}
