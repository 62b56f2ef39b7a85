/*
 * Declares suspending endpoints for template groups and lookups, file make and result queries,
 * banners and app version info, each returning an ApiResponse around a typed bean. The template
 * calls take maps of values, while the other calls take a RequestBody the caller has already
 * built.
 */
package com.evvozo.facee.api

import com.evvozo.palette.bean.AppVersionInfo
import com.evvozo.palette.bean.Banner
import com.evvozo.palette.bean.DevelopMakeResult
import com.evvozo.palette.bean.FileQueryResult
import com.evvozo.palette.bean.GroupNewCount
import com.evvozo.palette.bean.SceneMakeResult
import com.evvozo.palette.bean.TemplateBean
import com.evvozo.palette.bean.TemplateGroup
import okhttp3.RequestBody
import zf.a_2
import zf.f_2
import zf.j_2
import zf.k_2
import zf.o_2
import zf.u_2

/**
 * The group list and banner calls carry a max-stale=120 string, and the group list string adds a
 * pattern that matches only a "data" key followed by a braced span holding a letter.
 */
interface FaceeApi {

    /** 模板信息  */
    @f_2("/api/rest/tc/getTemplateGroupListV2")
    @k_2("force_cache_control: max-stale=120", "force_data_regex:[\\w\\W]+\"data\".*:.*\\{[\\w\\W]*[a-zA-Z]+[\\w\\W]*\\}[\\w\\W]+")
    suspend fun getTemplateGroupList(@u_2 map: Map<String, Any>): ApiResponse<List<TemplateGroup>>

    /**
     * Takes one map, while the two calls below also pass a second map.
     */
    @f_2("/api/rest/tc/getTemplateGroupNewCount")
    suspend fun getTemplateGroupNewCount(@u_2 map: Map<String, Any>): ApiResponse<GroupNewCount>

    @f_2("/api/rest/tc/getSpecificTemplateInfosV2")
    suspend fun getSpecificTemplateInfos(@u_2 map: Map<String, Any>, @j_2 header: Map<String, Any>): ApiResponse<List<TemplateBean>>

    @f_2("/api/rest/tc/getSpecificTemplateGroupV2")
    suspend fun getSpecificTemplateGroup(@u_2 map: Map<String, Any>, @j_2 header: Map<String, Any>): ApiResponse<List<TemplateBean>>

    @o_2("/api/rest/cfc/file/develop/make")
    suspend fun makeDevelop(@a_2 info: RequestBody): ApiResponse<DevelopMakeResult>

    @o_2("/api/rest/cfc/file/scene/make")
    suspend fun makeScene(@a_2 info: RequestBody): ApiResponse<SceneMakeResult>

    @o_2("/api/rest/cfc/file/queryResult")
    suspend fun queryResult(@a_2 info: RequestBody): ApiResponse<FileQueryResult>

    @o_2("/api/rest/support/appConfig/queryBanner/v2")
    @k_2("force_cache_control: max-stale=120")
    suspend fun queryBanner(@a_2 banner: RequestBody): ApiResponse<List<Banner>>

    /**
     * The parameter named banner here is the body of the app info query.
     */
    @o_2("/api/rest/support/versionInfo/queryAppInfo")
    suspend fun queryAppInfo(@a_2 banner: RequestBody): ApiResponse<AppVersionInfo>
}
