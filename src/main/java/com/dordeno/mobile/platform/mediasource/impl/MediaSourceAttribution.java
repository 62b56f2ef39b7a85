/*
 * Derives an attribution from the setting model's mediaSource and reports it to a listener. init
 * stores the listener and mediaSource in static fields, maps mediaSource.type to an Attribution,
 * sends a first result at once, and if a vcmId is present schedules reportVcm after 500 ms.
 * reportVcm posts the vcmId and, on a successful response with data, attaches a DeepLinkConfigVO
 * to the same result and calls the listener a second time. Since all state is static, a later init
 * replaces the listener and media source for every caller.
 */
package com.dordeno.mobile.platform.mediasource.impl;

import io.reactivex.Completable;
import io.reactivex.Observer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.mediasource.AttributionListener;
import app.report2.ReportClient;

import com.google.gson.Gson;
import com.dordeno.mobile.platform.mediasource.model.Attribution;
import com.dordeno.mobile.platform.mediasource.model.AttributionResult;
import com.dordeno.mobile.platform.report.api.model.DeepLinkConfigVO;
import com.dordeno.mobile.platform.report.api.model.ReportVCMResponse;
import com.dordeno.mobile.platform.viva_setting.TestMediaSource;
import com.dordeno.mobile.platform.viva_setting.VivaSettingModel;

import common.VcmIdCodec;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import settings.SettingModelProvider;

public class MediaSourceAttribution {

    private static AttributionListener callback;

    private static TestMediaSource mediaSource;

    /**
     * Stays ORGANIC unless init matches a known type. An enabled but unknown type leaves it
     * unchanged, so a value set by an earlier init call can persist.
     */
    private static Attribution attribution = Attribution.ORGANIC;

    public static Attribution getAttribution() {
        return attribution;
    }

    /**
     * When the setting model is null, mediaSource keeps its previous value, which is null on the
     * first call, and isAttributionEnabled then returns false.
     */
    public static void init(Context context, AttributionListener listener) {
        callback = listener;
        VivaSettingModel settingModel = SettingModelProvider.getSettingModel(context);
        if (settingModel != null) {
            mediaSource = settingModel.mediaSource;
        }

        // Type matching is case-sensitive. "organic" and "turn-off" both skip this block, so no
        // result is sent. For example, "Tiktok" gives TikTok, while "tiktok" passes the check but
        // leaves attribution at its current value.
        if (isAttributionEnabled() && !"organic".equals(mediaSource.type)) {
            if ("FaceBook".equals(mediaSource.type)) {
                attribution = Attribution.Facebook;
            } else if ("DouYin".equals(mediaSource.type)) {
                attribution = Attribution.DouYin;
            } else if ("KuaiShou".equals(mediaSource.type)) {
                attribution = Attribution.KuaiShou;
            } else if ("Tiktok".equals(mediaSource.type)) {
                attribution = Attribution.TikTok;
            } else if ("UAC".equals(mediaSource.type)) {
                attribution = Attribution.UAC;
            } else if ("Firebase".equals(mediaSource.type)) {
                attribution = Attribution.Firebase;
            } else if ("LME".equals(mediaSource.type)) {
                attribution = Attribution.Lme;
            }
            AttributionResult result = new AttributionResult();
            result.setAttribution(attribution);
            // The listener gets this result immediately, whether or not a vcmId follows.
            callback.onAttributionResult(result);
            if (TextUtils.isEmpty(mediaSource.vcmId)) {
                return;
            }

            Log.d("XYMediaSource", "MediaSourceTest sAttribution = " + attribution);
            Log.d("XYMediaSource", "MediaSourceTest vcmId = " + mediaSource.vcmId);

            // 请求vcm接口
            Completable.complete().delay(500, TimeUnit.MILLISECONDS).doOnEvent(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    reportVcm(result);
                }
            }).subscribe();
        }
    }

    /**
     * Enabled only when a mediaSource exists with a non-empty type other than "turn-off".
     * "organic" counts as enabled here, but init still skips it.
     */
    public static boolean isAttributionEnabled() {
        if (mediaSource == null || TextUtils.isEmpty(mediaSource.type)) {
            return false;
        }

        return !"turn-off".equals(mediaSource.type);
    }

    /**
     * If put throws a JSONException, it is printed and the request is still sent.
     */
    public static void reportVcm(final AttributionResult result) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vcmId", mediaSource.vcmId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ReportClient.reportVcmDeepLink(jsonObject)
                .subscribe(new Observer<ReportVCMResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.d("XYMediaSource", "MediaSourceTest onError = ", t);
                    }

                    @Override
                    public void onNext(ReportVCMResponse reportVCMResponse) {
                        Log.d("XYMediaSource", "MediaSourceTest reportVCMResponse = " + new Gson().toJson(reportVCMResponse));
                        // Only a successful response with data triggers the second callback. The
                        // same result object then carries both the attribution and the deep-link
                        // config, with the vcmId encoded through VcmIdCodec as in
                        // LinkAttributionInitializer.
                        if (reportVCMResponse.success && reportVCMResponse.data != null) {
                            DeepLinkConfigVO deepLinkConfigVO = new DeepLinkConfigVO();
                            deepLinkConfigVO.vcmId = VcmIdCodec.instance.encode(mediaSource.vcmId);
                            deepLinkConfigVO.todocode = reportVCMResponse.data.todocode;
                            deepLinkConfigVO.todocontent = reportVCMResponse.data.todocontent;
                            deepLinkConfigVO.extra = reportVCMResponse.data.extra;
                            result.setDeepLinkConfigVO(deepLinkConfigVO);

                            callback.onAttributionResult(result);
                        }
                    }
                });
    }


}
