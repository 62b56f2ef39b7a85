/*
 * Holds one subscription offer; its pricing phases JSON is parsed eagerly when the object is
 * built.
 */
package com.dordeno.mobile.componnent.qviapservice.base.entity

import androidx.annotation.Keep
import org.json.JSONArray

@Keep
class SubscriptionOfferDetails(
    val offerToken: String,
    val offerTags: List<String>,
    pricingPhasesJson: JSONArray
) {
    var pricingPhases: PricingPhases? = PricingPhases(pricingPhasesJson)
}
