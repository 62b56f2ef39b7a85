/*
 * Static shortcut that returns the locale from AppInfoProvider.
 */
package com.evvozo.facee.tools;

/**
 * 功能：语言本地化<br/>
 */
public class LocaleProvider {
    public static String getLocaleString() {
        /**应用语言配置*/
        return AppInfoProvider.getInstance().getLocale();
    }
}
