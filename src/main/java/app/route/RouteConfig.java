package app.route;

import android.util.Log;

import com.evvozo.facee.router.UserBehaviourRouterMgr;
import com.evvozo.facee.tools.DeviceInfo;
import com.dordeno.mobile.platform.route.country.Zone;

import domain.DomainManager;
import route.RouteCallback;
import route.RouteCenter;
import route.RouteInitConfig;

import java.util.HashMap;

public class RouteConfig {
    /**
     * Per-zone host table, filled once in the static block and handed to RouteCenter in init.
     */
    private static final HashMap<Zone, HashMap<String, String>> zoneUrls = new HashMap<>();

    /**
     * The one setting that points the app at a server on this machine: a Java system property
     * holding its base URL (set by the backend stand-in, stubs/backend). When set, it replaces
     * every placeholder host; read on each call, so it takes effect whenever it is set.
     */
    public static final String SERVER_URL = "facee.server.url";

    /**
     * Reads the map RouteCenter returns for its selected zone, not this class's table, so the
     * result follows whichever zone RouteCenter has chosen; the SERVER_URL setting wins over both.
     */
    public static HashMap<String, String> getZoneUrls() {
        String server = System.getProperty(SERVER_URL);
        if (server != null) {
            HashMap<String, String> urls = new HashMap<>();
            urls.put("medi", server);
            urls.put("ub", server);
            return urls;
        }
        return RouteCenter.getDomainMap(RouteCenter.getZone());
    }

    static {
        // Each zone gets the keys "medi" and "ub", which SdkInitHelper looks up. Zones not listed
        // here have no entry in the table.
        HashMap<String, String> zoneBigChinaMap = new HashMap<>();
        zoneBigChinaMap.put("medi", "https://service.example");
        zoneBigChinaMap.put("ub", "https://collector-one.example");
        zoneUrls.put(Zone.ZONE_BIG_CHINA, zoneBigChinaMap);

        HashMap<String, String> zoneEastAsiaMap = new HashMap<>();
        zoneEastAsiaMap.put("medi", "https://service.example");
        zoneEastAsiaMap.put("ub", "https://collector-two.example");
        zoneUrls.put(Zone.ZONE_EAST_ASIA, zoneEastAsiaMap);

        HashMap<String, String> zoneAmericanMap = new HashMap<>();
        zoneAmericanMap.put("medi", "https://service.example");
        zoneAmericanMap.put("ub", "https://collector-two.example");
        zoneUrls.put(Zone.ZONE_AMERICAN, zoneAmericanMap);

        HashMap<String, String> zoneMiddleMap = new HashMap<>();
        zoneMiddleMap.put("medi", "https://service.example");
        zoneMiddleMap.put("ub", "https://collector-two.example");
        zoneUrls.put(Zone.ZONE_MIDDLE_EAST, zoneMiddleMap);
    }

    public static void init() {
        long startTime = System.currentTimeMillis();

        RouteInitConfig config = new RouteInitConfig();
        // The same map object is assigned, so later changes to zoneUrls are visible through
        // config.zoneDomains.
        config.zoneDomains = zoneUrls;

        config.endpointUrl = "https://service.example/";
        config.gatewayUrl = "https://service.example/";
        config.baseUrl = "https://service.example/";
        config.apiUrl = "https://service.example/";
        config.hostUrl = "https://service.example/";
        config.serverUrl = "https://service.example/";
        String server = System.getProperty(SERVER_URL);
        if (server != null) config.endpointUrl = config.gatewayUrl = config.baseUrl = config.apiUrl = config.hostUrl = config.serverUrl = server + "/";

        config.enabled = true;

        Log.d("RouteConfigProxy", "DordeNoRouteCenter.init");
        RouteCenter.init(config, new RouteCallback() {
            @Override
            public void onEvent(String eventId, HashMap<String, String> params) {
                UserBehaviourRouterMgr.getRouter().onKVEvent(eventId, params);
            }

            @Override
            public void onResult(RouteCallback.ResultType type) {
                Log.d(RouteCenter.TAG, "RouteConfigProxy onResult type=" + type + ",AppStateModel.ZoneCode=" + DeviceInfo.getInstance().getRegionCode() + ",zone = " +  RouteCenter.getZone()+ ",zone = " +  RouteCenter.getCountryCode());
                // Once routing reports a result, the current zone's hosts are pushed to
                // DomainManager so later lookups use them.
                DomainManager.getInstance().updateDomains(getZoneUrls());
            }
        });
        // Measures only the time spent inside this method, not the time until onResult is called.
        Log.d(RouteCenter.TAG, "RouteConfigProxy RouteConfigProxy cost = " + (System.currentTimeMillis() - startTime) + "ms");
    }
}
