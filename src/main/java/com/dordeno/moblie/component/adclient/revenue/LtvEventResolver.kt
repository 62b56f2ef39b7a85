/*
 * Works out which one-day LTV thresholds a revenue increase has just crossed and reports each one
 * through AdRevenueReporter.reportLtvBucket. The thresholds are loaded lazily into a cached field.
 * They come from the extra config JSON, or from the AdRevenueRates tables keyed by appId when the
 * config lacks the key. A resolve call returns null, a single event name, or a JSON array of names
 * when several thresholds are crossed at once.
 */
package com.dordeno.moblie.component.adclient.revenue

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dordeno.moblie.component.adclient.AdMgrImp
import com.dordeno.jallarix.ads.utils.VivaAdLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.math.BigDecimal

object LtvEventResolver {

    /**
     * Stays null until a load returns a list, so a null load is retried on the next resolve call.
     */
    private var thresholds: List<Double>? = null

    /**
     * Determine which LTV milestone events this revenue cross,
     * and fire the corresponding analytics events.
     */
    suspend fun resolveLtvEvent(previousAdsLTV: Long, currentAdsLTV: Long): String? {
        if (thresholds == null) {
            thresholds = loadThresholds(AdMgrImp.instance.getExtraJson())
        }

        // LTV values are in micros
        val previousRevenue = previousAdsLTV.toDouble()
        VivaAdLog.d("previousAdsLTV = " + BigDecimal((previousRevenue / 1_000_000.0).toString()))

        val currentRevenue = currentAdsLTV.toDouble()
        VivaAdLog.d("currentAdsLTV = " + BigDecimal((currentRevenue / 1_000_000.0).toString()))

        val events = mutableListOf<String>()
        thresholds?.forEachIndexed { index, topPercent ->
            val target = topPercent * 1_000_000
            // A threshold fires only when the previous value was below it and the current value
            // reaches it. With 0.05, going from 40000 to 60000 fires, and a later step from 60000
            // to 70000 does not.
            if (previousRevenue < target && currentRevenue >= target) {
                events.add(AdRevenueReporter.reportLtvBucket(index, topPercent))
            }
        }

        // Callers get null for nothing crossed, the bare name for one event, and a Gson JSON array
        // for two or more.
        return when {
            events.isEmpty() -> null
            events.size == 1 -> events[0]
            else -> com.google.gson.Gson().toJson(events)
        }
    }

    suspend fun loadThresholds(configJson: JSONObject?): List<Double>? = withContext(
        Dispatchers.Default
    ) {
        val gson = Gson()
        // Falls back to the built-in tables when there is no config or it lacks the threshold key.
        if (configJson == null || !configJson.has("AdLTV_OneDay_TopXXXPercent")) {
            // Without an appId this returns null, which leaves the cache empty.
            val appId = AdMgrImp.instance.appId ?: return@withContext null
            val productId = AdMgrImp.instance.productId
            // Product 10 reads the first-tier table and 15 the second. Other products get an empty
            // list, which is cached and never fires. An appId missing from a table yields null.
            when (productId) {
                10 -> AdRevenueRates.firstTierRates[appId]
                15 -> AdRevenueRates.secondTierRates[appId]
                else -> emptyList()
            }
        } else {
            // The config value is a JSON array string parsed into doubles, kept in index order for
            // the bucket names.
            val json: String = configJson.getString("AdLTV_OneDay_TopXXXPercent")
            gson.fromJson(
                json, object : TypeToken<List<Double>>() {}.type
            )
        }
    }
}
