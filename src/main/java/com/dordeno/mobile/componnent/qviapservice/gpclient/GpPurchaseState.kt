/*
 * Mutable holder pairing a numeric state code with Play purchases.
 */
package com.dordeno.mobile.componnent.qviapservice.gpclient

import com.android.billingclient.api.Purchase

class GpPurchaseState {
    var state = 0

    var purchases:MutableList<Purchase> = mutableListOf()
}
