// Stand-in for the TikTok Open SDK (com.bytedance.sdk.open.tiktok): not the real SDK, which no
// registry serves. Members the share code calls only.
package com.bytedance.sdk.open.tiktok;

/** The client key the app registers with. */
public class TikTokOpenConfig {
    public final String clientKey;

    public TikTokOpenConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
