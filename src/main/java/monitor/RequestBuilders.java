/*
 * Makes a new OkHttp client builder, adding an error-reporting interceptor only when a listener is
 * given; callers add timeouts and their own interceptors after it.
 */
package monitor;

import com.dordeno.mobile.platform.monitor.model.MonitorType;

import java.util.HashMap;

import okhttp3.OkHttpClient;

public class RequestBuilders {
    /**
     * A client builder whose failed calls are reported to the listener as "Dev_Http_Error".
     */
    public static OkHttpClient.Builder create(AnalyticsListener listener, MonitorType type) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (listener != null) {
            builder.addInterceptor(chain -> {
                try {
                    return chain.proceed(chain.request());
                } catch (java.io.IOException e) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("url", chain.request().url().encodedPath());
                    map.put("type", type.name());
                    map.put("error", e.getClass().getSimpleName());
                    listener.onKVEvent("Dev_Http_Error", map);
                    throw e;
                }
            });
        }
        return builder;
    }
}
