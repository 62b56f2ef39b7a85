/*
 * Keeps a persistent record of consumed purchase tokens as boolean flags in a private
 * SharedPreferences file, opened lazily from GooglePayClient2's config context.
 */
package com.dordeno.mobile.componnent.qviapservice.gpclient

import android.content.Context

object ConsumedTokenStore {

    private val prefs by lazy {
        GooglePayClient2.getConfig().context.getSharedPreferences("Iap_Gp_Auto_Consume_Token", Context.MODE_PRIVATE)
    }

    fun isConsumed(purchaseToken: String): Boolean {
        // Unknown tokens count as not consumed.
        return prefs.getBoolean(purchaseToken, false)
    }

    fun removeToken(purchaseToken: String) {
        prefs.edit().remove(purchaseToken).apply()
    }

    fun markConsumed(purchaseToken: String) {
        prefs.edit().putBoolean(purchaseToken, true).apply()
    }

}
