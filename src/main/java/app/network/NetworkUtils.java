/*
 * Reports connectivity through ConnectivityManager. getNetworkType labels the app-wide context's
 * network as Wifi, Mobile or Other, checking Wi-Fi first, and isNetworkAvailable tells whether an
 * active network exists. When the context or the service is missing, each check returns false or a
 * fixed label instead of throwing.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evvozo.facee.common.AppContext;

public class NetworkUtils {
    public static String getNetworkType() {
        Context context = AppContext.getContext();
        if (context == null) {
            return "NetWork-context-null";
        } else {
            // Wi-Fi wins when both are up; a missing context gets its own label rather than Other.
            return isWifiConnected(context) ? "NetWork-Wifi" : isMobileConnected(context) ? "NetWork-Mobile" : "NetWork-Other";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        } else {
            ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService("connectivity");
            if (connectivity == null) {
                return false;
            } else {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                // No active network counts as unavailable.
                return info != null ? info.isAvailable() : false;
            }
        }
    }

    private static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        } else {
            ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService("connectivity");
            if (connectivity == null) {
                return false;
            } else {
                // Type 1 is ConnectivityManager.TYPE_WIFI; Wi-Fi must be connected, not merely
                // available.
                NetworkInfo info = connectivity.getNetworkInfo(1);
                return info != null ? info.isConnected() : false;
            }
        }
    }

    private static boolean isMobileConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
            if (connectivityManager == null) {
                return false;
            }
            // Type 0 is TYPE_MOBILE; here availability alone is enough to count as mobile.
            NetworkInfo networkINfo = connectivityManager.getNetworkInfo(0);
            if (networkINfo != null) {
                return networkINfo.isAvailable();
            }
        }
        return false;
    }
}
