package com.dordeno.mobile.component.utils;

import android.app.Application;

public class ApplicationHolder {
    private static Application application;

    public static Application getApplication() {
        return application;
    }

    public static void init(Application app) {
        application = app;
    }

    public static void setApplication(Application app) {
        application = app;
    }
}
