/*
 * Mutable holder pairing an integer result code with a list of SkuDetails.
 */
package com.dordeno.mobile.componnent.qviapservice.gpclient

import com.android.billingclient.api.SkuDetails

class SkuQueryResult {
    internal var resultCode: Int = 0
    internal var skuDetails = mutableListOf<SkuDetails>()
}
