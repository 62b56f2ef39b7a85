/*
 * Picks a country code from the SIM, falling back to the default locale, and sorts it into a
 * RegionHelper region type using comma-separated country lists. getRegionType also stores the SIM
 * and country codes in static fields, so getCountryCode and getSimCountry refresh them first; both
 * read AppContext's application, which must already be set. getLocale separately trims the default
 * locale to language_country.
 */
package com.evvozo.facee.tools;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class RegionUtils {
    private static final String EEC_COUNTRY = "AL,AZ,BY,IS,BA,RU,MK,MD,NO,CH,UA,GB,GE,ME,RS,YK";
    private static final String EUROPEAN_COUNTRY = "IE,EE,AT,BG,BE,PL,DK,DE,FR,FI,NL,CZ,HR,LV,LT,LU,RO,MT,PT,SE,CY,SK,SI,ES,GR,HU,IT";
    private static final String EU_COUNTRY = "SA,MA,DZ,EG,KW,JO,TN,OM,LB,QA,PS,LY,YE,AE,BH,IQ,IQ";
    private static final String MEAN_COUNTRY = "MX,CO,AR,CA";
    private static final String SEA_COUNTRY = "MY,SG,PH,JP,TW,HK,IN";
    private static final String US_COUNTRY = "BR,US";
    private static String countryCode = "US";
    private static String simCountry = "*";

    public static String getCountryCode() {
        getRegionType(AppContext.getApplication());
        return countryCode;
    }

    private static String readSimCountry(Context context) {
        if (context != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Uppercased to match the country lists; a missing context, manager or ISO value
            // yields an empty string.
            return (telephonyManager == null || telephonyManager.getSimCountryIso() == null) ? "" : telephonyManager.getSimCountryIso().toUpperCase();
        }
        return "";
    }

    public static String getLocale() {
        String languageAndCountry;
        String locale = Locale.getDefault().toString();
        if (locale.contains("#")) {
            locale = locale.substring(0, locale.indexOf("#"));
        }
        // For zh_CN_#Hans the cut leaves zh_CN_, and split drops the trailing empty part, giving
        // zh_CN; a bare en fails the pattern below and becomes en_US.
        String[] split = locale.split("_");
        if (split.length >= 2) {
            languageAndCountry = split[0] + "_" + split[1];
        } else {
            languageAndCountry = locale;
        }
        if (!languageAndCountry.matches(".+_.+")) {
            return "en_US";
        }
        return languageAndCountry;
    }

    public static String getSimCountry() {
        getRegionType(AppContext.getApplication());
        return simCountry;
    }

    public static int getRegionType(Context context) {
        simCountry = readSimCountry(context.getApplicationContext());
        int regionType = RegionHelper.CODE_TYPE_ROW;
        countryCode = simCountry;
        // Fall back to the locale's country when no SIM country is available
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = Locale.getDefault().getCountry().toUpperCase();
        }
        // Checks run in order, so CN or a zh_CN locale wins before any list: DE lands in Europe,
        // BR in America, and KR, in no list, stays ROW. Plain contains works for two-letter codes,
        // since any two letters found without a comma lie inside one entry, but an empty code
        // matches SEA_COUNTRY and gives ROW.
        if ("CN".equals(countryCode) || isChineseLocale()) {
            regionType = RegionHelper.CODE_TYPE_CN;
        } else if (SEA_COUNTRY.contains(countryCode)) {
            regionType = RegionHelper.CODE_TYPE_ROW;
        } else if (EU_COUNTRY.contains(countryCode) || isEuropeanCountry(countryCode) || isEasternEurope(countryCode)) {
            regionType = RegionHelper.CODE_TYPE_EUROPE;
        } else if (US_COUNTRY.contains(countryCode) || MEAN_COUNTRY.contains(countryCode)) {
            regionType = RegionHelper.CODE_TYPE_AMERICAL;
        }
        return regionType;
    }

    private static boolean isEuropeanCountry(String country) {
        if (TextUtils.isEmpty(country)) {
            return false;
        }
        return EUROPEAN_COUNTRY.contains(country);
    }

    private static boolean isEasternEurope(String country) {
        if (TextUtils.isEmpty(country)) {
            return false;
        }
        // Wrapping both sides in commas matches whole entries only.
        return ("," + EEC_COUNTRY + ",").contains("," + country + ",");
    }

    private static boolean isChineseLocale() {
        String locale = Locale.getDefault().toString();
        return !TextUtils.isEmpty(locale) && locale.startsWith("zh_CN");
    }
}
