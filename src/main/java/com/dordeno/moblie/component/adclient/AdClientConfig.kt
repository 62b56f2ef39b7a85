/*
 * Holds an app's ad settings: its product id, the provider of attribution and event data, ad flags
 * that only this class can set, and the ad SDK lists.
 */
package com.dordeno.moblie.component.adclient

import com.dordeno.jallarix.ads.AbsAdGlobalMgr

class AdClientConfig(
    val appProductId: Int,
    val adClientProvider: AdClientProvider,
) {

    var isAdEnabled: Boolean = false
        private set

    var isAdFree: Boolean = false
        private set

    var isDebugMode: Boolean = false
        private set

    var sdkList: List<AbsAdGlobalMgr.AdSdk> = emptyList()

    //广告超时时间
    private var timeoutMillis: Long = 30 * 1000

    private var backupSdkList: List<AbsAdGlobalMgr.AdSdk> = emptyList()

}
