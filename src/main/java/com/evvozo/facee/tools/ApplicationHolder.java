/*
 * Keeps a static reference to the Application that other helpers read, and hands the same object
 * to ApplicationUtils when it is set.
 */
package com.evvozo.facee.tools;

import android.app.Application;

import com.dordeno.mobile.component.utils.ApplicationUtils;

public class ApplicationHolder {

    private static Application application;

    public static void setApplication(Application application) {
        ApplicationHolder.application = application;
        ApplicationUtils.init(application);
    }

    public static Application getApplication() {
        // Returns null until setApplication has been called.
        return application;
    }
}
