package com.evvozo.facee.app.attribution;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.evvozo.facee.event.AppEventReporter;
import com.dordeno.mobile.platform.mediasource.MediaSourceListener;
import com.dordeno.mobile.platform.mediasource.MediaSourceManager;
import com.dordeno.mobile.platform.mediasource.link.DeepLinkInfo;
import com.dordeno.mobile.platform.mediasource.model.AttributionResult;
import com.dordeno.mobile.platform.util.LaunchUtils;

import java.util.HashMap;

public class AttributionHelper {

    /**
     * Latest conversion result that had a deep-link config; it stays set until clearAttribution,
     * so a callback registered later still receives it.
     */
    private static AttributionResult attribution;
    private static TodoCallback todoCallback;


    /**
     * Stores the callback, and if a conversion has already arrived, delivers it at once. Later
     * qualifying conversions also reach this callback, so it may receive more than one result.
     */
    public static void setTodoCallback(TodoCallback todoCallback) {
        AttributionHelper.todoCallback = todoCallback;
        if (attribution != null) {
            todoCallback.onGetTodoContent(attribution);
        }
    }

    public static void init(Context context) {
        // The first-launch flag is read before init and passed to it, so MediaSourceManager knows
        // whether this is the app's first launch.
        boolean isFirstLaunch = LaunchUtils.isSet(LaunchUtils.Flag.FIRST_LAUNCH);
        Log.d("XYMediaSource", " MediaSourceHelper.init()=" + isFirstLaunch);
        MediaSourceManager.prepare();
        MediaSourceManager.init(context, isFirstLaunch, new MediaSourceListener() {

            @Override
            public void onReportEvent(String eventKey, HashMap<String, String> logMap) {
                AppEventReporter.reportEventDirect(eventKey, logMap);
            }

            @Override
            public void onReportLinkInfo(DeepLinkInfo deeplinkInfo) {
                Log.d("XYMediaSource", "onReportLinkInfo,deepLinkInfo=" + deeplinkInfo);
            }

            @Override
            public void onConversion(AttributionResult attributionResult) {
                Log.d("XYMediaSource", "onConversion, Attribution = " + attributionResult.getAttribution());
                // Results without a deep-link config are only logged; they neither replace the
                // cached attribution nor reach the callback.
                if (attributionResult.getDeepLinkConfigVO() != null) {
                    attribution = attributionResult;
                    if (todoCallback != null) {
                        todoCallback.onGetTodoContent(attribution);
                    }
                    Log.d("XYMediaSource", "onConversion, DeepLinkConfigVO = " + new Gson().toJson(
                        attributionResult.getDeepLinkConfigVO()));
                }
            }
        });
        AttributionTracker.INSTANCE.start(context);
    }

    public static void reportAttribution(AttributionResult attributionResult) {
        MediaSourceManager.reportAttribution(attributionResult.getAttribution(), attributionResult.getDeepLinkConfigVO().vcmId + "",
            attributionResult.getDeepLinkConfigVO().todocode, attributionResult.getDeepLinkConfigVO().todocontent);
    }

    public static void clearAttribution() {
        attribution = null;
    }

    public interface TodoCallback {

        void onGetTodoContent(AttributionResult attributionResult);
    }

}
