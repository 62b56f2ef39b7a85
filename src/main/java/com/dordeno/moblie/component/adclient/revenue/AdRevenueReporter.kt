/*
 * Builds analytics bundles for ad revenue and sends each one through
 * AdMgrImp.instance.logFirebaseEvent with the flag true. reportAdImpression turns one impression's
 * revenue into an "Ad_Impression_Revenue" event. reportLtvBucket maps a milestone index to a fixed
 * event name and returns that name so LtvEventResolver can collect it. reportTotalRevenue sends a
 * running total in USD. No state is kept between calls.
 */
package com.dordeno.moblie.component.adclient.revenue

import androidx.core.os.bundleOf
import com.dordeno.moblie.component.adclient.AdMgrImp
import com.dordeno.jallarix.ads.entity.AdImpressionRevenue
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam
import com.dordeno.jallarix.ads.utils.VivaAdLog
import java.math.BigDecimal

object AdRevenueReporter {

    fun reportAdImpression(revenueInfo: AdImpressionRevenue?, param: AdPositionInfoParam) {
        // A null revenue object sends nothing.
        revenueInfo ?: return
        // Negative values from formatAdValue are clamped to 0.0, so -0.5 is reported as 0.0 in
        // both "value" and "adValue".
        val adValueDouble = revenueInfo.formatAdValue().let { if (it < 0) 0.0 else it }
        // The bundle carries the amount twice: "value" as a double and "adValue" as the BigDecimal
        // text of that same double.
        val bundle = bundleOf(
            "display_type" to revenueInfo.adType.toString(),
            "placement" to param.position.toString(),
            "platform" to revenueInfo.baseAdPlatform,
            "result_platform" to revenueInfo.mediationPlatformId.toString(),
            "adValue" to BigDecimal(adValueDouble.toString()).toString(),
            "currencyCode" to revenueInfo.currencyCode,
            "response_ad_id" to revenueInfo.adResponseId,
            "ad_unit_id" to param.adUnitId,
            "adValueMicros" to revenueInfo.adValueMicros,
            "value" to adValueDouble,
            "currency" to revenueInfo.currencyCode,
            "precisionType" to revenueInfo.precisionType.toString(),
            "adNetwork" to revenueInfo.mediationAdapterName,
        )
        AdMgrImp.instance.logFirebaseEvent("Ad_Impression_Revenue", bundle, true)
    }

    fun reportLtvBucket(index: Int, threshold: Double): String {
        val bundle = bundleOf("value" to threshold, "currency" to "USD")
        // Indexes 0 to 3 map to Top50 down to Top20, and any other index, negative ones included,
        // falls to Top10.
        val event = when (index) {
            0 -> "AdLTV_OneDay_Top50Percent"
            1 -> "AdLTV_OneDay_Top40Percent"
            2 -> "AdLTV_OneDay_Top30Percent"
            3 -> "AdLTV_OneDay_Top20Percent"
            else -> "AdLTV_OneDay_Top10Percent"
        }
        VivaAdLog.d("onEvent [$event] = " + BigDecimal(threshold.toString()))
        AdMgrImp.instance.logFirebaseEvent(event, bundle, true)
        // The event name is returned so the caller can gather every milestone fired in one pass.
        return event
    }

    fun reportTotalRevenue(taichiTroasCache: Double) {
        val bundle = bundleOf("value" to taichiTroasCache, "currency" to "USD")
        VivaAdLog.d("onEvent [Total_Ads_Revenue_001] = " + BigDecimal(taichiTroasCache.toString()))
        AdMgrImp.instance.logFirebaseEvent("Total_Ads_Revenue_001", bundle, true)
    }
}
