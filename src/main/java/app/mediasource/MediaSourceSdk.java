/*
 * Static facade the host app calls. init starts the asynchronous setup of the MediaSourceManager
 * singleton, and reportSource triggers its one-time report. The other methods pass attribution
 * reports, conversion-data checks and the AppsFlyer enable switch on to their handlers.
 */
package app.mediasource;

import android.content.Context;
import android.util.Log;

import com.dordeno.mobile.platform.mediasource.impl.AppsFlyerSource;
import com.dordeno.mobile.platform.mediasource.impl.TikTokSourceHandler;
import com.dordeno.mobile.platform.mediasource.model.Attribution;

import app.tracking.AnalyticsReporter;

import java.util.Map;

public class MediaSourceSdk {
    public static void reportAttribution(Attribution attribution, String source, String medium, String campaign) {
        AnalyticsReporter.reportAttribution(attribution,source,medium,campaign);
    }
    public static boolean isValidParams(Map<String, Object> conversionData) {
        return TikTokSourceHandler.handleConversion(conversionData);
    }

    public static void reportSource() {
        MediaSourceManager.getInstance().report();
    }

    /**
     * Returns before setup finishes; results arrive later through the listener, on other threads.
     */
    public static void init(Context context, boolean enableCallback, AttributionListener callback) {
        Log.d("XYMediaSource", "XYMediaSource init");
        MediaSourceManager.getInstance().initAsync(context, enableCallback, callback);
    }

    public static void enableTracking() {
        AppsFlyerSource.Companion.setEnabled(true);
    }
}
