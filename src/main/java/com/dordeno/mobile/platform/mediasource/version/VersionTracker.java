/*
 * Classifies the current app launch when constructed, by comparing the installed version with the
 * version stored in the "xy_media_source_info" preferences. A first install records the time and
 * version as both the install version and the last-seen version. Later launches load the stored
 * values and then overwrite the last-seen version with the current one, so each launch is compared
 * with the one before it. The result is available only through getInfo.
 */
package com.dordeno.mobile.platform.mediasource.version;

import android.content.Context;

import com.dordeno.mobile.component.utils.AppVersion;

import com.vivavideo.mobile.component.sharedpref.IVivaSharedPref;
import com.vivavideo.mobile.component.sharedpref.VivaSharedPref;

public class VersionTracker {

    private VersionInfo info;

    public VersionTracker(Context context) {
        IVivaSharedPref pref = VivaSharedPref.newInstance(context, "xy_media_source_info");
        info = new VersionInfo();
        // A stored install_time of 0, or a missing one, is what marks a first install.
        boolean isFirstInstalled = pref.getLong("install_time", 0) == 0;
        String nowVersionName = AppVersion.getVersionName(context);
        long nowVersionCode = AppVersion.getVersionCode(context);

        if (isFirstInstalled) {
            info.launchType = VersionInfo.LaunchType.FirstInstallLaunch;
            info.installTime = System.currentTimeMillis();
            info.installVersionName = nowVersionName;
            info.installVersionCode = nowVersionCode;
            pref.setLong("install_time", info.installTime);
            pref.setString("install_version_name", info.installVersionName);
            pref.setLong("install_version_code", info.installVersionCode);

            // On first install the last-seen version is the current version, so the next launch
            // with the same code is classed as NormalLaunch.
            info.lastVersionName = nowVersionName;
            info.lastVersionCode = nowVersionCode;
            pref.setString("last_version_name", info.installVersionName);
            pref.setLong("last_version_code", info.installVersionCode);

        } else {
            // These fields hold stored values, and the names default to null if they were never
            // written.
            info.installTime = pref.getLong("install_time", 0);
            info.installVersionName = pref.getString("install_version_name", null);
            info.installVersionCode = pref.getLong("install_version_code", 0);

            info.lastVersionName = pref.getString("last_version_name", null);
            info.lastVersionCode = pref.getLong("last_version_code", 0);

            // The current version is saved after the previous one is read into info, so info keeps
            // the pre-launch version while the store moves on.
            pref.setString("last_version_name", nowVersionName);
            pref.setLong("last_version_code", nowVersionCode);

            // Any change in versionCode counts as UpgradeLaunch, a lower code included; for
            // example, stored 100 and now 101 gives UpgradeLaunch, and the next launch, with 101
            // stored, gives NormalLaunch.
            if (info.lastVersionCode == nowVersionCode) {
                info.launchType = VersionInfo.LaunchType.NormalLaunch;
            } else {
                info.launchType = VersionInfo.LaunchType.UpgradeLaunch;
            }
        }
    }

    public VersionInfo getInfo() {
        return info;
    }

}
