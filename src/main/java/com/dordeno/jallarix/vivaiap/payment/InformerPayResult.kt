package com.dordeno.jallarix.vivaiap.payment

import org.json.JSONObject

/**
 * Receives the end of one payment.
 */
interface InformerPayResult {
    val extraData: JSONObject?
        get() = null

    fun onReceiveResult(payResult: PayResult?, extraJsonStr: String?)
}
