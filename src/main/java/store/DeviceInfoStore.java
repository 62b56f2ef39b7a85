package store;

import android.content.Context;

import com.dordeno.mobile.platform.device.model.DeviceRequest;
import com.dordeno.mobile.platform.device.model.DeviceUserInfo;
import com.google.gson.Gson;
import com.vivavideo.mobile.component.sharedpref.IVivaSharedPref;
import com.vivavideo.mobile.component.sharedpref.VivaSharedPref;

import http.AppHttp;

/**
 * Keeps the registered device (its request, the id the server gave, whether the privacy
 * identifiers were sent) across restarts. The ids are stored encrypted.
 */
public class DeviceInfoStore {
    /** The device report is sent at most once a day. */
    private static final long REPORT_INTERVAL = 24L * 60 * 60 * 1000;
    private IVivaSharedPref pref;
    private final Gson gson = new Gson();

    private synchronized IVivaSharedPref pref() {
        if (pref == null) {
            Context context = AppHttp.getContext();
            pref = VivaSharedPref.newInstance(context, "device_info_store");
        }
        return pref;
    }

    public void saveDeviceRequest(DeviceRequest request) {
        pref().setSecureString("device_request", gson.toJson(request));
    }

    public DeviceRequest getDeviceRequest() {
        String json = pref().getSecureString("device_request", null);
        return json == null ? null : gson.fromJson(json, DeviceRequest.class);
    }

    public void saveDeviceUserInfo(DeviceUserInfo info) {
        pref().setSecureString("device_user_info", gson.toJson(info));
    }

    public DeviceUserInfo getDeviceUserInfo() {
        String json = pref().getSecureString("device_user_info", null);
        return json == null ? null : gson.fromJson(json, DeviceUserInfo.class);
    }

    public void setPrivacyCollected(boolean collected) {
        pref().setBoolean("privacy_collected", collected);
    }

    public boolean isPrivacyCollected() {
        return pref().getBoolean("privacy_collected", false);
    }

    /**
     * True when no report went out in the last day; the time is taken as the report's.
     */
    public synchronized boolean needReportEvent() {
        long last = pref().getLong("last_report_time", 0);
        long now = System.currentTimeMillis();
        if (now - last < REPORT_INTERVAL) {
            return false;
        }
        pref().setLong("last_report_time", now);
        return true;
    }
}
