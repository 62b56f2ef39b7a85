/*
 * Supplies an ad SDK with the placement block numbers for one ad position, taken from the remote
 * ad configuration held by AdConfigMgr. Each instance is tied to one provider id and only picks
 * entries whose code matches it.
 */
package com.evvozo.facee.ads

import android.os.Bundle
import android.text.TextUtils
import com.dordeno.moblie.component.qvadconfig.AdConfigMgr
import com.dordeno.moblie.component.qvadconfig.model.AdConfigResp
import com.dordeno.jallarix.ads.AdsUtils
import com.dordeno.jallarix.ads.PlacementIdProvider
import com.dordeno.jallarix.ads.entity.AdPlacementInfo

class PositionAdPlacementProvider(private val adProviderId: Int) : PlacementIdProvider {

    /**
     * adType is unused. The result lists block numbers in config order, and is empty when nothing
     * matches or every converted value is empty.
     */
    override fun getPlacementInfo(position: Int, adType: Int): AdPlacementInfo {
        val adConfigList: List<AdConfigResp.AdConfig> = AdConfigMgr.getInstance().adConfigList
        val blockNumberList: MutableList<String> = mutableListOf()
        for (adConfig: AdConfigResp.AdConfig in adConfigList) {
            // Matching is by string: position 5 matches only a config whose dispPos is exactly
            // "5".
            if (!TextUtils.equals(adConfig.dispPos, "" + position)) {
                continue
            }
            for (ad: AdConfigResp.AdInfo in adConfig.ad) {
                if (!TextUtils.equals(ad.code, "" + adProviderId)) {
                    continue
                }
                // Each block number is passed through AdsUtils.getEncryptString, and empty results
                // are dropped rather than added.
                val blockNumber = AdsUtils.getEncryptString(ad.blockNumber)
                if (!TextUtils.isEmpty(blockNumber)) {
                    blockNumberList.add(blockNumber)
                }
            }
        }
        return AdPlacementInfo(blockNumberList, Bundle())
    }
}
