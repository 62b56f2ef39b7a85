/*
 * Builds the device helper's config on the first call only and re-applies the privacy-collection
 * switch on every call. Device state changes fan out to the RouterCallback observers that
 * addObserver registered.
 */
package core;

import android.content.Context;

import com.dordeno.mobile.platform.device.model.DeviceConfig;
import com.evvozo.facee.router.RouterCallback;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.device.DeviceEventCallback;
import app.device.DeviceHelper;
import http.AppHttp;
import log.Logger2;
import monitor.AnalyticsListener;
import route.RouteCenter;

/**
 * Starts device registration for the app: the first call hands DeviceHelper its config (zone and
 * country from RouteCenter, events to the app's analytics listener); every call then runs the
 * register-or-update check, so calling it again (e.g. when the network comes back) retries a
 * registration that failed.
 */
public class SdkHelper {
    /**
     * A copy-on-write list lets onStateChanged iterate over a snapshot while other threads add or
     * remove observers.
     */
    private static final CopyOnWriteArrayList<RouterCallback> observers = new CopyOnWriteArrayList<>();
    private static volatile boolean deviceConfigured = false;

    /**
     * This is synchronized, so two concurrent first calls cannot both build and install a config.
     */
    public static synchronized void initDevice(Context context) {
        if (!deviceConfigured) {
            DeviceConfig config = new DeviceConfig();
            config.countryCode = RouteCenter.getCountryCode();
            config.zoneCode = RouteCenter.getZone().value;
            config.callback = new DeviceEventCallback() {
                @Override
                public void onEvent(String eventId, HashMap<String, String> values) {
                    // The listener is looked up on each event rather than captured, so a listener
                    // set later is still used. A missing init config or listener only skips the
                    // analytics call, and the event is still logged.
                    AnalyticsListener listener = AppHttp.getInitConfig() == null ? null
                            : AppHttp.getInitConfig().analyticsListener;
                    if (listener != null) {
                        listener.onKVEvent(eventId, values);
                    }
                    Logger2.debug("SdkHelper", eventId + " " + values);
                }

                @Override
                public void onErrorCode(int errorCode) {
                    Logger2.error("SdkHelper", "device errorCode=" + errorCode);
                }

                @Override
                public void onStateChanged(int state) {
                    for (RouterCallback observer : observers) {
                        observer.onRouteChanged(state);
                    }
                }
            };
            DeviceHelper.setDeviceConfig(config);
            // The flag is set only after the config is installed, so if anything above throws, the
            // next call builds it again.
            deviceConfigured = true;
        }
        // This runs on every call and re-reads isAllowCollectPrivacy, so a changed consent takes
        // effect on the next initDevice. It relies on the config installed by the first call.
        DeviceHelper.setReportingEnabled(DeviceHelper.getDeviceConfig().isAllowCollectPrivacy);
    }

    public static void addObserver(RouterCallback observer) {
        // Null and duplicate observers are ignored, so each observer gets one callback per state
        // change.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void removeObserver(RouterCallback observer) {
        // Removing an observer that was never added does nothing.
        observers.remove(observer);
    }
}
