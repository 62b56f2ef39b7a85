/*
 * Reports whether the device currently has a usable active network, returning false when there is
 * no connectivity service or no active network.
 */
package com.evvozo.facee.retrofit.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evvozo.facee.tools.ApplicationHolder;

public class NetworkChecker {
    public static boolean isNetworkAvailable() {
        // Needs ApplicationHolder.setApplication to have run first; until then getApplication
        // returns null.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) ApplicationHolder.getApplication()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }
}
