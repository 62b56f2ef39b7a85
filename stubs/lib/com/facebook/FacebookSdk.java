/*
 * Stand-in for the Facebook Android SDK (com.facebook.FacebookSdk): not the real SDK. Only the
 * members this app calls. It keeps the application context and calls back when ready, as the SDK
 * does after its initialisation.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile Context applicationContext;
    private static volatile boolean initialized;

    public interface InitializeCallback {
        void onInitialized();
    }

    public static synchronized void sdkInitialize(Context context, InitializeCallback callback) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        initialized = true;
        if (callback != null) callback.onInitialized();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
