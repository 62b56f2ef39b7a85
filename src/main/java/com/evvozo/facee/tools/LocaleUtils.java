/*
 * Returns the trimmed language_country locale through DeviceInfo, which delegates to RegionUtils.
 */
package com.evvozo.facee.tools;

public class LocaleUtils {
    public static String getLocale() {
        return DeviceInfo.getInstance().getLocale();
    }
}
