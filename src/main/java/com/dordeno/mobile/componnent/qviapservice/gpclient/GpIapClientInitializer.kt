/*
 * androidx App Startup runs this to register a new GpPayProvider with IapManager as the CLIENT_GP
 * client. It declares no prerequisite initializers.
 */
package com.dordeno.mobile.componnent.qviapservice.gpclient

import android.content.Context
import app.iap.ClientType as IapClientType
import app.iap.IapManager
import androidx.startup.Initializer

// GP模块启动器
class GpIapClientInitializer : Initializer<GpPayProvider> {

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context): GpPayProvider {
        val gpPayProvider = GpPayProvider()
        IapManager.registerClient(IapClientType.CLIENT_GP, gpPayProvider)
        return gpPayProvider
    }
}
