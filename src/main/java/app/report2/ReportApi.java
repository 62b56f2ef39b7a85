package app.report2;

import ae.j_2;

import com.dordeno.mobile.platform.report.api.model.AppsFlyerPushResponse;
import com.dordeno.mobile.platform.report.api.model.ChangeLinkResponse;
import com.dordeno.mobile.platform.report.api.model.ReportCrashResponse;
import com.dordeno.mobile.platform.report.api.model.ReportErrorResponse;
import com.dordeno.mobile.platform.report.api.model.ReportUACResponse;
import com.dordeno.mobile.platform.report.api.model.ReportVCMResponse;

import ff.a_2;
import ff.o_2;

import okhttp3.RequestBody;

/**
 * Each method takes a body already built by JsonBodies and returns the call as j_2 for
 * ReportClient to chain.
 */
public interface ReportApi {

    @o_2("api/rest/report/app/error")
    j_2<ReportErrorResponse> reportError(@a_2 RequestBody postBody);

    @o_2("api/rest/report/crash")
    j_2<ReportCrashResponse> reportCrash(@a_2 RequestBody postBody);

    @o_2("api/rest/report/v3/uacs2s")
    j_2<ReportUACResponse> reportUac(@a_2 RequestBody postBody);

    @o_2("api/rest/report/vcmdeeplink")
    j_2<ReportVCMResponse> reportVcmDeepLink(@a_2 RequestBody postBody);

    /**
     * This path and the next start with a slash, unlike the others. ReportClient passes the same
     * exact strings to ServiceFactory and JsonBodies.
     */
    @o_2("/api/rest/report/change/deeplink")
    j_2<ChangeLinkResponse> changeDeepLink(@a_2 RequestBody postBody);

    @o_2("/api/rest/report/attribution/appflyer/push")
    j_2<AppsFlyerPushResponse> getAppsFlyerPushData(@a_2 RequestBody postBody);

}
