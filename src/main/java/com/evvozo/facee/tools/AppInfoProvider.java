/*
 * Lazily created singleton that reports locale, country and region code through RegionUtils, plus
 * a fixed version string.
 */
package com.evvozo.facee.tools;

public class AppInfoProvider {
    private static volatile AppInfoProvider instance = null;

    private AppInfoProvider() {

    }

    /**
     * Double-checked locking; the volatile field makes other threads see a fully built instance.
     */
    public static AppInfoProvider getInstance() {
        if (instance == null) {
            synchronized (AppInfoProvider.class) {
                if (instance == null) {
                    instance = new AppInfoProvider();
                }
            }
        }
        return instance;
    }

    public static String getLocale() {
        /**应用语言配置*/
        return RegionUtils.getLocale();
    }

    /**
     * 返回当前区域标识
     */
    public String getCountry() {
        return RegionUtils.getCountryCode();
    }

    public String getRegionCode() {
        // Needs AppContextHolder to be initialized first; appending an empty string turns the
        // region type into text.
        return RegionUtils.getRegionType(AppContextHolder.getAppContext()) + "";
    }


    /**
     * APP 发布版本号
     */
    public String getVersion() {
        return "35";
    }
}
