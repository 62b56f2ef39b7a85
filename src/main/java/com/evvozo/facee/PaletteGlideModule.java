/*
 * Glide setup for the app. At registration it replaces Glide's URL loader with one backed by an
 * OkHttp client built by AppHttp. That client carries the device duid as a string and a listener
 * that forwards each event to the user-behaviour router through reportKvEvent. At option time it
 * sets the default decode format and request timeout. Both hooks read the same timeoutSeconds
 * field.
 */
package com.evvozo.facee;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.evvozo.facee.router.DeviceRouterMgr;
import com.evvozo.facee.router.UserBehaviourRouterMgr;

import monitor.AnalyticsListener;

import http.AppHttp;

import okhttp3.OkHttpClient;

import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

@GlideModule
public class PaletteGlideModule extends AppGlideModule {

    /**
     * The same 600 value goes to the connect, read and write timeouts below.
     */
    private final int timeoutSeconds = 600;

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);
        // The lambda adapts AnalyticsListener to the static forwarder, so events raised by the
        // HTTP layer reach behaviour tracking.
        AnalyticsListener analyticsListener = (eventID, eventMap) -> reportKvEvent(eventID, eventMap);
        // duid is a long; concatenating it with "" turns it into the string createBuilder takes,
        // so 42 becomes "42".
        long duid = DeviceRouterMgr.getRouter().getDuid();
        OkHttpClient okHttpClient = AppHttp.createBuilder(analyticsListener, duid + "")
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS).build();
        // replace, not append, so every GlideUrl load goes through this client instead of Glide's
        // default fetcher.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //此处对Glide进行全局配置，默认Bitmap为ARGB_8888，降低内存对图片要求可改为RGB_565格式。
        RequestOptions options = new RequestOptions();
        // timeout takes milliseconds, so 600 seconds becomes 600000.
        options.format(DecodeFormat.PREFER_RGB_565).timeout(timeoutSeconds * 1000);
        builder.setDefaultRequestOptions(options);
    }

    private static void reportKvEvent(String key, HashMap map) {
        UserBehaviourRouterMgr.getRouter().onKVEvent(key, map);
    }

}
