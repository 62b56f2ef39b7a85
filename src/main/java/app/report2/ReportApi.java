/*
 * Declares six Retrofit POST endpoints, one per report type, each taking a raw RequestBody and
 * emitting a typed response model. Four paths are relative. changeDeepLink and
 * getAppsFlyerPushData start with a slash, which Retrofit resolves from the host root, dropping
 * any path in the base URL.
 */
package app.report2;

import io.reactivex.Observable;

import com.dordeno.mobile.platform.report.api.model.AppsFlyerPushResponse;
import com.dordeno.mobile.platform.report.api.model.ChangeLinkResponse;
import com.dordeno.mobile.platform.report.api.model.ReportCrashResponse;
import com.dordeno.mobile.platform.report.api.model.ReportErrorResponse;
import com.dordeno.mobile.platform.report.api.model.ReportUACResponse;
import com.dordeno.mobile.platform.report.api.model.ReportVCMResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

/**
 * Each method takes a body already built by JsonBodies and returns the call as an Observable for
 * ReportClient to chain.
 */
public interface ReportApi {

    @POST("api/rest/report/app/error")
    Observable<ReportErrorResponse> reportError(@Body RequestBody postBody);

    @POST("api/rest/report/crash")
    Observable<ReportCrashResponse> reportCrash(@Body RequestBody postBody);

    @POST("api/rest/report/v3/uacs2s")
    Observable<ReportUACResponse> reportUac(@Body RequestBody postBody);

    @POST("api/rest/report/vcmdeeplink")
    Observable<ReportVCMResponse> reportVcmDeepLink(@Body RequestBody postBody);

    /**
     * ReportClient must pass this exact string, slash included, to AppHttp and JsonBodies, so a
     * change to the path must be mirrored there.
     */
    @POST("/api/rest/report/change/deeplink")
    Observable<ChangeLinkResponse> changeDeepLink(@Body RequestBody postBody);

    @POST("/api/rest/report/attribution/appflyer/push")
    Observable<AppsFlyerPushResponse> getAppsFlyerPushData(@Body RequestBody postBody);

}
