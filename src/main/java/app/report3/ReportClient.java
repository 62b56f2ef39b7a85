/*
 * Builds a JSON report of one channel value plus device details and posts it to report endpoints
 * through ReportApi. reportSourceAsync defers buildReportJson until subscription on the io
 * scheduler, then flat-maps the result into reportSource. reportLinkRecord and reportHw take an
 * object the caller has already built. Each post method logs the body and creates the service for
 * its path; if building the request throws synchronously, it logs the failure and returns an error
 * stream instead of throwing.
 */
package app.report3;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.device.AdvertisingIdHelper;
import identifier.UuidProvider;
import log.Logger2;
import app.mediasource.MediaSourceManager;

import com.dordeno.mobile.platform.report.api.model.ReportSourceResponse;
import com.dordeno.mobile.platform.report.api.model.ReportThirdtResponse;

import io.reactivex.functions.Function;

import http.AppHttp;
import http.JsonBodies;

import app.schedule.AppSchedulers;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportClient {

    private static final String TAG = "b";


    /**
     * @param sourceUrl 如果为 null，则不设置
     */
    public static JSONObject buildReportJson(String channelKey, String sourceUrl) {
        JSONObject content = new JSONObject();

        Context context = AppHttp.getContext();

        // The channel entry is added only when both the key and the value are non-empty; otherwise
        // the report carries only the device fields.
        if (!TextUtils.isEmpty(channelKey) && !TextUtils.isEmpty(sourceUrl)) {
            // For this one key the value must be a JSON object string; if it fails to parse, the
            // error is printed and the entry is left out, but the rest of the report is still
            // built.
            if (channelKey.equals("tiktok")) {
                try {
                    content.put(channelKey, new JSONObject(sourceUrl));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    content.put(channelKey, sourceUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            JSONObject uaObj = new JSONObject();
            uaObj.put("system", "Android");
            uaObj.put("systemVersion", Build.VERSION.RELEASE);
            String brand = Build.BRAND;
            String model = Build.MODEL;
            // Brand "Acme" and model "X1" give "Acme X1".
            String deviceName = brand + " " + model;
            uaObj.put("deviceName", deviceName);
            uaObj.put("deviceBrand", brand);
            uaObj.put("deviceModel", model);
            content.put("uaIp", uaObj);

            JSONObject deviceInfoObj = new JSONObject();
            deviceInfoObj.put("bundleId", context.getPackageName());
            // Identifiers are added only when this flag is on. The Android ID is added only
            // alongside a non-empty advertising ID, while uuid is added whenever the flag is on.
            if (MediaSourceManager.enabled) {

                String adId = AdvertisingIdHelper.getAdvertisingId(context);
                if (!TextUtils.isEmpty(adId)) {
                    deviceInfoObj.put("adid", adId);
                    deviceInfoObj.put("androidId", AdvertisingIdHelper.getAndroidId(context));
                }

                deviceInfoObj.put("uuid", UuidProvider.getUuid(context));
            }
            content.put("deviceInfo", deviceInfoObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return content;
    }

    public static Observable<ReportSourceResponse> reportSourceAsync(final String channelKey, final String sourceUrl) {
        // The body is built when the stream is subscribed, not when this method is called. A
        // single onNext is emitted here, followed by onComplete.
        return Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(@NotNull ObservableEmitter<JSONObject> emitter) throws Exception {
                // Reading the device identifiers happens here, at subscription time on the io
                // scheduler, rather than on the thread that calls reportSourceAsync.
                emitter.onNext(buildReportJson(channelKey, sourceUrl));
                emitter.onComplete();
            }
        }).subscribeOn(AppSchedulers.io()).flatMap(new Function<JSONObject, ObservableSource<ReportSourceResponse>>() {
            @Override
            public ObservableSource<ReportSourceResponse> apply(@NotNull JSONObject content) throws Exception {
                // Exactly one item is emitted, so the chain makes exactly one post.
                return reportSource(content);
            }
        });
    }

    public static Observable<ReportSourceResponse> reportSource(JSONObject content) {
        final String url = "api/rest/drc/sourceReport";
        // The full body, including any device identifiers, is written to the log.
        Logger2.log("DemoHttpCore", TAG + "->" + url + "->content=" + content.toString());
        try {
            // Only errors thrown while creating the service or the body are caught below; network
            // failures arrive later through the returned stream.
            return AppHttp.createService(ReportApi.class, url).postSourceReport(JsonBodies.createBody(url, content)).subscribeOn(AppSchedulers.io());
        } catch (Exception e) {
            Logger2.error("DemoHttpCore", TAG + "->" + url + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    public static Single<ReportThirdtResponse> reportLinkRecord(@NonNull JSONObject content) {
        final String url = "api/rest/drc/link/record";
        Logger2.log("DemoHttpCore", TAG + "->" + url + "->content=" + content);
        try {
            return AppHttp.createService(ReportApi.class, url).postLinkRecord(JsonBodies.createBody(url, content)).subscribeOn(AppSchedulers.io());
        } catch (Exception e) {
            Logger2.error("DemoHttpCore", TAG + "->" + url + "->e=" + e.getMessage(), e);
            return Single.error(e);
        }
    }

    public static Single<ReportSourceResponse> reportHw(@NonNull JSONObject content) {
        final String url = "/api/rest/drc/hw";
        Logger2.log("DemoHttpCore", TAG + "->" + url + "->content=" + content);
        try {
            return AppHttp.createService(ReportApi.class, url).postHw(JsonBodies.createBody(url, content)).subscribeOn(AppSchedulers.io());
        } catch (Exception e) {
            Logger2.error("DemoHttpCore", TAG + "->" + url + "->e=" + e.getMessage(), e);
            return Single.error(e);
        }
    }
}
