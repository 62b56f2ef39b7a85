/*
 * Returns the private "Ad_Client" SharedPreferences used by the strategy helpers, obtained through
 * the application context.
 */
package com.dordeno.moblie.component.adclient.strategy

import android.content.Context
import android.content.SharedPreferences

internal object AdPrefs {
    private var cachedPrefs: SharedPreferences? = null

    fun getPrefs(context: Context): SharedPreferences {
        return cachedPrefs ?: context.applicationContext.getSharedPreferences(
            "Ad_Client", Context.MODE_PRIVATE
        )
    }
}
