package com.evvozo.facee.device.b;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Locale;

public class ChannelReader {
    private static String emptyValue = "";

    /**
     * Reads a manifest meta-data entry as text. Falls back to defaultValue when the entry is
     * missing or null, or when the lookup throws.
     */
    public static String getMetaValue(Context context, String key, String defaultValue) {
        String value = null;
        Object metaValue;
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                metaValue = appInfo.metaData.get(key);
                if (metaValue instanceof Integer) {
                    // Integers are zero-padded to at least two digits: 5 becomes "05", and 123
                    // stays "123".
                    value = String.format(Locale.CHINA, "%02d", appInfo.metaData.get(key));
                } else {
                    value = metaValue != null ? String.valueOf(metaValue) : null;
                }
            }
        } catch (Exception e) {
        }
        return value != null ? value : defaultValue;
    }
}
