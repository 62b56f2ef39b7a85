/*
 * Keeps a JSON-serialized PayInfo for each order id in a private SharedPreferences file. The file
 * is opened lazily on first access. Lookups return null when an entry is absent, empty or cannot
 * be parsed, and entries can be removed by id.
 */
package com.dordeno.mobile.componnent.qviapservice.gpclient

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.dordeno.mobile.componnent.qviapservice.base.model.PayInfo

object GpConsumeOrderStore {
    /**
     * GpIapSetup.instance.context is read only when the preferences are first touched, not when
     * this object loads.
     */
    private val preferencesLazy = lazy {
        val context: Context = GpIapSetup.instance.context
        context.getSharedPreferences("Iap_Gp_Consume_Order", Context.MODE_PRIVATE)
    }
    private val preferences: SharedPreferences by preferencesLazy

    fun removeOrder(orderId: String) {
        preferences.edit().remove(orderId).apply()
    }

    fun getOrder(orderId: String): PayInfo? {
        val payInfoStr = preferences.getString(orderId, null)
        if (payInfoStr.isNullOrEmpty()) {
            return null
        } else {
            // Malformed JSON is logged and falls through to the null return instead of throwing.
            try {
                return Gson().fromJson(payInfoStr, PayInfo::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return null
    }
}
