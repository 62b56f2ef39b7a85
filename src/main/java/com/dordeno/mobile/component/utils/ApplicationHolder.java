package com.dordeno.mobile.component.utils;

import android.app.Application;

/**
 * Holds the Application for the component modules; set by the app's AppContext / AppContextHolder.
 */
public class ApplicationHolder {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
