/*
 * Returns the locale string reported by the shared DeviceInfo instance.
 */
package com.evvozo.facee.tools;

public class LocaleUtil {

    public static String getLocale() {
        return DeviceInfo.getInstance().getLocale();
    }

}
