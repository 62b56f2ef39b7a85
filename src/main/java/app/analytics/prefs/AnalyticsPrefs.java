/*
 * Keeps one process-wide instance wrapping a single named preference store that holds an API
 * monitor config string, two user ids and a first-launch marker. Nothing is stored or read back
 * until init(Context) has run: before that the getters return their defaults ("0", null, 0), and
 * the setters and markFirstLaunch do nothing.
 */
package app.analytics.prefs;

import android.content.Context;

import com.vivavideo.mobile.component.sharedpref.IVivaSharedPref;
import com.vivavideo.mobile.component.sharedpref.VivaSharedPref;

public class AnalyticsPrefs {

    private static AnalyticsPrefs instance;

    private IVivaSharedPref apiMonitorPrefs;

    private AnalyticsPrefs() {

    }

    public static AnalyticsPrefs getInstance() {

        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (AnalyticsPrefs.class) {
                if (instance == null) {
                    instance = new AnalyticsPrefs();
                }
            }
        }
        return instance;

    }

    public String getApiMonitorConfig() {

        if (apiMonitorPrefs == null) {
            return "0";
        }
        return apiMonitorPrefs.getString("api_monitor_config", "0");

    }

    public String getAuid() {

        if (apiMonitorPrefs == null) {
            return null;
        }
        return apiMonitorPrefs.getString("auid", null);

    }

    public long getDuid() {

        if (apiMonitorPrefs == null) {
            return 0;
        }
        return apiMonitorPrefs.getLong("duid", 0);

    }

    public void init(Context context) {

        apiMonitorPrefs = VivaSharedPref.newInstance(context, "KakaAnalysisSP");

    }

    /**
     * Tests only whether the key exists, not its value: the first call after init writes the key
     * and returns true, every later call returns false, and so does any call made before init.
     */
    public boolean markFirstLaunch() {

        if (apiMonitorPrefs == null) {
            return false;
        }
        if (apiMonitorPrefs.contains("first_launch")) {
            return false;
        }
        apiMonitorPrefs.setBoolean("first_launch", true);
        return true;

    }

    public void setApiMonitorConfig(String apiMonitorConfig) {

        if (apiMonitorPrefs == null) {
            return;
        }
        apiMonitorPrefs.setString("api_monitor_config", apiMonitorConfig);

    }

    public void setUserIds(long duid, String auid) {

        if (apiMonitorPrefs == null) {
            return;
        }
        apiMonitorPrefs.setLong("duid", duid);
        apiMonitorPrefs.setString("auid", auid);

    }
}
