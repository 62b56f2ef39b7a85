/*
 * Keeps the country code and its zone in static volatile fields. init stores the config and
 * resolves both. When a callback is given, it reports a Dev_Route_Result event and then LOCAL.
 * getZone and getCountryCode fill their caches on first use if init has not run.
 */
package route;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dordeno.mobile.component.utils.ApplicationHolder;
import com.dordeno.mobile.platform.route.country.Zone;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Picks the device's zone from its country (SIM first, then locale) and hands out that zone's
 * hosts from the table the app configured.
 */
public class RouteCenter {
    public static final String TAG = "RouteCenter";

    /**
     * These are uppercase country codes. zoneOf checks CN first, then this list, then the Middle
     * East list.
     */
    private static final List<String> EAST_ASIA = Arrays.asList("JP", "KR", "TW", "HK", "MO", "SG",
            "MY", "TH", "VN", "ID", "PH", "MM", "KH", "LA", "BN", "MN", "IN", "PK", "BD", "LK", "NP");
    private static final List<String> MIDDLE_EAST = Arrays.asList("SA", "AE", "QA", "KW", "BH", "OM",
            "YE", "IQ", "IR", "JO", "LB", "SY", "IL", "PS", "TR", "EG", "LY", "TN", "DZ", "MA", "SD");

    private static volatile RouteInitConfig config;
    private static volatile String countryCode;
    private static volatile Zone zone;

    public static void init(RouteInitConfig initConfig, RouteCallback callback) {
        config = initConfig;
        // Each init reads the country again, replacing any value getCountryCode cached earlier.
        countryCode = readCountryCode();
        zone = zoneOf(countryCode);
        if (callback != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("country", countryCode);
            params.put("zone", zone.value);
            callback.onEvent("Dev_Route_Result", params);
            callback.onResult(RouteCallback.ResultType.LOCAL);
        }
    }

    public static Zone getZone() {
        if (zone == null) {
            // There is no lock here, so concurrent first calls may each compute the value, and the
            // last write wins.
            zone = zoneOf(getCountryCode());
        }
        return zone;
    }

    public static String getCountryCode() {
        if (countryCode == null) {
            countryCode = readCountryCode();
        }
        return countryCode;
    }

    /**
     * The zone's hosts; a zone with no row in the table gets the first row there is, and no table
     * gives an empty map.
     */
    public static HashMap<String, String> getDomainMap(Zone zone) {
        // The config is read once into a local, so a concurrent init cannot swap it between the
        // checks below.
        RouteInitConfig c = config;
        if (c == null || c.zoneDomains == null || c.zoneDomains.isEmpty()) {
            return new HashMap<>();
        }
        HashMap<String, String> map = c.zoneDomains.get(zone);
        if (map == null) {
            // Fallback order: the requested zone, then the American row, then the first value the
            // HashMap iterator yields, which has no fixed order.
            map = c.zoneDomains.get(Zone.ZONE_AMERICAN);
        }
        if (map == null) {
            map = c.zoneDomains.values().iterator().next();
        }
        return map;
    }

    static Zone zoneOf(String country) {
        // A null country becomes "", which matches no list and falls to American. For example,
        // "jp" uppercases to "JP" and gives ZONE_EAST_ASIA.
        String c = country == null ? "" : country.toUpperCase(Locale.US);
        if (c.equals("CN")) return Zone.ZONE_BIG_CHINA;
        if (EAST_ASIA.contains(c)) return Zone.ZONE_EAST_ASIA;
        if (MIDDLE_EAST.contains(c)) return Zone.ZONE_MIDDLE_EAST;
        return Zone.ZONE_AMERICAN;
    }

    private static String readCountryCode() {
        Context context = ApplicationHolder.getApplication();
        if (context != null) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // The SIM country comes first. A missing service, an empty ISO or a
                // RuntimeException falls through to the locale.
                if (tm != null && !TextUtils.isEmpty(tm.getSimCountryIso())) {
                    return tm.getSimCountryIso().toUpperCase(Locale.US);
                }
            } catch (RuntimeException ignored) {
            }
        }
        String country = Locale.getDefault().getCountry();
        // A locale without a country gives "US".
        return TextUtils.isEmpty(country) ? "US" : country.toUpperCase(Locale.US);
    }
}
