/*
 * Sets up the HTTP client factory and device routing. init must run in this order:
 * ServiceFactory.init with the client config, installing the per-request HTTP config provider,
 * registering the user session observer, then the router's deviceInit. Analytics events from the
 * HTTP layer are forwarded to UserBehaviorLog through logEvent.
 */
package com.evvozo.facee.ini;

import android.content.Context;

import com.evvozo.facee.router.DeviceRouterMgr;
import com.evvozo.facee.tools.AppConfig;
import com.dordeno.mobile.platform.httpcore.BaseUrl;
import com.dordeno.mobile.platform.httpcore.ServiceFactory;
import com.dordeno.mobile.platform.httpcore.config.ClientConfig;
import com.dordeno.mobile.platform.httpcore.config.HttpConfig;
import com.dordeno.mobile.platform.httpcore.config.TimeoutConfig;
import com.dordeno.jallarix.common.UserBehaviorLog;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * SDK初始化
 */
public class SdkInitializer {

    public static void init(Context context) {
        ClientConfig clientConfig = new ClientConfig();
        // The platform code "35" is parsed to the integer 35; a non-numeric code would throw
        // NumberFormatException here.
        clientConfig.platformCode = Integer.valueOf(AppConfig.getInstance().getPlatformCode());
        clientConfig.appKey = DeviceRouterMgr.getRouter().getFullAppkeyStr();
        clientConfig.debug = false;
        clientConfig.eventListener = SdkInitializer::logEvent;
        ServiceFactory.init(context, clientConfig);

        ServiceFactory.setHttpConfigProvider(SdkInitializer::buildHttpConfig);

        UserSessionObserver.register();

        DeviceRouterMgr.getRouter().deviceInit(context);
    }

    /**
     * Passes the event name and map through unchanged.
     */
    private static void logEvent(String eventName, HashMap infoMap) {
        UserBehaviorLog.onAliEvent(eventName, infoMap);
    }

    // The requested url is ignored; every client uses the same base url
    private static HttpConfig buildHttpConfig(String url) {
        // Each call builds a fresh config, so device id, language and country are read from the
        // router and the default Locale at the time of that call.
        HttpConfig httpClientBuilder = new HttpConfig();
        // Connect, read and write timeouts are each 30 seconds.
        TimeoutConfig okClientConfig = new TimeoutConfig(new TimeoutConfig.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS));
        httpClientBuilder.setTimeoutConfig(okClientConfig);
        httpClientBuilder.setDeviceId(DeviceRouterMgr.getRouter().getDeviceId());
        httpClientBuilder.setLanguage(Locale.getDefault().getLanguage());
        httpClientBuilder.setCountry(Locale.getDefault().getCountry());
        httpClientBuilder.setBaseUrl(new BaseUrl("https://gateway.example"));

        return httpClientBuilder;
    }
}
