/*
 * Declares Retrofit POST endpoints for the three report calls, each taking a prebuilt request
 * body.
 */
package app.report3;

import io.reactivex.Observable;
import io.reactivex.Single;

import com.dordeno.mobile.platform.report.api.model.ReportSourceResponse;
import com.dordeno.mobile.platform.report.api.model.ReportThirdtResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

public interface ReportApi {

    @POST("api/rest/drc/link/record")
    Single<ReportThirdtResponse> postLinkRecord(@Body RequestBody body);

    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of relative to
     * the base URL's path.
     */
    @POST("/api/rest/drc/hw")
    Single<ReportSourceResponse> postHw(@Body RequestBody body);

    @POST("api/rest/drc/sourceReport")
    Observable<ReportSourceResponse> postSourceReport(@Body RequestBody body);
}
