/*
 * Reads and deletes PaymentOrder records stored as JSON under their order id in a private
 * SharedPreferences file, which is opened lazily from GooglePayClient2's config context.
 */
package com.dordeno.mobile.componnent.qviapservice.gpclient

import android.content.Context
import billing.PaymentOrder
import com.google.gson.Gson

object ConsumeOrderStore {

    private val prefs by lazy {
        GooglePayClient2.getConfig().context.getSharedPreferences("Iap_Gp_Consume_Order", Context.MODE_PRIVATE)
    }

    fun getOrder(orderId: String): PaymentOrder? {
        val orderStr = prefs.getString(orderId, null)
        if (orderStr.isNullOrEmpty()) return null
        // JSON that Gson cannot parse yields null, just like a missing entry.
        return try {
            Gson().fromJson(orderStr, PaymentOrder::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun removeOrder(orderId: String) {
        prefs.edit().remove(orderId).apply()
    }
}
