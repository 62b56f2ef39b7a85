/*
 * Requests the advertising config for a country by posting a JSON body with a country field
 * through AdConfigService. Any exception raised while building the request becomes a failed Single
 * instead of being thrown.
 */
package com.dordeno.moblie.component.qvadconfig

import com.dordeno.mobile.platform.httpcore.RequestBodyFactory
import com.dordeno.mobile.platform.httpcore.ServiceFactory
import com.dordeno.moblie.component.qvadconfig.model.AdConfigResp
import io.reactivex.Single
import org.json.JSONObject

object AdConfigRepository {

    fun loadAdConfig(countryCode: String): Single<AdConfigResp> {
        return try {
            val obj = JSONObject()
            obj.put("country", countryCode)
            val service = ServiceFactory.getServiceInstance(AdConfigService::class.java, "/api/rest/support/advertise/config")
            val requestBody = RequestBodyFactory.buildRequestBody("/api/rest/support/advertise/config", obj)
            return service.requestAdConfig(requestBody)
        } catch (e: Exception) {
            Single.error(e)
        }
    }
}
