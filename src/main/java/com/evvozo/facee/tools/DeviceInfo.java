/*
 * Lazily created singleton that exposes locale, country and region values by delegating to
 * RegionUtils; getPlatform returns a fixed string.
 */
package com.evvozo.facee.tools;

public class DeviceInfo {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile DeviceInfo instance;

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo();
                }
            }
        }
        return instance;
    }

    public static String getLocale() {
        return RegionUtils.getLocale();
    }

    public String getCountryCode() {
        return RegionUtils.getCountryCode();
    }

    public String getSimCountry() {
        return RegionUtils.getSimCountry();
    }

    public String getRegionCode() {
        return RegionUtils.getRegionType(AppContext.getApplication()) + "";
    }

    public String getPlatform() {
        return "35";
    }
}
