/*
 * Reports the device's network state for analytics and caches it in shared static fields.
 * queryNetworkType reads the active network on demand and maps mobile subtypes to a generation
 * label, while updateNetworkInfo refreshes the cached networkType, networkSubtype and
 * operatorName. registerNetworkReceiver installs KakaNetworkReceiver for connectivity broadcasts.
 * Each broadcast refreshes the cache, and it tells AnalyticsManager that the network is back only
 * when the network is connected, the broadcast is not a sticky replay, and more than 15 seconds
 * have passed since the last report.
 */
package com.garrato.analysis.mobile.ub.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import analytics.AnalyticsManager;

import logging.LogUtil;

public class KakaNetwork {
    /**
     * These cached results of updateNetworkInfo are volatile because the receiver writes them when
     * a broadcast arrives. They hold empty strings until the first update.
     */
    public static volatile String networkType = "";
    public static volatile String networkSubtype = "";
    public static volatile String operatorName = "";
    /**
     * Wall-clock millis of the last network-restored report. It starts at 0, so the first
     * qualifying broadcast always passes the 15-second gap check.
     */
    private static volatile long lastUpdateTime;


    /**
     * Returns "Wi-Fi", or a generation label for mobile networks. It returns "Unknown" when the
     * permission is missing, no network is active, the network is disconnected, or anything
     * throws. A connected network of another type also stays "Unknown".
     */
    public static String queryNetworkType() {
        String networkType = "Unknown";
        try {
            Context appContext = AnalyticsManager.getInstance().getContext();
            int checkPermission = appContext.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE", appContext.getPackageName());
            // 0 is PackageManager.PERMISSION_GRANTED. Without ACCESS_NETWORK_STATE the lookup is
            // skipped.
            if (checkPermission != 0) {
                return networkType;
            }
            ConnectivityManager connectivityManager = ((ConnectivityManager) appContext.getSystemService("connectivity"));
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info == null) {
                return networkType;
            }
            if (info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkType = "Wi-Fi";
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    networkType = mapSubtypeToGeneration(info.getSubtype());
                }
            }
        } catch (Throwable ignore) {
        }
        return networkType;
    }

    /**
     * Maps TelephonyManager network-type codes to a generation label. For example, 13 gives "4G",
     * and an unlisted code such as 0 gives "Unknown(0)", which keeps the raw value visible.
     */
    private static String mapSubtypeToGeneration(int subtype) {
        switch (subtype) {
            case 1:  // TelephonyManager.NETWORK_TYPE_GPRS
            case 2:  // TelephonyManager.NETWORK_TYPE_EDGE
            case 4:  // TelephonyManager.NETWORK_TYPE_CDMA
            case 7:  // TelephonyManager.NETWORK_TYPE_1xRTT
            case 11: // TelephonyManager.NETWORK_TYPE_IDEN
            case 16: // TelephonyManager.NETWORK_TYPE_GSM
                return "2G";
            case 3:  // TelephonyManager.NETWORK_TYPE_UMTS
            case 5:  // TelephonyManager.NETWORK_TYPE_EVDO_0
            case 6:  // TelephonyManager.NETWORK_TYPE_EVDO_A
            case 8:  // TelephonyManager.NETWORK_TYPE_HSDPA
            case 9:  // TelephonyManager.NETWORK_TYPE_HSUPA
            case 10: // TelephonyManager.NETWORK_TYPE_HSPA
            case 12: // TelephonyManager.NETWORK_TYPE_EVDO_B
            case 14: // TelephonyManager.NETWORK_TYPE_EHRPD
            case 15: // TelephonyManager.NETWORK_TYPE_HSPAP
            case 17: // TelephonyManager.NETWORK_TYPE_TD_SCDMA
                return "3G";
            case 13: // TelephonyManager.NETWORK_TYPE_LTE
            case 18: // TelephonyManager.NETWORK_TYPE_IWLAN
            case 19: // LTE carrier aggregation
                return "4G";
            case 20: // TelephonyManager.NETWORK_TYPE_NR
                return "5G";
            default:
                return "Unknown(" + subtype + ")";
        }
    }

    /**
     * Defaults to true when there is no context or ConnectivityManager, or when the lookup throws.
     * False is returned only when no active network exists or the active one reports itself
     * disconnected.
     */
    public static boolean isNetworkConnected() {
        Context context = AnalyticsManager.getInstance().getContext();
        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    NetworkInfo ni = cm.getActiveNetworkInfo();
                    if (ni != null) {
                        return ni.isConnected();
                    } else {
                        return false;
                    }
                }
            } catch (Exception ignore) {
                return true;
            }
        }
        return true;
    }

    /**
     * The operator name and the connection type are read in separate try blocks, so a failure in
     * one still leaves the other updated. Returns at once on a null context and leaves all fields
     * unchanged.
     */
    public static void updateNetworkInfo(Context context) {
        if (context == null) {
            return;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        //如果privacy管控允许，就获取运营商名称
        try {
            if (AnalyticsManager.getInstance().getConfig().privacyAllowed) {
                String operatorNameStr = telephonyManager.getNetworkOperatorName();
                operatorName = TextUtils.isEmpty(operatorNameStr) ? "unknown" : operatorNameStr;
            } else {
                // This marker value distinguishes a privacy-blocked lookup from an empty or denied
                // one.
                operatorName = "unknown-no-privacy";
            }
        } catch (SecurityException ignore) {
            operatorName = "unknown";
        }

        try {
            int checkPermission = context.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE", context.getPackageName());
            // Without the permission, both fields fall back to "Unknown".
            if (checkPermission != 0) {
                networkType = "Unknown";
                networkSubtype = "Unknown";
                return;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager == null) {
                networkType = "Unknown";
                networkSubtype = "Unknown";
                return;
            }
            NetworkInfo connectivityManagerNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // A connected network that is neither Wi-Fi nor mobile matches no branch and leaves
            // both fields at their previous values.
            if (connectivityManagerNetworkInfo != null && connectivityManagerNetworkInfo.isConnected()) {
                if (ConnectivityManager.TYPE_WIFI == connectivityManagerNetworkInfo.getType()) {
                    networkType = "Wi-Fi";
                    //WiFi直接设置为Unknown
                    networkSubtype = "Unknown";
                } else if (connectivityManagerNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Every mobile connection gets this one label. The generation detail goes into
                    // networkSubtype as the platform's subtype name, for example "LTE".
                    networkType = "2G/3G";
                    networkSubtype = connectivityManagerNetworkInfo.getSubtypeName();
                }
            } else {
                networkType = "Unknown";
                networkSubtype = "Unknown";
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Needs AnalyticsManager to already hold a context. Each call registers a new receiver
     * instance for the connectivity-change action.
     */
    public static void registerNetworkReceiver() {
        Context context = AnalyticsManager.getInstance().getContext();
        KakaNetworkReceiver receiver = new KakaNetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
    }

    /**
     * Refreshes the cached fields on every connectivity broadcast, then reports a restored network
     * only when all of its conditions hold.
     */
    public static class KakaNetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Registering for this action delivers the current sticky broadcast right away. That
            // replay is not a real change, so it is not reported.
            boolean isSticky = isInitialStickyBroadcast();
            boolean isNetWork = false;
            try {
                isNetWork = isNetworkConnected();
            } catch (SecurityException ignore) {
            }

            updateNetworkInfo(context);
            long delta = System.currentTimeMillis() - lastUpdateTime;
            LogUtil.debug("KakaNetwork", "KakaNetworkReceiver NetWork:" + isNetWork + ",isSticky:" + isSticky + ",interval=" + delta + "ms");
            // Example: with the last report at 0 ms, a broadcast at 20,000 ms gives a delta of
            // 20,000, which is over 15,000, so the report goes ahead. If the next broadcast comes
            // at 32,000 ms, the delta is 12,000 and the method returns.
            if (isSticky || !isNetWork || delta <= 15 * 1000) {
                return;
            }

            // The manager is initialized with the broadcast's context if needed, before it is
            // asked to handle the restored network.
            if (!AnalyticsManager.getInstance().isInitialized()) {
                AnalyticsManager.getInstance().init(context, false);
            }
            // The time is recorded only when a report is made, so suppressed broadcasts do not
            // extend the 15-second window.
            lastUpdateTime = System.currentTimeMillis();
            AnalyticsManager.getInstance().onNetworkRestored();
        }
    }
}
