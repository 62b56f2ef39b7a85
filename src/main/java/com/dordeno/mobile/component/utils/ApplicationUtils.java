/*
 * Stores the Application in ApplicationHolder for later lookups.
 */
package com.dordeno.mobile.component.utils;

import android.app.Application;

public class ApplicationUtils {
    public static void init(Application application) {
        ApplicationHolder.init(application);
    }
}
