package config;

import monitor.AnalyticsListener;

/**
 * What the app hands to the HTTP core once at start.
 */
public class AppConfig {
    public String platform;
    /**
     * Eight characters: the six-digit key version followed by the two-digit channel.
     */
    public String appKey;
    public boolean debug;
    public AnalyticsListener analyticsListener;

    public int getAppKeyVersion() {
        try {
            return Integer.parseInt(appKey.substring(0, 6));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public int getVersion() {
        return getAppKeyVersion();
    }
}
