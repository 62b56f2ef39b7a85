/*
 * Holds the Application in a static field set by init, which also hands it to ApplicationHolder;
 * getApplication returns null before init runs.
 */
package com.evvozo.facee.tools;

import android.app.Application;

import com.dordeno.mobile.component.utils.ApplicationHolder;

public class AppContext {
    public static Application application;

    public static Application getApplication() {
        return application;
    }

    public static void init(Application app) {
        application = app;
        ApplicationHolder.init(app);
    }
}
