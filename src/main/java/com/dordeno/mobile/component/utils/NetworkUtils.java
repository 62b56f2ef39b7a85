/*
 * Checks the active network through ConnectivityManager, using the Application from
 * ApplicationHolder; returns false when there is no app, service or active network.
 */
package com.dordeno.mobile.component.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    /**
     * @param strict when true, a connecting network does not count as available.
     */
    public static boolean isNetworkAvailable(boolean strict) {
        Context context = ApplicationHolder.getApplication();
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) return false;
        // Strict mode needs isConnected, a connection already made; otherwise isAvailable is
        // enough.
        return strict ? info.isConnected() : info.isAvailable();
    }
}
