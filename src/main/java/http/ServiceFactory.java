/*
 * Builds Retrofit services for request paths, taking each path's domain, timeout, device id,
 * language and country code from the HttpConfig held by HttpCore. One Retrofit is kept per
 * combination of those values and the send-check flag. Its OkHttp client comes from
 * RequestBuilders with the timeouts set, then gets an interceptor that adds the request headers
 * and can refuse to send while the device is offline.
 */
package http;

import android.text.TextUtils;

import com.dordeno.mobile.platform.monitor.model.MonitorType;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import config.AppConfig;
import config.HttpConfig;
import config.RequestConfig;
import monitor.RequestBuilders;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services: the base URL, timeout and request headers of each come from the
 * HttpConfig the app set, asked with the request path.
 */
class ServiceFactory {
    /**
     * Cached Retrofits by the key built in createService, guarded by synchronizing on this map;
     * nothing in this class removes entries.
     */
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    <T> T createService(Class<T> clazz, String url, boolean checkSend) {
        HttpConfig httpConfig = HttpCore.getInstance().getConfig();
        // Precondition: the app must have handed HttpCore its HttpConfig before any service is
        // created; until then every call throws.
        if (httpConfig == null) {
            throw new IllegalStateException("HttpConfig not set");
        }
        RequestConfig config = httpConfig.getRequestConfig(url);
        if (config == null || config.getDomain() == null) {
            throw new IllegalStateException("no domain for " + url);
        }
        String baseUrl = config.getDomain().getDomain();
        // Retrofit needs a base URL ending in a slash, so a domain given without one gets it
        // appended here.
        if (!baseUrl.endsWith("/")) baseUrl = baseUrl + "/";
        // A zero or negative timeout falls back to 30000 ms, which is used for connect, read and
        // write alike.
        long timeout = config.getTimeout() > 0 ? config.getTimeout() : 30000L;
        // The header values are part of the key because the interceptor keeps the config it was
        // built with. Two paths on the same domain but with languages "en" and "fr" therefore get
        // separate clients.
        String key = baseUrl + "|" + timeout + "|" + config.getDeviceId() + "|" + config.getLanguage()
                + "|" + config.getCountryCode() + "|" + checkSend;
        Retrofit retrofit;
        // Without the lock, two first callers could each build a Retrofit for one key.
        synchronized (retrofits) {
            retrofit = retrofits.get(key);
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(buildClient(config, timeout, checkSend))
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                retrofits.put(key, retrofit);
            }
        }
        return retrofit.create(clazz);
    }

    private OkHttpClient buildClient(final RequestConfig config, long timeout, final boolean checkSend) {
        // RequestBuilders adds its error-reporting interceptor first, so it wraps the one added
        // below. A ConnectException thrown there is reported as Dev_Http_Error with error
        // "ConnectException" before it reaches the caller.
        OkHttpClient.Builder builder = RequestBuilders.create(HttpCore.getInstance().getEnvConfig(), MonitorType.Api)
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS);
        builder.addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            // The app key is read from HttpCore on every request, unlike the other headers, which
            // come from the config captured when the client was built.
            AppConfig app = HttpCore.getInstance().getInitConfig();
            if (app != null && app.appKey != null) request.header("X-App-Key", app.appKey);
            if (!TextUtils.isEmpty(config.getDeviceId())) request.header("X-Device-Id", config.getDeviceId());
            if (!TextUtils.isEmpty(config.getLanguage())) request.header("X-Language", config.getLanguage());
            if (!TextUtils.isEmpty(config.getCountryCode())) request.header("X-Country-Code", config.getCountryCode());
            // Send checking: nothing leaves while the app has no network.
            if (checkSend && HttpCore.getInstance().getContext() != null
                    && !com.dordeno.mobile.component.utils.NetworkUtils.isNetworkAvailable(false)) {
                // ConnectException is an IOException, so the call fails like any network error.
                // The check is skipped while HttpCore has no context.
                throw new java.net.ConnectException("no network");
            }
            return chain.proceed(request.build());
        });
        return builder.build();
    }
}
