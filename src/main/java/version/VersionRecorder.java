/*
 * Stores the app's version code and a first-install time in one shared preference file, through a
 * singleton built on first use. Callers should read isRecorded or getRecordedVersion before
 * updateVersion, because updateVersion overwrites the stored value with the current one.
 */
package version;

import android.content.Context;

import com.dordeno.mobile.component.utils.AppVersion;
import com.vivavideo.mobile.component.sharedpref.IVivaSharedPref;
import com.vivavideo.mobile.component.sharedpref.VivaSharedPref;

import http.AppHttp;

/**
 * Remembers which app version (version code) last ran, to tell a new install from an upgrade.
 */
public class VersionRecorder {
    private static volatile VersionRecorder instance;
    private final IVivaSharedPref pref;

    private VersionRecorder(Context context) {
        pref = VivaSharedPref.newInstance(context, "device_version_record");
    }

    public static VersionRecorder getInstance() {
        if (instance == null) {
            synchronized (VersionRecorder.class) {
                // Double-checked locking on the volatile field creates one instance, taking its
                // context from AppHttp at first use.
                if (instance == null) instance = new VersionRecorder(AppHttp.getContext());
            }
        }
        return instance;
    }

    public static long getAppVersion() {
        return AppVersion.getVersionCode();
    }

    public boolean isRecorded() {
        return pref.contains("version");
    }

    public void markFirstInstall() {
        pref.setLong("first_install_time", System.currentTimeMillis());
    }

    public void updateVersion() {
        pref.setLong("version", getAppVersion());
    }

    public long getRecordedVersion() {
        // Returns 0 when no version has been stored.
        return pref.getLong("version", 0);
    }
}
