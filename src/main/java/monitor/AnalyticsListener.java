package monitor;

import java.util.HashMap;

/**
 * Receives the platform code's key-value events (cache hits, route results, device login...).
 */
public interface AnalyticsListener {
    void onKVEvent(String key, HashMap<String, String> map);
}
