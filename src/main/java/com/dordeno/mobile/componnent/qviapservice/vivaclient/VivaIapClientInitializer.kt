/*
 * Registers a new VivaIapClient under CLIENT_VIVA in IapClientRegistry when androidx.startup runs
 * this initializer.
 */
package com.dordeno.mobile.componnent.qviapservice.vivaclient

import android.content.Context

import androidx.startup.Initializer

import app.iap.IapClientRegistry
import iap.IapClientType

class VivaIapClientInitializer : Initializer<VivaIapClient> {

    override fun create(context: Context): VivaIapClient {
        val vivaIapClient = VivaIapClient()
        IapClientRegistry.registerClient(IapClientType.CLIENT_VIVA, vivaIapClient)
        return vivaIapClient
    }

    /**
     * No other initializer has to run first, so startup can create this one in any order.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

}
