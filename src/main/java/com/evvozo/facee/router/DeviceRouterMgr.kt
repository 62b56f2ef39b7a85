/*
 * Delegates each DeviceRouter call, including observer registration, to the implementation
 * findService returns for that interface. The implementation is found on the first call and reused
 * afterwards. router, getInstance() and instance all give the same lazily made manager, and init
 * does nothing.
 */
package com.evvozo.facee.router

import android.content.Context

class DeviceRouterMgr : DeviceRouter {
    companion object{
        @JvmStatic
        val router by lazy { DeviceRouterMgr() }

        @JvmStatic
        fun getInstance() = router

        @get:JvmName("instance")
        val instance get() = router
    }

    /**
     * No lookup happens until a forwarded method is called.
     */
    private val real by lazy { findService(DeviceRouter::class)}

    override fun init(context: Context?) {

    }

    override fun deviceInit(ctx: Context) {
        real.deviceInit(ctx)
    }

    override fun getDeviceId(): String? {
        return real.getDeviceId()
    }

    override fun getDuid(): Long {
        return real.getDuid()
    }

    override fun registerObserver(observer: RouterCallback) {
        real.registerObserver(observer)
    }

    override fun unRegisterObserver(observer: RouterCallback) {
        real.unRegisterObserver(observer)
    }

    override fun getFullAppkeyStr(): String {
        return real.getFullAppkeyStr()
    }

}
