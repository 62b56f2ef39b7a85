/*
 * Retrofit interface that posts a request body to the OSS upload endpoint and emits the parsed
 * upload response.
 */
package oss;

import io.reactivex.Observable;

import com.dordeno.mobile.platform.oss.model.OSSUploadResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

public interface OssApi {
    @POST("api/rest/oss/base/upload")
    Observable<OSSUploadResponse> upload(@Body RequestBody content);
}
