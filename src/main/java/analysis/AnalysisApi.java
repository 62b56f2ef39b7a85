/*
 * Retrofit interface with two POST endpoints, for metrics and for logs, each sending a prebuilt
 * body and emitting an UploadResponse.
 */
package analysis;

import io.reactivex.Observable;

import retrofit2.http.POST;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public interface AnalysisApi {
  @POST("api/rest/metric/log") Observable<UploadResponse> uploadMetric(@Body RequestBody body);

  @POST("api/rest/log/upload") Observable<UploadResponse> uploadLog(@Body RequestBody body);
}
