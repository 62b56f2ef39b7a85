package com.dordeno.mobile.componnent.qviapservice.gpclient

import app.payment.GoogleIapConfig
import io.reactivex.Single

/**
 * The Google pay client's account side, read from the config GooglePayClient2 was started with.
 */
internal object AccountManager {

    val config: GoogleIapConfig
        get() = GooglePayClient2.getConfig()

    fun getIapContext(): GoogleIapConfig = GooglePayClient2.getConfig()

    fun isIapDisabled(): Boolean = GooglePayClient2.isIapDisabled()

    /** The id sent as the advertising id of this install: the device id. */
    fun getIdfa(): Single<String> = GooglePayClient2.getDeviceIdSingle()
}
