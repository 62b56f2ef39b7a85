/*
 * Lazily opens one shared preference store named "dev_i_sp" for the application; synchronization
 * keeps concurrent first calls from creating two instances.
 */
package com.evvozo.facee.device.a;

import com.evvozo.facee.tools.ApplicationHolder;
import com.vivavideo.mobile.component.sharedpref.IVivaSharedPref;
import com.vivavideo.mobile.component.sharedpref.VivaSharedPref;

public class VivaSharedPrefHolder {
    private static IVivaSharedPref prefs;

    public static synchronized IVivaSharedPref getPrefs() {
        if (null == prefs) {
            prefs = VivaSharedPref.newInstance(ApplicationHolder.getApplication(), "dev_i_sp");
        }

        return prefs;
    }
}
