/*
 * Builds the shared envelope of a request body: call name, HTTP method, timestamp, and app and
 * locale fields. Each optional field is added only when its source is present.
 */
package http;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import config.AppConfig;
import config.HttpConfig;

/**
 * The common part of every request body: which call it is and who sends it. The payload goes
 * under "content" (added by the subclasses).
 */
public class BaseRequest {

    public static JSONObject buildParams(String requestOptName, String httpMethod, RequestConfig requestConfig)
            throws IllegalArgumentException, JSONException {
        // A null or empty name throws before any JSON is built.
        if (TextUtils.isEmpty(requestOptName)) {
            throw new IllegalArgumentException("request name empty");
        }
        JSONObject params = new JSONObject();
        params.put("method", requestOptName);
        params.put("httpMethod", httpMethod);
        params.put("timestamp", System.currentTimeMillis());
        AppConfig app = HttpCore.getInstance().getInitConfig();
        // appKey and platform are added only once HttpCore holds its init config.
        if (app != null) {
            params.put("appKey", app.appKey);
            params.put("platform", app.platform);
        }
        HttpConfig httpConfig = HttpCore.getInstance().getConfig();
        // The per-request config is looked up by the request name.
        config.RequestConfig rc = httpConfig == null ? null : httpConfig.getRequestConfig(requestOptName);
        if (rc != null) {
            params.put("countryCode", rc.getCountryCode());
            params.put("language", rc.getLanguage());
            if (!TextUtils.isEmpty(rc.getDeviceId())) {
                params.put("user", rc.getDeviceId());
            }
        }
        // "key" comes only from the caller's own request config, and only when it is non-null.
        if (requestConfig != null && requestConfig.key != null) {
            params.put("key", requestConfig.key);
        }
        return params;
    }
}
