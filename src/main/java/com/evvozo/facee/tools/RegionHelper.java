/*
 * Works out the user's country and a coarse region code from the SIM country, falling back to the
 * default Locale. getRegionType does the lookup and also writes the static country and rawCountry
 * fields as a side effect. For that reason getCountry2 and getRawCountry call it before returning
 * a field. getLocaleTag separately normalises the default Locale into a language_country tag.
 */
package com.evvozo.facee.tools;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Region help类
 */

public class RegionHelper {

    /**
     * Defaults hold only until the first getRegionType call overwrites them.
     */
    private static String country = "US";

    /**
     * After a lookup this is the SIM country, which may be "", without the locale fallback.
     */
    private static String rawCountry = "*";

    public static String getCountry2() {
        getRegionType(ApplicationHolder.getApplication());
        return country;
    }

    public static String getRawCountry() {
        getRegionType(ApplicationHolder.getApplication());
        return rawCountry;
    }

    public static String getLocaleTag() {
        // Example: "zh_CN_#Hans" is cut at "#" to "zh_CN_", splits into "zh" and "CN", and becomes
        // "zh_CN". A bare "en" has no underscore and returns "en_US".
        String localeTag = Locale.getDefault().toString();
        if (localeTag.contains("#")) {
            localeTag = localeTag.substring(0, localeTag.indexOf("#"));
        }
        String[] parts = localeTag.split("_");
        if (parts.length >= 2) {
            localeTag = parts[0] + "_" + parts[1];
        }
        if (!localeTag.matches(".+_.+")) {
            return "en_US";
        }
        return localeTag;
    }

    /**
     * Needs a non-null context, as getApplicationContext is called on it directly.
     */
    public static int getRegionType(Context context) {
        int type = CODE_TYPE_ROW;
        String countryStr = readSimCountry(context.getApplicationContext());
        rawCountry = countryStr;
        country = countryStr;
        if (TextUtils.isEmpty(countryStr)) {
            countryStr = Locale.getDefault().getCountry().toUpperCase();
            country = countryStr;
        }
        // A Chinese locale forces CODE_TYPE_CN even when the SIM country is different.
        if (ISO_CODE_CN.equals(countryStr) || isChineseLocale()) {
            type = CODE_TYPE_CN;
        } else {
            // Membership is a substring test on the comma-joined lists. Example: SIM "de" becomes
            // "DE", is not CN or in STR_ASIA, matches STR_EUROPE and gives 7. A code found in no
            // list keeps CODE_TYPE_ROW.
            if (STR_ASIA.contains(countryStr)) {
                type = CODE_TYPE_ROW;
            } else if (STR_MID_EAST_AREA.contains(countryStr) || isEuropeanCountry(countryStr) || isOtherEuropeanCountry(countryStr)) {
                type = CODE_TYPE_EUROPE;
            } else if (STR_AMERICAN_AREA.contains(countryStr) || STR_NORTH_AMERICAN.contains(countryStr)) {
                type = CODE_TYPE_AMERICAL;
            }
        }
        return type;
    }

    public static final int CODE_TYPE_CN = 4;
    public static final int CODE_TYPE_ROW = 5;
    public static final int CODE_TYPE_AMERICAL = 6;
    public static final int CODE_TYPE_EUROPE = 7;
    public static final String ISO_CODE_CN = "CN";
    public static final String STR_AMERICAN_AREA = "BR,US";
    public static final String STR_ASIA = "MY,SG,PH,JP,TW,HK,IN";
    public static final String STR_MID_EAST_AREA = "SA,MA,DZ,EG,KW,JO,TN,OM,LB,QA,PS,LY,YE,AE,BH,IQ,IQ";
    public static final String STR_EUROPE = "IE,EE,AT,BG,BE,PL,DK,DE,FR,FI,NL,CZ,HR,LV,LT,LU,RO,MT,PT,SE,CY,SK,SI,ES,GR,HU,IT";
    public static final String STR_NORTH_AMERICAN = "MX,CO,AR,CA";
    public static final String STR_OTHER_EUROPE = "AL,AZ,BY,IS,BA,RU,MK,MD,NO,CH,UA,GB,GE,ME,RS,YK";

    private static boolean isEuropeanCountry(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return false;
        }
        return STR_EUROPE.contains(countryCode);
    }

    private static boolean isOtherEuropeanCountry(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return false;
        }
        return STR_OTHER_EUROPE.contains(countryCode);
    }

    /*
     * 通过SIM卡获取国家码
     *
     */
    private static String readSimCountry(Context context) {
        // Returns "" when there is no context, no telephony service or no SIM country; otherwise
        // the ISO code in upper case.
        String country = "";
        TelephonyManager telManager;
        if (context != null) {
            telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telManager != null && telManager.getSimCountryIso() != null) {
                country = telManager.getSimCountryIso().toUpperCase();
            }
        }

        return country;
    }

    private static boolean isChineseLocale() {
        String localeLanguage = Locale.getDefault().toString();
        // Matches only locale strings that start with "zh_CN".
        return !TextUtils.isEmpty(localeLanguage) && localeLanguage.startsWith("zh_CN");
    }
}
