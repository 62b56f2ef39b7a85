/*
 * Starts the media-source SDK with a listener that forwards its events to EventTracker and keeps
 * the latest attribution result that carries a deep-link config in a static field. A registered
 * AttributionListener gets that result when it arrives, or at once from setListener if the result
 * came first. reportAttribution sends a chosen result's fields back through the SDK.
 */
package app.analytics2;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import app.config.ConfigResult;

import app.analytics4.EventTracker;
import app.mediasource.MediaSourceSdk;

import com.google.gson.Gson;
import com.dordeno.mobile.platform.mediasource.model.AttributionResult;

import java.util.HashMap;

import common.LogUtil;

/**
 * 第三方归因渠道
 */
public class AttributionHelper {
    /**
     * Static cache shared by the SDK callback and setListener; only results with a non-null
     * deep-link config are stored here, and each newer one replaces the last until
     * clearAttribution.
     */
    private static AttributionResult attribution;
    private static AttributionListener listener;

    public static void init(Context context) {
        boolean firstLaunch = LogUtil.check(LogUtil.Key.FIRST_LAUNCH);
        Log.d("XYMediaSource", " MediaSourceHelper.init()=" + firstLaunch);
        MediaSourceSdk.enableTracking();
        MediaSourceSdk.init(context, firstLaunch, new app.mediasource.AttributionListener() {
            @Override
            public void onEvent(String event, HashMap<String, String> values) {
                EventTracker.reportCustomEvent(event, values);
            }

            @Override
            public void onConfigReady(ConfigResult configResult) {
                Log.d("XYMediaSource", "onReportLinkInfo,deepLinkInfo=" + configResult);
            }

            @Override
            public void onAttributionResult(AttributionResult deepLinkInfo) {
                Log.d("XYMediaSource", "onConversion, Attribution = " + deepLinkInfo.getAttribution());
                // Results without a deep-link config are only logged: they are neither cached nor
                // passed to the listener.
                if (deepLinkInfo.getDeepLinkConfigVO() != null) {
                    attribution = deepLinkInfo;
                    // With no listener yet, the result waits in the cache for setListener to
                    // replay it.
                    if (listener != null) {
                        listener.onAttribution(attribution);
                    }
                    Log.d("XYMediaSource", "onConversion, DeepLinkConfigVO = " + new Gson().toJson(deepLinkInfo.getDeepLinkConfigVO()));
                }
            }
        });
        AppsFlyerTracker.INSTANCE.init(context);

    }

    public static void clearAttribution() {
        attribution = null;
    }

    /**
     * Replays a cached attribution at once, so newListener must be non-null whenever a result is
     * cached.
     */
    public static void setListener(AttributionListener newListener) {
        listener = newListener;
        if (attribution != null) {
            newListener.onAttribution(attribution);
        }
    }

    public interface AttributionListener {
        void onAttribution(AttributionResult result);
    }

    /**
     * getDeepLinkConfigVO() is read three times without a check, so the result must carry a
     * config, as every cached one does; string concatenation turns vcmId into a String.
     */
    public static void reportAttribution(@NonNull AttributionResult result) {
        MediaSourceSdk.reportAttribution(result.getAttribution(), "" + result.getDeepLinkConfigVO().vcmId, result.getDeepLinkConfigVO().todocode, result.getDeepLinkConfigVO().todocontent);
    }
}
