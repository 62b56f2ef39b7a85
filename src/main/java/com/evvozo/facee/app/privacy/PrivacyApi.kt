/*
 * Declares a Retrofit POST call that sends a caller-built request body and yields one
 * PrivacyApiResponse through an RxJava Single.
 */
package com.evvozo.facee.app.privacy

import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface PrivacyApi {
    @POST("/api/rest/support/content/release")
    fun fetchContent(@Body requestBody: RequestBody): Single<PrivacyApiResponse>

}
