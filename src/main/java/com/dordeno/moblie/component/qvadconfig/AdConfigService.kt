/*
 * Retrofit contract that posts a prebuilt request body to the ad config endpoint and returns the
 * parsed response as a Single.
 */
package com.dordeno.moblie.component.qvadconfig

import com.dordeno.moblie.component.qvadconfig.model.AdConfigResp
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface AdConfigService {
    companion object

    @POST("/api/rest/support/advertise/config")
    fun requestAdConfig(@Body body: RequestBody): Single<AdConfigResp>
}
