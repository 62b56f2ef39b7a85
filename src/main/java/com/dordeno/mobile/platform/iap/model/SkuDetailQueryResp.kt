package com.dordeno.mobile.platform.iap.model

import androidx.annotation.Keep

/**
 * The server's list of goods details (ticket packs): each with its sku id, texts, price in cents
 * and a JSON content describing the goods.
 */
@Keep
class SkuDetailQueryResp {
    var success: Boolean = false
    var code: Int = 0
    var message: String? = null
    var data: List<Data>? = null

    @Keep
    class Data {
        var skuId: String = ""
        var name: String = ""
        var description: String = ""
        var content: String = ""
        var priceAmount: Long = 0
    }
}
