/*
 * Builds and sends the requests for the three template endpoints and returns each suspended
 * result. Each fetch puts the language and country code into a JSONObject. For the two group
 * calls, that JSON becomes the content entry of a query map, merged with the RequestParams for the
 * same path. For banners, it is wrapped in a request body. A new TemplateApi service is created on
 * every call, keyed by the endpoint path, so no state is kept between calls.
 */
package com.evvozo.facee.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evvozo.facee.tools.AppStateModel
import com.evvozo.facee.tools.LanguageHelper
import com.evvozo.palette.bean.Banner
import com.evvozo.palette.bean.PaletteItem
import com.evvozo.palette.bean.TemplateInfo
import com.dordeno.mobile.platform.httpcore.AppContext
import com.dordeno.mobile.platform.httpcore.RequestBodies
import org.json.JSONObject
import java.lang.reflect.Type

object TemplateRepository {
    suspend fun fetchTemplateGroupList(
        model: String = "templateGroup_module_1"
    ): ApiResponse<List<PaletteItem>> {
        val ejob = kotlinx.coroutines.an.c()
        val contentObject = JSONObject()
        contentObject.put("countryCode", AppStateModel.getInstance().countryCode)
        contentObject.put("lang", LanguageHelper.getLang())
        contentObject.put("model", model)
        val assetParams = com.dordeno.mobile.platform.httpcore.RequestParams.build(
            "/api/rest/tc/getTemplateGroupListV2",
            "GET"
        )
        val assetType: Type = object : TypeToken<Map<String, Any>>() {}.type
        val requestParamsMap: MutableMap<String, Any> = HashMap()
        requestParamsMap["content"] = contentObject.toString()
        requestParamsMap["method"] = "/api/rest/tc/getTemplateGroupListV2"
        // putAll runs after content and method are set, so a key of the same name from
        // RequestParams replaces them.
        requestParamsMap.putAll(Gson().fromJson(assetParams.toString(), assetType))
        val service: TemplateApi = AppContext.createService(
            TemplateApi::class.java,
            "/api/rest/tc/getTemplateGroupListV2"
        )
        return service.getTemplateGroupList(requestParamsMap)
    }

    suspend fun fetchBanners(): ApiResponse<List<Banner>> {
        val ejob = kotlinx.coroutines.an.c()
        val bodyJson = JSONObject()
        bodyJson.put("country", AppStateModel.getInstance().countryCode)
        bodyJson.put("lang", LanguageHelper.getLang())
        bodyJson.put("infoType", 1)
        bodyJson.put("model", 121)

        val service: TemplateApi = AppContext.createService(
            TemplateApi::class.java,
            "/api/rest/support/appConfig/queryBanner/v2"
        )
        // The cache string for banners is declared on queryBanner in TemplateApi, not set here.
        return service.queryBanner(
            RequestBodies.create(
                "/api/rest/support/appConfig/queryBanner/v2",
                bodyJson,
                true
            )
        )
    }

    suspend fun fetchSpecificTemplateGroup(
        groupCodes: String,
        onlyIfCache: Boolean = false,
        forceCache: Boolean = false,
        pageNum: Int = 0,
        pageSize: Int = 1000
    ): ApiResponse<List<TemplateInfo>> {
        val ejob = kotlinx.coroutines.an.c()

        val contentObject = JSONObject()
        contentObject.put("lang", LanguageHelper.getLang())
        contentObject.put("countryCode", AppStateModel.getInstance().countryCode)
        contentObject.put("groupCodes", groupCodes)
        // pageNum and pageSize are copied as given, with no range check; the defaults send 0 and
        // 1000, and applyPagination is always false.
        contentObject.put("pageNum", pageNum)
        contentObject.put("pageSize", pageSize)
        contentObject.put("applyPagination", false)
        contentObject.put("applyTopRule", false)
        contentObject.put("templateType", 1)
        contentObject.put("templateVersion", "327685")
        contentObject.put("ignoreMinCode", false)
        val assetParams = com.dordeno.mobile.platform.httpcore.RequestParams.build(
            "/api/rest/tc/getSpecificTemplateGroupV2",
            "GET"
        )
        val assetType: Type = object : TypeToken<Map<String, Any>>() {}.type
        val requestParamMap: MutableMap<String, Any> = HashMap()
        requestParamMap["content"] = contentObject.toString()
        requestParamMap["method"] = "/api/rest/tc/getSpecificTemplateGroupV2"
        requestParamMap.putAll(
            Gson().fromJson<Map<String, Any>>(
                assetParams.toString(),
                assetType
            )
        )

        val cacheControl: String
        // forceCache takes precedence: with both flags true the value is max-stale=2147483647
        // (Int.MAX_VALUE seconds) and only-if-cache is left out. With both false it falls back to
        // the 120-second limit used for the group list.
        cacheControl = if (forceCache) {
            "max-stale=2147483647"
        } else if (onlyIfCache) {
            "only-if-cache, max-stale=2147483647"
        } else {
            "max-stale=120"
        }

        val headers: MutableMap<String, Any> = HashMap()
        headers["force_cache_control"] = cacheControl
        // The regex needs at least one character before "data", then a colon and an opening brace
        // on the same line. A letter must come before a closing brace, and at least one character
        // must follow that brace.
        headers["force_data_regex"] = "[\\w\\W]+\"data\".*:.*\\{[\\w\\W]*[a-zA-Z]+[\\w\\W]*\\}[\\w\\W]+"

        val service: TemplateApi = AppContext.createService(
            TemplateApi::class.java,
            "/api/rest/tc/getSpecificTemplateGroupV2"
        )
        return service.getSpecificTemplateGroup(requestParamMap, headers)
    }
}
