/*
 * Builds request payloads for banner, app-info, template and face-processing endpoints and sends
 * them through AppApi services obtained from HttpServiceFactory. Each suspend call first yields,
 * then fills a JSONObject with the locale and a lazily resolved country code. Body-style calls
 * wrap that JSON with JsonBodies.createBodyLegacy. Template queries instead flatten it into a
 * parameter map merged with BaseRequest's common parameters. Template group and template info
 * queries also attach headers carrying a cache policy and a response pattern.
 */
package com.evvozo.facee.api

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evvozo.facee.common.AppContext
import com.evvozo.facee.tools.DeviceInfo
import com.evvozo.facee.tools.LocaleUtils
import com.evvozo.palette.bean.Banner
import com.evvozo.palette.bean.DevelopSceneMake
import com.evvozo.palette.bean.GroupInfo
import com.evvozo.palette.bean.GroupNewCount
import com.evvozo.palette.bean.QueryAppInfo
import com.evvozo.palette.bean.QueryResult
import com.evvozo.palette.bean.SceneMake
import com.evvozo.palette.bean.TemplateInfo
import http.BaseRequest
import http.JsonBodies
import http.HttpServiceFactory
import kotlinx.coroutines.yield
import org.json.JSONObject
import settings.SettingModelProvider

object FaceApi {

    // Country from the stored settings, falling back to the device's country
    private val countryCode by lazy {
        // Resolved once on first access and kept for the life of the process. Any exception while
        // reading settings becomes null, and TextUtils.isEmpty treats both null and "" as missing,
        // so either case falls through to DeviceInfo.
        try {
            SettingModelProvider.getSettingModel(AppContext.getApp()).vivaCountryCode
        } catch (e: Exception) {
            null
        }.let {
            if (TextUtils.isEmpty(it)) DeviceInfo.getInstance().countryCode else it
        }
    }

    suspend fun queryBanners(): ApiResponse<List<Banner>?> {
        // yield throws CancellationException if the calling coroutine is already cancelled, so no
        // request is built for a cancelled job. It also lets other coroutines on the dispatcher
        // run first.
        yield()
        val json = JSONObject()
        // JSONObject.put with a null value removes the key, so a null country leaves "country" out
        // of the body rather than sending null.
        json.put("country", countryCode)
        json.put("lang", LocaleUtils.getLocale())
        json.put("infoType", 1)
        json.put("model", 121)
        // The same path string goes to both createService and the body builder; keep the two
        // identical when changing the endpoint.
        return HttpServiceFactory.createService(AppApi::class.java, "/api/rest/support/appConfig/queryBanner/v2")
            .queryBanners(JsonBodies.createBodyLegacy("/api/rest/support/appConfig/queryBanner/v2", json, true))
    }

    suspend fun queryAppInfo(): ApiResponse<QueryAppInfo> {
        yield()
        val json = JSONObject()
        json.put("advertiseType", "normal")
        json.put("country", countryCode)
        json.put("lang", LocaleUtils.getLocale())
        return HttpServiceFactory.createService(AppApi::class.java, "/api/rest/support/versionInfo/queryAppInfo")
                .queryAppInfo(JsonBodies.createBodyLegacy("/api/rest/support/versionInfo/queryAppInfo", json, true))
    }

    /**
     * model has a default value, but an explicit null drops "model" from the content, since put
     * with null removes the key.
     */
    suspend fun queryTemplateGroupList(model: String? = "templateGroup_module_1"): ApiResponse<List<GroupInfo>?> {
        yield()
        val content = JSONObject().apply {
            put("countryCode", countryCode)
            put("lang", LocaleUtils.getLocale())
            put("model", model)
        }

        val method = "/api/rest/tc/getTemplateGroupListV2"
        val base = BaseRequest.buildParams(method, "GET", null)
        val baseParamsMap = HashMap<String, Any>()
        baseParamsMap["content"] = content.toString()
        baseParamsMap["method"] = method
        // The common parameters are serialized to text and reparsed by Gson into an untyped map,
        // where JSON numbers become Double. Because putAll runs last, a "content" or "method" key
        // among the common parameters would replace the values set just above.
        baseParamsMap.putAll(Gson().fromJson(base.toString(), TemplateGroupListTypeToken().type))
        return HttpServiceFactory.createService(AppApi::class.java, method)
            .getTemplateGroups(baseParamsMap)
    }

    /**
     * Subclassing TypeToken keeps the Map<String, Any> type argument available to Gson at runtime.
     * The other token classes here capture the same type.
     */
    class TemplateGroupListTypeToken : TypeToken<Map<String, Any>>()

    suspend fun queryTemplateGroup(
        groupCode: String?, isCacheOnly: Boolean = false, isCacheFirst: Boolean = false, disableCache: Boolean = false, pageNum: Int = 0, pageSize: Int = 1000
    ): ApiResponse<List<TemplateInfo>?> {
        yield()
        val content = JSONObject().apply {
            put("lang", LocaleUtils.getLocale())
            put("countryCode", countryCode)
            put("groupCodes", groupCode)
            put("pageNum", pageNum)
            put("pageSize", pageSize)
            put("applyPagination", false)
            put("applyTopRule", false)
            put("templateType", 1)
            put("templateVersion", "327685")
            put("ignoreMinCode", false)
        }
        val method = "/api/rest/tc/getSpecificTemplateGroupV2"
        val base = BaseRequest.buildParams(method, "GET", null)
        val baseParamsMap = HashMap<String, Any>()
        baseParamsMap["content"] = content.toString()
        baseParamsMap["method"] = method
        baseParamsMap.putAll(Gson().fromJson(base.toString(), TemplateGroupTypeToken().type))
        /**
         * Precedence runs disableCache, then isCacheFirst, then isCacheOnly, then the 120-second
         * default. For example, isCacheFirst=true with isCacheOnly=true yields
         * "max-stale=2147483647", so the cache-only value is never chosen while cache-first is
         * set.
         */
        val cacheControl = if (disableCache) {
            "max-stale=0"
        } else if (isCacheFirst) {
            "max-stale=${Int.MAX_VALUE}"
        } else {
            if (isCacheOnly) "only-if-cache, max-stale=${Int.MAX_VALUE}" else "max-stale=120"
        }

        /**
         * These headers are not read in this object. The pattern matches a body that has a "data"
         * field whose object value holds at least one letter.
         */
        val headers = hashMapOf(
            "force_cache_control" to cacheControl,
            "force_data_regex" to "[\\w\\W]+\"data\".*:.*\\{[\\w\\W]*[a-zA-Z]+[\\w\\W]*\\}[\\w\\W]+"
        )
        return HttpServiceFactory.createService(AppApi::class.java, method)
            .getSpecificTemplateGroup(baseParamsMap, headers)
    }

    class TemplateGroupTypeToken : TypeToken<Map<String, Any>>()

    /**
     * lastTime is sent as a decimal string, not as a number; for example 42 becomes "42".
     */
    suspend fun queryGroupNewCount(groupCode: String?, lastTime: Long): ApiResponse<GroupNewCount> {
        yield()
        val content = JSONObject().apply {
            put("groupCode", groupCode)
            put("countryCode", countryCode)
            put("lang", LocaleUtils.getLocale())
            put("templateVersion", "327685")
            put("lastTime", lastTime.toString())
        }
        val method = "/api/rest/tc/getTemplateGroupNewCount"
        val base = BaseRequest.buildParams(method, "GET", null)
        val baseParamsMap = HashMap<String, Any>()
        baseParamsMap["content"] = content.toString()
        baseParamsMap["method"] = method
        baseParamsMap.putAll(Gson().fromJson(base.toString(), GroupCountTypeToken().type))
        return HttpServiceFactory.createService(AppApi::class.java, method)
            .getTemplateGroupNewCount(baseParamsMap)
    }

    class GroupCountTypeToken : TypeToken<Map<String, Any>>()

    suspend fun queryTemplateInfos(
        groupCode: String?, templateCodes: String?, isCacheOnly: Boolean = false, isCacheFirst: Boolean = false
    ): ApiResponse<List<TemplateInfo>?> {
        yield()
        val content = JSONObject().apply {
            put("lang", LocaleUtils.getLocale())
            put("countryCode", countryCode)
            put("templateVersion", "327685")
            // The codes string is sent unchanged under the singular key "templateCode".
            put("templateCode", templateCodes)
        }

        val method = "/api/rest/tc/getSpecificTemplateInfosV2"
        val base = BaseRequest.buildParams(method, "GET", null)
        val baseParamsMap = HashMap<String, Any>()
        baseParamsMap["content"] = content.toString()
        baseParamsMap["method"] = method
        baseParamsMap.putAll(Gson().fromJson(base.toString(), TemplateInfoTypeToken().type))
        /**
         * This follows the same order as queryTemplateGroup without the disable option:
         * isCacheFirst wins over isCacheOnly, and otherwise cached data up to 120 seconds stale is
         * accepted.
         */
        val cacheControl = if (isCacheFirst) {
            "max-stale=${Int.MAX_VALUE}"
        } else {
            if (isCacheOnly) "only-if-cache, max-stale=${Int.MAX_VALUE}" else "max-stale=120"
        }
        val headers = hashMapOf(
            "force_cache_control" to cacheControl,
            "force_data_regex" to "[\\w\\W]+\"data\".*:.*\\{[\\w\\W]*[a-zA-Z]+[\\w\\W]*\\}[\\w\\W]+"
        )
        return HttpServiceFactory.createService(AppApi::class.java, method)
            .getSpecificTemplateInfos(baseParamsMap, headers)
    }

    class TemplateInfoTypeToken : TypeToken<Map<String, Any>>()

    /**
     * The template URL and the new-version flag come from the first item of the first mixMake
     * group. A null anywhere in that chain removes the corresponding key from the body.
     */
    suspend fun makeSceneFile(sceneType: Int?, userFIleUrl: String?, template: TemplateInfo): ApiResponse<SceneMake> {
        yield()
        val json = JSONObject()
        json.put("sceneType", sceneType)
        json.put("userFIleUrl", userFIleUrl)
        json.put("templateUrl", template.getTemplateExtendBean()?.mixMake?.get(0)?.get(0)?.templateUrl)
        json.put("templateCode", template.templateCode)
        json.put("templateRule", template.templateRule)
        json.put("country", countryCode)
        json.put("lang", LocaleUtils.getLocale())
        json.put("enableCartoonNewVersion", template.getTemplateExtendBean()?.mixMake?.get(0)?.get(0)?.enableNewVersion)
        return HttpServiceFactory.createService(AppApi::class.java, "/api/rest/cfc/file/scene/make")
            .makeScene(JsonBodies.createBodyLegacy("/api/rest/cfc/file/scene/make", json, true))
    }

    /**
     * A null businessId removes that key from the body, and lastQuery is always sent as a boolean.
     */
    suspend fun queryFileResult(businessId: String?, lastQuery: Boolean): ApiResponse<QueryResult> {
        yield()
        val json = JSONObject()
        json.put("businessId", businessId)
        json.put("lastQuery", lastQuery)
        return HttpServiceFactory.createService(AppApi::class.java, "/api/rest/cfc/file/queryResult")
            .queryResult(JsonBodies.createBodyLegacy("/api/rest/cfc/file/queryResult", json, true))
    }

    /**
     * Builds the same body as makeSceneFile, then adds a nested developCartoonArgs object taken
     * from the same first mixMake item.
     */
    suspend fun makeDevelopCartoon(sceneType: Int?, userFIleUrl: String?, template: TemplateInfo): ApiResponse<DevelopSceneMake> {
        yield()
        val json = JSONObject()
        json.put("sceneType", sceneType)
        json.put("userFIleUrl", userFIleUrl)
        json.put("templateUrl", template.getTemplateExtendBean()?.mixMake?.get(0)?.get(0)?.templateUrl)
        json.put("templateCode", template.templateCode)
        json.put("templateRule", template.templateRule)
        json.put("country", countryCode)
        json.put("lang", LocaleUtils.getLocale())
        json.put("enableCartoonNewVersion", template.getTemplateExtendBean()?.mixMake?.get(0)?.get(0)?.enableNewVersion)
        // Any exception while building the nested object is swallowed, so developCartoonArgs is
        // left out and the request is still sent. Item fields that are null are simply omitted
        // from arg.
        try {
            template.getTemplateExtendBean()?.mixMake?.get(0)?.get(0)?.let { item ->
                val arg = JSONObject()

                arg.put("faceUseType", item.face_use_type)
                arg.put("areaType", item.area_type)
                arg.put("flagSeg", item.flag_seg)
                arg.put("bgUrl", item.bg_url)
                json.put("developCartoonArgs", arg)
            }
        } catch (e: Exception) {
        }
        return HttpServiceFactory.createService(AppApi::class.java, "/api/rest/cfc/file/develop/make")
            .makeDevelop(JsonBodies.createBodyLegacy("/api/rest/cfc/file/develop/make", json, true))
    }
}
