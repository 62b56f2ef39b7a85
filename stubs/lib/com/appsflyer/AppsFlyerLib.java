// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk): not the real SDK. The served SDK
// cannot run on this host: its request code is Dalvik bytecode that it loads at run time
// (InMemoryDexClassLoader), which a JVM cannot define, and the failure ends the app. Only the
// members this app calls. No attribution server is reached: the device keeps an AppsFlyer id of its
// own, and a started SDK tells its conversion listeners that no conversion data could be had.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private final List<AppsFlyerConversionListener> listeners = new CopyOnWriteArrayList<>();
    private String devKey;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        registerConversionListener(context, listener);
        return this;
    }

    public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
        if (listener != null) listeners.add(listener);
    }

    /** The launch that would ask the attribution server for this install's conversion data. */
    public void start(Context context) {
        String error = devKey == null ? "not initialised" : "attribution server not reachable";
        new Handler(Looper.getMainLooper()).post(() -> {
            for (AppsFlyerConversionListener listener : listeners) listener.onConversionDataFail(error);
        });
    }

    /** This install's id, made on first use and kept. */
    public synchronized String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer-stand-in", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(UUID.randomUUID().getLeastSignificantBits());
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
