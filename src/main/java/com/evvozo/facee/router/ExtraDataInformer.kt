/*
 * Wraps another InformerPayResult, passing each payment result through unchanged while supplying
 * empty extra data.
 */
package com.evvozo.facee.router

import com.dordeno.jallarix.vivaiap.payment.InformerPayResult
import com.dordeno.jallarix.vivaiap.payment.PayResult
import org.json.JSONObject

class ExtraDataInformer(private val result: InformerPayResult) : InformerPayResult {

    override fun onReceiveResult(payResult: PayResult?, extraJsonStr: String?) {
        result.onReceiveResult(payResult, extraJsonStr)
    }

    override fun getExtraData(): JSONObject? {
        // Each call builds a new empty object, so no caller shares an instance with another.
        return JSONObject()
    }
}
