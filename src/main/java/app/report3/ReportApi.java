package app.report3;

import ae.Observable;
import ae.q_2;

import com.dordeno.mobile.platform.report.api.model.ReportSourceResponse;
import com.dordeno.mobile.platform.report.api.model.ReportThirdtResponse;

import ff.Body;
import ff.POST;

import okhttp3.RequestBody;

/**
 * Each path here is the same url string ReportClient passes to createService and createBody for
 * that call.
 */
public interface ReportApi {

    @POST("api/rest/drc/link/record")
    q_2<ReportThirdtResponse> postLinkRecord(@Body RequestBody body);

    @POST("/api/rest/drc/hw")
    q_2<ReportSourceResponse> postHw(@Body RequestBody body);

    @POST("api/rest/drc/sourceReport")
    Observable<ReportSourceResponse> postSourceReport(@Body RequestBody body);
}
