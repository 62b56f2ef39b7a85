/*
 * Builds JSON request bodies for the two ad config endpoints and returns their responses as
 * Singles that subscribe on the io scheduler. Each method creates the service and body with the
 * same path string, then hands the call to the request proxy's maybeWrapSingle.
 */
package com.dordeno.moblie.component.qvadconfig

import io.reactivex.Single
import com.dordeno.moblie.component.qvadconfig.model.AdConfigResp
import http.AppHttp
import http.JsonBodies
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * Ad Config API Proxy.
 */
object AdConfigApiProxy {

    /**
     * The body holds a single "country" field, for example {"country":"US"} for countryCode "US".
     */
    fun getConfig(countryCode: String): Single<AdConfigResp> {
        return try {
            val body = JSONObject().apply {
                put("country", countryCode)
            }

            AppHttp.getRequestProxy().maybeWrapSingle(
                AppHttp.createService(
                    AdConfigApi::class.java,
                    "/api/rest/support/advertise/config"
                )
                    .getAdConfig(
                        JsonBodies.createBody(
                            "/api/rest/support/advertise/config",
                            body
                        )
                    ).subscribeOn(Schedulers.io())
            )
        } catch (e: Throwable) {
            // Any exception while building the request is not thrown to the caller. It is handed
            // to Single.error instead.
            Single.error(e)
        }
    }


    /**
     * userType is sent as its string value and deliveryType as its int value, and detailDelivery
     * is left out when null, so (NEW, ORGANIC, null) gives {"userType":"1","deliveryType":2}.
     */
    fun getConfigV2(
        userType: UserType,
        deliveryType: DeliveryType,
        detailDelivery: String?
    ): Single<AdConfigResp> {
        return try {
            val body = JSONObject().apply {
                put("userType", userType.value)
                put("deliveryType", deliveryType.value)
                detailDelivery?.let { put("detailDelivery", it) }
            }

            AppHttp.getRequestProxy().maybeWrapSingle(
                AppHttp.createService(
                    AdConfigApi::class.java,
                    "/api/rest/support/advertise/v2/queryConfig"
                )
                    .getAdConfigV2(
                        JsonBodies.createBody(
                            "/api/rest/support/advertise/v2/queryConfig",
                            body
                        )
                    ).subscribeOn(Schedulers.io())
            )
        } catch (e: Throwable) {
            Single.error(e)
        }
    }
}
