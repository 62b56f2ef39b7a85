package com.dordeno.moblie.component.adclient

import com.dordeno.moblie.component.adclient.event.AdEventCallback
import com.dordeno.moblie.component.qvadconfig.DeliveryType
import com.dordeno.moblie.component.qvadconfig.UserType
import org.json.JSONObject

interface AdClientProvider {
    fun getAppId():String?
    fun getAdType(): UserType
    /**
     * The delivery type and its source name; the name is null for organic installs.
     */
    fun getAttribution():Pair<DeliveryType,String?>
    fun getEventReporter(): AdEventCallback?
    fun refresh() {}
    fun getExtraJson(): JSONObject?
}
