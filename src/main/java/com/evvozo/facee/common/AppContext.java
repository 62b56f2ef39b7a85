/*
 * Shares a single static Application reference; all four getters return that same field unchanged.
 */
package com.evvozo.facee.common;

import android.app.Application;
import android.content.Context;

/**
 * The Application, set by BaseApp.attachBaseContext; null before that.
 */
public class AppContext {
    /**
     * Public and writable from anywhere; getters add no null check.
     */
    public static Application app;

    public static Application get() {
        return app;
    }

    public static Application getApp() {
        return app;
    }

    public static Context getContext() {
        return app;
    }

    public static Application getIns() {
        return app;
    }
}
