package com.evvozo.facee;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.evvozo.facee.router.DeviceRouterMgr;
import com.evvozo.facee.router.UserBehaviourRouterMgr;

import analytics.AnalyticsListener;

import e4.a_2;

import http.HttpClientFactory;

import okhttp3.OkHttpClient;

import r3.b_2;

import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class PaletteGlideModule extends a_2 {

    /**
     * The same 600 value goes to f, p and r below.
     */
    private final int timeoutSeconds = 600;

    @Override
    public void a(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Call super first so its setup runs before this module adds its own.
        super.a(context, glide, registry);
        // Events from the HTTP client are forwarded unchanged to reportKvEvent.
        AnalyticsListener analyticsListener = (eventID, eventMap) -> reportKvEvent(eventID, eventMap);
        long duid = DeviceRouterMgr.getRouter().getDuid();
        // The long duid becomes its decimal string, e.g. 12345 becomes "12345".
        OkHttpClient okHttpClient = HttpClientFactory.createBuilder(analyticsListener, duid + "")
                .f(timeoutSeconds, TimeUnit.SECONDS)
                .p(timeoutSeconds, TimeUnit.SECONDS)
                .r(timeoutSeconds, TimeUnit.SECONDS).c();
        // The client built above is handed to OkHttpUrlLoader.Factory for the
        // GlideUrl-to-InputStream pair.
        registry.u(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
    }

    @Override
    public void b(Context context, GlideBuilder builder) {
        //此处对Glide进行全局配置，默认Bitmap为ARGB_8888，降低内存对图片要求可改为RGB_565格式。
        RequestOptions options = new RequestOptions();
        b_2 format = b_2.PREFER_RGB_565;
        // 600 * 1000 is 600,000, a thousand times timeoutSeconds.
        options.k(format).f0(600 * 1000);
        builder.c(options);
    }

    /**
     * The raw HashMap is passed through as received, with no copy or filtering.
     */
    private static void reportKvEvent(String key, HashMap map) {
        UserBehaviourRouterMgr.getRouter().onKVEvent(key, map);
    }

}
