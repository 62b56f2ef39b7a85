// Stand-in for the TikTok Open SDK (com.bytedance.sdk.open.tiktok): not the real SDK.
package com.bytedance.sdk.open.tiktok;

import android.content.Context;

import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;

/** Holds the config from init; create gives an api that hands shares to the TikTok app. */
public final class TikTokOpenApiFactory {
    private static TikTokOpenConfig config;

    private TikTokOpenApiFactory() {
    }

    public static boolean init(TikTokOpenConfig openConfig) {
        config = openConfig;
        return openConfig != null;
    }

    public static TikTokOpenApi create(Context context) {
        return new TikTokOpenApi(context, config);
    }
}
