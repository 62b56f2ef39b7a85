/*
 * Plain holder for an attribution outcome: source, origin, deep-link config and ad identifiers; it
 * starts as ORGANIC with From.Null.
 */
package com.dordeno.mobile.platform.mediasource.model

import androidx.annotation.Keep
import com.dordeno.mobile.platform.report.api.model.DeepLinkConfigVO

@Keep
class AttributionResult {
    var attribution = Attribution.ORGANIC
    var origin: String? = null
    var from = From.Null
    var deepLinkConfigVO: DeepLinkConfigVO? = null
    var ad: String? = null
    var adset: String? = null
    var campaign: String? = null
}
