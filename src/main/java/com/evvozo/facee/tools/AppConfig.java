/*
 * Lazily created single holder that exposes the platform code and region values. It uses
 * double-checked locking on a volatile field so only one instance is built across threads. The
 * country and region getters delegate to RegionHelper, which re-reads the SIM country on each
 * call.
 */
package com.evvozo.facee.tools;

public class AppConfig {

    private volatile static AppConfig instance;

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    private AppConfig() {
    }

    public String getPlatformCode() {
        // SdkInitializer parses this value as an integer.
        return "35";
    }

    public String getCountry() {
        return RegionHelper.getCountry2();
    }

    public String getRawCountry() {
        return RegionHelper.getRawCountry();
    }

    public String getRegionType() {
        // The int region type becomes a string, e.g. 7 becomes "7".
        return RegionHelper.getRegionType(ApplicationHolder.getApplication()) + "";
    }

    public static String getLocaleTag() {
        return RegionHelper.getLocaleTag();
    }
}
