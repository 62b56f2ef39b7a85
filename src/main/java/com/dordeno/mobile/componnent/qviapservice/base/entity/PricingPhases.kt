/*
 * Converts a JSON array of pricing phases into a list of PricingPhase objects.
 */
package com.dordeno.mobile.componnent.qviapservice.base.entity

import androidx.annotation.Keep
import org.json.JSONArray
import org.json.JSONObject

@Keep
class PricingPhases(pricingPhaseJsonArray: JSONArray) {
    var pricingPhaseList: List<PricingPhase>?
        private set

    init {
        val list = arrayListOf<PricingPhase>()
        val size = pricingPhaseJsonArray.length()
        // The guard is needed because a do-while runs its body once before checking the index.
        if (size > 0) {
            var index = 0
            do {
                val jsonObject: JSONObject? = pricingPhaseJsonArray.optJSONObject(index)
                // Non-object entries are skipped, so [obj, 5, obj] yields two phases.
                if (jsonObject != null) {
                    val pricingPhase = PricingPhase(jsonObject)
                    list.add(pricingPhase)
                }
            } while (++index < size)
        }
        // The list is assigned even for an empty array, so it is never null after construction.
        pricingPhaseList = list
    }
}
