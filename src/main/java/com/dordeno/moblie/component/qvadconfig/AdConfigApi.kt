package com.dordeno.moblie.component.qvadconfig

import ae.q_2
import com.dordeno.moblie.component.qvadconfig.model.AdConfigResp
import ff.a_2
import ff.o_2
import okhttp3.RequestBody

/**
 * Ad Config API
 */
interface AdConfigApi {
    /**
     * Both calls take the JSON body built in AdConfigApiProxy and return AdConfigResp.
     */
    @o_2("/api/rest/support/advertise/config")
    fun getAdConfig(@a_2 requestBody: RequestBody): q_2<AdConfigResp>

    @o_2("/api/rest/support/advertise/v2/queryConfig")
    fun getAdConfigV2(@a_2 requestBody: RequestBody): q_2<AdConfigResp>
}
