/*
 * Process-wide singleton that holds the state used by AppHttp: the application context, the
 * init-time AppConfig, the runtime HttpConfig, a SharedPrefStore, a RequestProxy and a lazily
 * built ServiceFactory. init runs its body only on the first call; it copies the debug flag,
 * checks the app key and wires the context into the store and logger before the proxy starts
 * observing the foreground.
 */
package http;

import android.content.Context;

import com.dordeno.mobile.platform.lifecycle.RequestProxy;

import cache.SharedPrefStore;
import config.AppConfig;
import config.HttpConfig;
import log.LogUtil;
import monitor.AnalyticsListener;

public class HttpCore {
    /**
     * Static and written by init from config.debug, so it reflects the most recent successful init
     * in the process.
     */
    public static boolean debug = false;

    private volatile static HttpCore instance;

    /**
     * Double-checked locking: instance is volatile, so a thread that skips the lock still sees a
     * fully built object.
     */
    static HttpCore getInstance() {
        if (instance == null) {
            synchronized (HttpCore.class) {
                if (instance == null) {
                    instance = new HttpCore();
                }
            }
        }
        return instance;
    }

    private SharedPrefStore store = new SharedPrefStore();
    private RequestProxy requestProxy = new RequestProxy();
    private volatile boolean initialized = false;
    private ServiceFactory serviceCache;

    SharedPrefStore getStore() {
        return store;
    }

    private HttpConfig config;

    HttpConfig getConfig() {
        return config;
    }

    private AppConfig initConfig;

    AppConfig getInitConfig() {
        return initConfig;
    }

    private Context context;

    Context getContext() {
        return context;
    }

    private AnalyticsListener envConfig;

    AnalyticsListener getEnvConfig() {
        return envConfig;
    }

    RequestProxy getRequestProxy() {
        return requestProxy;
    }

    <T> T createService(Class<T> clazz, String baseUrl, boolean checkSend) {
        // Lazy creation with no lock here; AppHttp.createService is synchronized, which serializes
        // callers that go through it.
        if (serviceCache == null) serviceCache = new ServiceFactory();
        return serviceCache.createService(clazz, baseUrl, checkSend);
    }

    void init(Context context, AppConfig config) {
        // Later calls return at once and ignore their arguments, even if they pass a different
        // context or config.
        if (initialized) {
            return;
        }
        initialized = true;
        this.context = context;
        debug = config.debug;
        this.initConfig = config;
        // The key must be exactly 8 characters long.
        if (initConfig.appKey.length() != 8) {
            throw new IllegalArgumentException("AppKey length wrong");
        }

        int version = initConfig.getAppKeyVersion();
        // The version must have six digits: 100000 and 999999 pass, while 99999 and 1000000 throw.
        if (version < 100000 || version > 999999) {
            throw new IllegalArgumentException("Illegal AppKey version(" + version + "),must >= 100000 && <= 999999 ");
        }

        this.envConfig = config.analyticsListener;
        // The store receives its context before LogUtil and the foreground observer are set up.
        store.setContext(context);
        LogUtil.init(context);
        requestProxy.registerForegroundObserver();
    }

    void setConfig(HttpConfig config) {
        this.config = config;
    }


}
