/*
 * Exposes device identity, device setup and observer registration to other modules through the
 * DeviceRouter service registered at the ARouter path "/device/router", passing each call on to
 * SdkHelper, DeviceHelper or ChannelConfig.
 */
package com.evvozo.facee.device

import android.content.Context
import android.util.Log
import app.config.ChannelConfig
import core.SdkHelper
import app.device.DeviceHelper
import com.evvozo.facee.router.DeviceRouter
import com.evvozo.facee.router.RouterCallback
import com.alibaba.android.arouter.facade.annotation.Route

// 实现 DeviceRouter 组件服务接口，需要加路由注解。
@Route(path = "/device/router")
class IDeviceUserServiceImpl : DeviceRouter {

    /**
     * Nothing is set up here; device setup happens only in deviceInit.
     */
    override fun init(context: Context?) {
    }

    override fun deviceInit(ctx: Context) {
        SdkHelper.initDevice(ctx)
    }

    /**
     * Returns -1 both when there is no device user info and when reading it throws, so -1 is the
     * only failure signal. The info is fetched twice, and a null on the second fetch lands in the
     * catch and also gives -1.
     */
    override fun getDuid(): Long {
        return try {
            if (DeviceHelper.getDeviceUserInfo() != null) {
                 DeviceHelper.getDeviceUserInfo().duid
            }else{
                -1
            }
        }catch (e:Throwable){
            -1
        }
    }

    /**
     * Returns null when no device user info exists or reading it throws; the throwable is printed,
     * not rethrown.
     */
    override fun getDeviceId(): String? {
        var deviceId:String?=null
        try {
            if (DeviceHelper.getDeviceUserInfo() != null) {
                deviceId= DeviceHelper.getDeviceUserInfo().deviceId
                Log.e("deviceId","deviceId deviceId  $deviceId")
            }
        }catch (e:Throwable){
            e.printStackTrace()
        }
        return deviceId
    }

    override fun registerObserver(observer: RouterCallback) {
        SdkHelper.addObserver(observer)
    }

    override fun unRegisterObserver(observer: RouterCallback) {
        SdkHelper.removeObserver(observer)
    }

    override fun getFullAppkeyStr(): String {
        return ChannelConfig.getCombinedKey()
    }

}
