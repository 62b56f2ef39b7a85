/*
 * Reports whether the device has an available active network, reading the ConnectivityManager from
 * the application held by ApplicationHolder. A missing service or no active network gives false.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dordeno.mobile.component.utils.ApplicationHolder;

class NetworkUtils {

    static boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) ApplicationHolder.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

}
