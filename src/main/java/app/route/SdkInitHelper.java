/*
 * Sets up the app's HTTP layer. init builds the global config with platform, app key and an
 * analytics hook, then registers a factory that AppHttp calls with a request path to get
 * per-request settings, and then starts device setup. Each request config reads its host from
 * RouteConfig.getZoneUrls at call time, so later route changes reach later requests.
 */
package app.route;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evvozo.facee.router.DeviceRouterMgr;
import com.evvozo.facee.tools.DeviceInfo;
import com.dordeno.jallarix.common.UserBehaviorLog;

import java.util.HashMap;
import java.util.Locale;

import http.Domain;
import http.AppHttp;
import config.AppConfig;
import config.RequestConfig;
import route.RouteCenter;
import settings.SettingModelProvider;

public class SdkInitHelper {
    public static void init(Context context) {
        AppConfig config = new AppConfig();
        config.platform = DeviceInfo.getInstance().getPlatform();
        config.appKey = DeviceRouterMgr.getRouter().getFullAppkeyStr();
        config.analyticsListener = SdkInitHelper::trackEvent;
        config.debug = false;
        AppHttp.init(context, config);
        AppHttp.setConfig(url -> createRequestConfig(context,url));
        DeviceRouterMgr.getRouter().deviceInit(context);
    }

    private static void trackEvent(String key, HashMap<String, String> map) {
        UserBehaviorLog.onAliEvent(key, map);
    }

    private static RequestConfig createRequestConfig(Context context,String url) {
        RequestConfig config = new RequestConfig();
        config.setTimeout(30000L);
        config.setDeviceId(DeviceRouterMgr.getRouter().getDeviceId());
        config.setLanguage(Locale.getDefault().getLanguage());
        config.setCountryCode(getCountryCode(context));
        Domain baseDomain = getBaseUrl(url);
        config.setDomain(baseDomain);
        return config;
    }

    private static String getCountryCode(Context context) {
        String zoneCode = "";
        try {
            zoneCode = SettingModelProvider.getSettingModel(context).vivaCountryCode;
        } catch (Exception e) {
        }
        // Any failure while reading settings leaves the code empty; TextUtils.isEmpty also covers
        // null, and either case falls back to RouteCenter's country code.
        return TextUtils.isEmpty(zoneCode) ?  RouteCenter.getCountryCode() : zoneCode;
    }

    @NonNull
    private static Domain getBaseUrl(String url) {

        HashMap<String, String> urlMap = RouteConfig.getZoneUrls();
        // Only this exact path goes to the ub host; any other path, even one with a leading slash,
        // uses medi.
        if (url.equals("api/rest/log/upload")) {
            return new Domain(urlMap.get("ub"));
        }
        return new Domain(urlMap.get("medi"));
    }
}
