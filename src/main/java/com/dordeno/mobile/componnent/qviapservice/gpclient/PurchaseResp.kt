/*
 * Holds a result code, verify type and provider purchases; @Keep keeps it from shrinking.
 */
package com.dordeno.mobile.componnent.qviapservice.gpclient

import androidx.annotation.Keep
import billing.ProviderPurchase

@Keep
class PurchaseResp(
    var resultCode: Int,
    var verifyType: PayChannel,
    var purchaseList: List<ProviderPurchase>
)
