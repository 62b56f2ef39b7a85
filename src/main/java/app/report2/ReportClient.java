/*
 * Static wrappers, one per ReportApi method. Each logs the call, then creates the service and the
 * JSON body from the same path string that the matching @POST annotation uses, and schedules the
 * request on the io scheduler. Retrofit's RxJava Observables send the request only when
 * subscribed, so calling a wrapper alone sends nothing. Without an observeOn from the caller,
 * results arrive on an io thread.
 */
package app.report2;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import androidx.annotation.NonNull;

import com.dordeno.mobile.platform.report.api.model.AppsFlyerPushResponse;
import com.dordeno.mobile.platform.report.api.model.ChangeLinkResponse;
import com.dordeno.mobile.platform.report.api.model.ReportCrashResponse;
import com.dordeno.mobile.platform.report.api.model.ReportErrorResponse;
import com.dordeno.mobile.platform.report.api.model.ReportUACResponse;
import com.dordeno.mobile.platform.report.api.model.ReportVCMResponse;

import http.JsonBodies;
import http.AppHttp;

import log.Logger2;

import org.json.JSONObject;

/**
 * Each call builds a fresh service and body from one path string. Any exception thrown while
 * building the chain is returned as Observable.error(e) instead of propagating.
 */
public class ReportClient {

    /**
     * Only reportUac and reportVcmDeepLink use this as a log prefix; the other wrappers tag their
     * messages with a bracketed method name.
     */
    private static final String TAG = "b";

    public static Observable<ChangeLinkResponse> changeDeepLink(JSONObject jsonObject) {
        Logger2.debug("PlatformHttpCore", "[changeDeepLink]");
        try {
            // The leading slash matches the annotation, and createService and createBody get the
            // identical string, so a path change must be made in all three places.
            ReportApi service = AppHttp.createService(ReportApi.class, "/api/rest/report/change/deeplink");
            return service
                    .changeDeepLink(
                            JsonBodies.createBody("/api/rest/report/change/deeplink", jsonObject))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            // Only failures thrown while creating the service or the body land here; failures of
            // the request itself reach the subscriber through the returned Observable.
            Logger2.error("PlatformHttpCore", "[changeDeepLink]", e);
            // Callers get an Observable in every case, so they handle setup failures on the same path as
            // request failures.
            return Observable.error(e);
        }

    }

    public static Observable<ReportCrashResponse> reportCrash(JSONObject jsonObject) {
        Logger2.debug("PlatformHttpCore", "[crash]");
        try {
            // No leading slash here, matching the annotation for reportCrash.
            ReportApi service =
                    AppHttp.createService(ReportApi.class, "api/rest/report/crash");
            // subscribeOn moves the request off the caller's thread; it does not choose where
            // results are observed.
            return service.reportCrash(JsonBodies.createBody("api/rest/report/crash", jsonObject))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger2.error("PlatformHttpCore", "[crash]", e);
            return Observable.error(e);
        }

    }

    public static Observable<ReportErrorResponse> reportError(JSONObject jsonObject) {
        Logger2.debug("PlatformHttpCore", "[error]");
        try {
            ReportApi service = AppHttp
                    .createService(ReportApi.class, "api/rest/report/app/error");
            return service
                    .reportError(JsonBodies.createBody("api/rest/report/app/error", jsonObject))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger2.error("PlatformHttpCore", "[error]", e);
            return Observable.error(e);
        }

    }

    public static Observable<AppsFlyerPushResponse> getAppsFlyerPushData(JSONObject jsonObject) {
        Logger2.debug("PlatformHttpCore", "[getAppsFlyerPushData]");
        try {
            // The path starts with a slash, matching the annotation, and must stay identical in
            // the createBody call below.
            ReportApi service = AppHttp.createService(ReportApi.class, "/api/rest/report/attribution/appflyer/push");
            return service
                    .getAppsFlyerPushData(
                            JsonBodies.createBody("/api/rest/report/attribution/appflyer/push", jsonObject))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger2.error("PlatformHttpCore", "[getAppsFlyerPushData]", e);
            return Observable.error(e);
        }

    }

    public static Observable<ReportUACResponse> reportUac(@NonNull JSONObject content) {
        // Holding the path in one local keeps the service, the body and the log messages in step,
        // rather than repeating the literal.
        String apiName = "api/rest/report/v3/uacs2s";
        // Unlike the bracketed wrappers, this one logs the full JSON content at debug level.
        Logger2.debug("PlatformHttpCore", TAG + "->" + apiName + "->content=" + content);
        try {
            ReportApi service = AppHttp.createService(ReportApi.class, apiName);
            return service.reportUac(JsonBodies.createBody(apiName, content))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            // Catches Exception only, so an Error thrown while building the call still propagates
            // to the caller.
            Logger2.error("PlatformHttpCore", TAG + "->" + apiName + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }

    }

    public static Observable<ReportVCMResponse> reportVcmDeepLink(@NonNull JSONObject jsonObject) {
        // Follows the same pattern as reportUac; the path has no leading slash, like its
        // annotation.
        String apiName = "api/rest/report/vcmdeeplink";
        Logger2.debug("PlatformHttpCore", TAG + "->" + apiName + "->content=" + jsonObject);
        try {
            ReportApi service = AppHttp.createService(ReportApi.class, apiName);
            return service.reportVcmDeepLink(JsonBodies.createBody(apiName, jsonObject))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            // The message is appended to the log text and the exception is also passed along, so
            // the stack trace is kept.
            Logger2.error("PlatformHttpCore", TAG + "->" + apiName + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }

    }
}
