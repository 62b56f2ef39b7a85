package com.evvozo.facee.api

import retrofit2.Call
import com.evvozo.palette.bean.face_fusion.FaceFusionCheckResult
import com.evvozo.palette.bean.face_fusion.FaceFusionUploadResult
import retrofit2.http.Body
import retrofit2.http.POST
import okhttp3.RequestBody

/**
 * Both calls take a body the caller has already built. They return Call, so the caller decides
 * when to execute.
 */
interface FaceFusionApi {

    @POST("/api/rest/cfc/file/out/make")
    fun makeFaceFusion(@Body requestBody: RequestBody): Call<FaceFusionUploadResult>

    @POST("/api/rest/cfc/file/out/queryResult")
    fun queryFaceFusionResult(@Body requestBody: RequestBody): Call<FaceFusionCheckResult>

}
