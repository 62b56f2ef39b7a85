/*
 * Reads the app's version name and code from the package manager, either for the Application held
 * by ApplicationHolder or for a given context.
 */
package com.dordeno.mobile.component.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

public class AppVersion {
    private static PackageInfo packageInfo() {
        return packageInfo(ApplicationHolder.getApplication());
    }

    /**
     * Returns null for a null context or when the lookup throws, so the getters fall back to ""
     * for the name and 0 for the code.
     */
    private static PackageInfo packageInfo(Context context) {
        if (context == null) return null;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The long overload widens the same int versionCode.
     */
    public static long getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }
}
