/*
 * Starts the ad SDK once per process, then refreshes ad config on each call once a device id
 * exists.
 */
package com.evvozo.facee.app

import com.evvozo.facee.router.AdsMgr
import com.evvozo.facee.router.AppRouterMgr
import com.evvozo.facee.router.DeviceRouterMgr

object AdsInitializer {

    private var adsInitialized = false

    fun initAds() {
        if (!adsInitialized) {
            AdsMgr.getInstance().initAds(PaletteApp.app)
            AdsMgr.getInstance().initSdkInApplication(PaletteApp.app)
            // Set after both calls, so a throw means a retry.
            adsInitialized = true
        }

        if (!DeviceRouterMgr.getInstance().getDeviceId().isNullOrBlank()) {
            AdsMgr.getInstance().updateConfig(AppRouterMgr.getInstance().getContext()!!, {})
        }
    }
}
