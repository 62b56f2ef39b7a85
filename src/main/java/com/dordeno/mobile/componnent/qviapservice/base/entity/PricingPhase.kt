/*
 * Reads one pricing phase from a JSON object; each missing key falls back to an empty string or
 * zero instead of throwing.
 */
package com.dordeno.mobile.componnent.qviapservice.base.entity

import androidx.annotation.Keep
import org.json.JSONObject

@Keep
class PricingPhase(pricingPhaseJson: JSONObject) {
    val billingPeriod: String = pricingPhaseJson.optString("billingPeriod", "")
    val priceCurrencyCode: String = pricingPhaseJson.optString("priceCurrencyCode", "")
    /**
     * With no fallback given, org.json returns an empty string for a missing key.
     */
    val formattedPrice: String = pricingPhaseJson.optString("formattedPrice")
    val priceAmountMicros: Long = pricingPhaseJson.optLong("priceAmountMicros", 0)
    val recurrenceMode: Int = pricingPhaseJson.optInt("recurrenceMode", 0)
    val billingCycleCount: Int = pricingPhaseJson.optInt("billingCycleCount", 0)
}
