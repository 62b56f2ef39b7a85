/*
 * Static facade over the HttpCore singleton: each call forwards to HttpCore.getInstance(), so
 * every caller shares one context, config, store and request proxy. Call init once at startup;
 * until then getContext and getInitConfig return null, and getConfig stays null until setConfig is
 * called.
 */
package http;

import android.content.Context;

import com.dordeno.mobile.platform.lifecycle.RequestProxy;
import com.dordeno.mobile.platform.monitor.model.MonitorType;

import cache.SharedPrefStore;
import config.AppConfig;
import config.HttpConfig;
import log.Logger2;
import monitor.AnalyticsListener;
import monitor.RequestBuilders;
import okhttp3.OkHttpClient;

public class AppHttp {
    public static HttpConfig getConfig() {
        return HttpCore.getInstance().getConfig();
    }

    public static AppConfig getInitConfig() {
        return HttpCore.getInstance().getInitConfig();
    }

    public static Context getContext() {
        return HttpCore.getInstance().getContext();
    }


    /**
     * The baseUrl argument is not passed on, and the builder is always created with
     * MonitorType.Unknown.
     */
    @Deprecated
    public static OkHttpClient.Builder createBuilder(AnalyticsListener envHolder, String baseUrl) {
        return RequestBuilders.create(envHolder, MonitorType.Unknown);
    }

    public static SharedPrefStore getStore() {
        return HttpCore.getInstance().getStore();
    }

    public static RequestProxy getRequestProxy() {
        return HttpCore.getInstance().getRequestProxy();
    }

    /**
     * 创建
     */

    public synchronized static <T> T createService(Class<T> clazz, String baseUrl) {
        // Synchronized on AppHttp, so concurrent callers are serialized while HttpCore lazily
        // creates its service factory, which has no lock of its own; checkSend is always true
        // here.
        return HttpCore.getInstance().createService(clazz, baseUrl, true);
    }

    /**
     * init application
     */
    public static void init(Context context, AppConfig config) {
        // Times the whole core init, including the app key checks, and logs the cost in
        // milliseconds.
        long timer = System.currentTimeMillis();
        HttpCore.getInstance().init(context, config);
        Logger2.log("AppHttpCore", "init cost=" + (System.currentTimeMillis() - timer) + "ms");
    }

    /**
     * set personal config
     */
    public static void setConfig(HttpConfig config) {
        HttpCore.getInstance().setConfig(config);
    }


}
