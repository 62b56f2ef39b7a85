/*
 * Keeps the Application in a static field and forwards it to ApplicationHolder; getAppContext
 * returns null until initAppContext has run.
 */
package com.evvozo.facee.tools;

import android.app.Application;

import com.dordeno.mobile.component.utils.ApplicationHolder;

public class AppContextHolder {
    private static Application appContext;

    public static Application getAppContext() {
        return appContext;
    }

    public static void initAppContext(Application application) {
        appContext = application;
        ApplicationHolder.setApplication(application);
    }
}
