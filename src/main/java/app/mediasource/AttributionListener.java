/*
 * Callback interface the host app implements. It receives attribution results, the ready
 * configuration, and analytics events with their string parameters.
 */
package app.mediasource;

import com.dordeno.mobile.platform.mediasource.model.AttributionResult;

import app.config.ConfigResult;

import java.util.HashMap;

/**
 * 初始化为异步操作，可以通过此回调获取 Attribution
 */
public interface AttributionListener {
    void onAttributionResult(AttributionResult result);

    void onConfigReady(ConfigResult result);

    void onEvent(String eventId, HashMap<String, String> params);
}
