/*
 * Stores boolean payment flags in the private payment_prefs file of AppContext; a key never
 * written reads as false.
 */
package com.evvozo.facee.tools

import android.content.Context
import com.evvozo.facee.common.AppContext

/**
 * Payment flags (e.g. user_is_pro) in their own preferences file.
 */
object PaymentPrefs {

    private fun prefs() = AppContext.getContext().getSharedPreferences("payment_prefs", Context.MODE_PRIVATE)

    @JvmStatic
    fun getBoolean(key: String): Boolean = prefs().getBoolean(key, false)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        // apply saves in the background, but reads right after already see the new value.
        prefs().edit().putBoolean(key, value).apply()
    }
}
