/*
 * Works out the user's country and a region code from the SIM country, falling back to the default
 * locale's country, and keeps the results in static fields. detectRegionCode overwrites both
 * country and simCountry on every call, and getCountry2 and getSimCountry run it each time before
 * reading them. getLocale separately trims the default locale to language_country form.
 */
package com.evvozo.facee.tools;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class RegionUtil {

    /**
     * Holds "US" only until detectRegionCode first runs; afterwards it is the SIM country or the
     * locale's country.
     */
    private static String country = "US";

    private static String simCountry = "*";

    public static String getCountry2() {
        detectRegionCode(AppContext.getApplication());
        return country;
    }

    private static String querySimCountry(Context context) {
        if (context == null) return "";

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null || telephonyManager.getSimCountryIso() == null) {
            return "";
        }
        return telephonyManager.getSimCountryIso().toUpperCase();
    }

    public static String getLocale() {
        String locale = Locale.getDefault().toString();
        // Drops script or extension parts after '#': "zh_CN_#Hans" becomes "zh_CN_", and the split
        // below then keeps "zh_CN".
        if (locale.contains("#")) {
            locale = locale.substring(0, locale.indexOf("#"));
        }
        String[] parts = locale.split("_");
        if (parts.length >= 2) {
            locale = parts[0] + "_" + parts[1];
        }
        // A bare language such as "en" splits into one part, fails this pattern and becomes
        // "en_US".
        if (!locale.matches(".+_.+")) {
            locale = "en_US";
        }
        return locale;
    }

    public static String getSimCountry() {
        detectRegionCode(AppContext.getApplication());
        return simCountry;
    }

    /**
     * 检测获取地区代码
     * 中国   4
     * 美洲地区（巴西、美国、墨西哥、哥伦比亚、阿根廷、加拿大）    6
     * 中东地区、欧洲地区   7
     * 其他国家和地区（包括马来西亚、新加坡、菲律宾、日本、中国台湾、中国香港、印度）   5
     *
     * @return 地区代码
     */
    public static int detectRegionCode(Context context) {
        String simCountry = querySimCountry(context.getApplicationContext());
        RegionUtil.simCountry = simCountry;
        country = simCountry;
        // Without a SIM country, fall back to the default locale's country, upper-cased.
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry().toUpperCase();
        }
        // Countries found in none of the lists below keep the ROW code.
        int regionCode = RegionHelper.CODE_TYPE_ROW;
        // A default locale starting with zh_CN gives the CN code even when the SIM country is
        // something else.
        if ("CN".equals(country) ||
                isChineseLocale()) {
            regionCode = RegionHelper.CODE_TYPE_CN;
        } else if ("MY,SG,PH,JP,TW,HK,IN".contains(country)) {
            regionCode = RegionHelper.CODE_TYPE_ROW;
        }
        else if ("SA,MA,DZ,EG,KW,JO,TN,OM,LB,QA,PS,LY,YE,AE,BH,IQ,IQ".contains(country) ||
                isEuCountry(country) ||
                isOtherEuropeCountry(country)) {
            regionCode = RegionHelper.CODE_TYPE_EUROPE;
        }
        else if ("BR,US".contains(country)
                || "MX,CO,AR,CA".contains(country)) {
            // Checked last, so a country also matched by an earlier list never reaches the
            // Americas code.
            regionCode = RegionHelper.CODE_TYPE_AMERICAL;
        }
        return regionCode;
    }

    private static boolean isEuCountry(String country) {
        if (TextUtils.isEmpty(country)) {
            return false;
        }
        return "IE,EE,AT,BG,BE,PL,DK,DE,FR,FI,NL,CZ,HR,LV,LT,LU,RO,MT,PT,SE,CY,SK,SI,ES,GR,HU,IT".contains(country);
    }

    private static boolean isOtherEuropeCountry(String country) {
        if (TextUtils.isEmpty(country)) {
            return false;
        }
        return "AL,AZ,BY,IS,BA,RU,MK,MD,NO,CH,UA,GB,GE,ME,RS,YK".contains(country);
    }

    private static boolean isChineseLocale() {
        String localeString = Locale.getDefault().toString();
        return !TextUtils.isEmpty(localeString) && localeString.startsWith("zh_CN");
    }

}
