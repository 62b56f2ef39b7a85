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
import http.DordeNoHttp;
import httpconfig.AppConfig;
import httpconfig.RequestConfig;
import route.RouteCenter;
import settings.SettingModelProvider;

public class SdkInitHelper {
    public static void init(Context context) {
        AppConfig config = new AppConfig();
        config.platform = DeviceInfo.getInstance().getPlatform();
        config.appKey = DeviceRouterMgr.getRouter().getFullAppkeyStr();
        config.eventListener = SdkInitHelper::trackEvent;
        config.debug = false;
        DordeNoHttp.init(context, config);
        // The config is built per request from its URL, so country code, language and domain are
        // read when the request is made, not fixed at init.
        DordeNoHttp.setConfig(url -> createRequestConfig(context,url));
        AiFaceUrlCache.init();
        DeviceRouterMgr.getRouter().deviceInit(context);
    }

    private static void trackEvent(String key, HashMap map) {
        UserBehaviorLog.onAliEvent(key, map);
    }

    private static RequestConfig createRequestConfig(Context context,String url) {
        RequestConfig config = new RequestConfig();
        // 30000 ms, so 30 s per request.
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
        // Any failure reading the settings is swallowed. An empty or unreadable value falls back
        // to RouteCenter's country code.
        try {
            zoneCode = SettingModelProvider.getSettingModel(context).vivaCountryCode;
        } catch (Exception e) {
        }
        return TextUtils.isEmpty(zoneCode) ?  RouteCenter.getCountryCode() : zoneCode;
    }

    @NonNull
    private static Domain getBaseUrl(String url) {

        HashMap<String, String> urlMap = RouteConfig.getZoneUrls();
        // Only this exact path, with no leading slash, goes to the current zone's "ub" host; every
        // other URL uses "medi". A missing key builds the Domain from null.
        if (url.equals("api/rest/log/upload")) {
            return new Domain(urlMap.get("ub"));
        }
        return new Domain(urlMap.get("medi"));
    }
}
