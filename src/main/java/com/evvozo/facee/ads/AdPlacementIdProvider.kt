/*
 * Resolves the placement ids one ad SDK should use at a display position. It scans the cached ad
 * config list for that position and keeps only ad entries whose code equals this provider's id,
 * which defaults to 0.
 */
package com.evvozo.facee.ads

import android.os.Bundle
import android.text.TextUtils
import com.dordeno.moblie.component.qvadconfig.AdConfigManager
import com.dordeno.jallarix.ads.AdsUtils
import com.dordeno.jallarix.ads.PlacementIdProvider
import com.dordeno.jallarix.ads.entity.AdPlacementInfo

class AdPlacementIdProvider @JvmOverloads constructor(private val adProviderId: Int = 0) :
    PlacementIdProvider {
    override fun getPlacementInfo(position: Int, adType: Int): AdPlacementInfo {
        val adConfigRespList = AdConfigManager.getInstance().getAdConfigList()
        val idPairs: MutableList<String> = ArrayList()
        for (adConfig in adConfigRespList) {
            // Example: with position 5 and provider id 2, only ads with code "2" inside configs
            // whose dispPos is "5" are kept, and matches from several configs are appended in list
            // order.
            if (!TextUtils.equals(adConfig.dispPos, "$position")) continue
            val adInfoList = adConfig.ad
            for (adInfo in adInfoList) {
                if (!TextUtils.equals(adInfo.code, "" + adProviderId)) continue
                // Blank results from getEncryptString are dropped; with no match the returned info
                // carries an empty list and an empty Bundle.
                val result = AdsUtils.getEncryptString(adInfo.blockNumber)
                if (!TextUtils.isEmpty(result)) {
                    idPairs.add(result)
                }
            }
        }
        return AdPlacementInfo(idPairs, Bundle())
    }
}
