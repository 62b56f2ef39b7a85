/*
 * Retrofit service for the app backend, covering app version info, banners, template groups and
 * template details, new-template counts, scene and develop jobs, and job result queries. Every
 * method is a suspend function that returns its payload wrapped in ApiResponse. POST calls take a
 * prebuilt RequestBody. GET calls take their query parameters, and for the two template lookups
 * also their headers, as maps, so callers decide the keys.
 */
package com.evvozo.facee.api

import com.evvozo.palette.bean.Banner
import com.evvozo.palette.bean.DevelopSceneMake
import com.evvozo.palette.bean.GroupInfo
import com.evvozo.palette.bean.GroupNewCount
import com.evvozo.palette.bean.QueryAppInfo
import com.evvozo.palette.bean.QueryResult
import com.evvozo.palette.bean.SceneMake
import com.evvozo.palette.bean.TemplateInfo
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface AppApi {
    //获取版本信息
    @POST("/api/rest/support/versionInfo/queryAppInfo")
    suspend fun queryAppInfo(@Body info: RequestBody): ApiResponse<QueryAppInfo>

    //获取banner
    @Headers("force_cache_control: max-stale=120")
    @POST("/api/rest/support/appConfig/queryBanner/v2")
    suspend fun queryBanners(@Body info: RequestBody): ApiResponse<List<Banner>?>

    //获取模板组信息
    @Headers(
        "force_cache_control: max-stale=120",
        "force_data_regex:[\\w\\W]+\"data\".*:.*\\{[\\w\\W]*[a-zA-Z]+[\\w\\W]*\\}[\\w\\W]+"
    )
    /**
     * Retrofit sends both header values verbatim on every call. force_cache_control and
     * force_data_regex are not standard HTTP headers, so they only take effect if the HTTP client
     * handles them.
     */
    @GET("/api/rest/tc/getTemplateGroupListV2")
    suspend fun getTemplateGroups(@QueryMap queryMap: Map<String, Any>): ApiResponse<List<GroupInfo>?>

    //获取指定模板组模板信息
    @GET("/api/rest/tc/getSpecificTemplateGroupV2")
    suspend fun getSpecificTemplateGroup(
        @QueryMap queryMap: Map<String, Any>,
        @HeaderMap headers: Map<String, Any>,
    ): ApiResponse<List<TemplateInfo>?>

    //获取模板信息
    @GET("/api/rest/tc/getSpecificTemplateInfosV2")
    suspend fun getSpecificTemplateInfos(
        @QueryMap queryMap: Map<String, Any>,
        @HeaderMap headers: Map<String, Any>,
    ): ApiResponse<List<TemplateInfo>?>

    //获取模板new信息
    @GET("/api/rest/tc/getTemplateGroupNewCount")
    suspend fun getTemplateGroupNewCount(@QueryMap queryMap: Map<String, Any>): ApiResponse<GroupNewCount>

    //场景制作
    @POST("/api/rest/cfc/file/scene/make")
    suspend fun makeScene(@Body info: RequestBody): ApiResponse<SceneMake>

    //develop 制作
    @POST("/api/rest/cfc/file/develop/make")
    suspend fun makeDevelop(@Body info: RequestBody): ApiResponse<DevelopSceneMake>

    //获取状态结果
    @POST("/api/rest/cfc/file/queryResult")
    suspend fun queryResult(@Body info: RequestBody): ApiResponse<QueryResult>

}
