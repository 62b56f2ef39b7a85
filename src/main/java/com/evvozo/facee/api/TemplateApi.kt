/*
 * Declares the suspend endpoints for template groups, specific template groups and banners.
 * TemplateRepository builds their argument maps, headers and request bodies, then calls them
 * through a service made for each path.
 */
package com.evvozo.facee.api

import com.evvozo.palette.bean.Banner
import com.evvozo.palette.bean.PaletteItem
import com.evvozo.palette.bean.TemplateInfo
import d.c.f
import d.c.j
import d.c.k
import d.c.o
import d.c.u
import okhttp3.RequestBody

interface TemplateApi {

    /**
     * The two header strings here are the same ones TemplateRepository sets by hand for
     * getSpecificTemplateGroup when no cache flag is given.
     */
    @f(a = "/api/rest/tc/getTemplateGroupListV2")
    @k(
        a = [
            "force_cache_control: max-stale=120",
            "force_data_regex:[\\w\\W]+\"data\".*:.*\\{[\\w\\W]*[a-zA-Z]+[\\w\\W]*\\}[\\w\\W]+"
        ]
    )
    suspend fun getTemplateGroupList(
        @u args: MutableMap<String, Any>
    ): ApiResponse<List<PaletteItem>>

    @f(a = "/api/rest/tc/getSpecificTemplateGroupV2")
    suspend fun getSpecificTemplateGroup(
        @u args: MutableMap<String, Any>,
        @j headersMap: MutableMap<String, Any>
    ): ApiResponse<List<TemplateInfo>>

    @k(a = ["force_cache_control: max-stale=120"])
    @o(a = "/api/rest/support/appConfig/queryBanner/v2")
    suspend fun queryBanner(
        @d.c.a_2 requestBody: RequestBody
    ): ApiResponse<List<Banner>>


    companion object Holder
}
