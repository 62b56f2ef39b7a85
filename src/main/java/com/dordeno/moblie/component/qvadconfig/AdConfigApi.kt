/*
 * Retrofit interface for the two ad config endpoints, both of which take a raw JSON body and emit
 * a single AdConfigResp, and whose paths AdConfigApiProxy repeats when building services and
 * bodies.
 */
package com.dordeno.moblie.component.qvadconfig

import com.dordeno.moblie.component.qvadconfig.model.AdConfigResp
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Ad Config API
 */
interface AdConfigApi {
    @POST("/api/rest/support/advertise/config")
    fun getAdConfig(@Body requestBody: RequestBody): Single<AdConfigResp>

    @POST("/api/rest/support/advertise/v2/queryConfig")
    fun getAdConfigV2(@Body requestBody: RequestBody): Single<AdConfigResp>
}
