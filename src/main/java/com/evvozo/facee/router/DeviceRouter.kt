/*
 * Declares the device contract under /device/router. It covers device setup, reading the device id
 * and DUID, registering and unregistering RouterCallback observers, and giving a full app key
 * string.
 */
package com.evvozo.facee.router

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface DeviceRouter : IProvider {



    companion object {
        const val ROUTER = "/device/router"
    }

    override fun init(context: Context?)

    /**
     * 设备初始化
     */
    fun deviceInit(ctx: Context)

    /**
     * 获取者的设备ID。
     *
     * @return 要返回的设备ID。
     */
    fun getDeviceId(): String?


    /**
     * DUID 值。
     */
    fun getDuid(): Long

    fun registerObserver(observer: RouterCallback)

    fun unRegisterObserver(observer: RouterCallback)


    fun getFullAppkeyStr(): String
}
