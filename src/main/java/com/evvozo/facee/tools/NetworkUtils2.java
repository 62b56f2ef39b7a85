/*
 * Classifies the current connection as Ethernet, Wi-Fi, a mobile generation, unknown or none, and
 * tells listeners when that class changes. registerListener hands each listener to one shared
 * receiver, which adds it on an executor and, for the first listener, records the current type and
 * registers itself for connectivity broadcasts on the application context. Each broadcast
 * schedules a recheck one second later, and only a change from the last recorded type reaches
 * listeners, as onNetworkLost for NETWORK_NO or onNetworkChanged otherwise. AppContextHolder must
 * be initialized before any of this runs, and the network state permission is needed.
 */
package com.evvozo.facee.tools;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.annotation.RequiresPermission;

import executor.ExecutorHolder;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class NetworkUtils2 {

    /**
     * Called from the delayed task that the receiver schedules, not from onReceive itself.
     */
    public interface NetworkListener {
        void onNetworkChanged(NetworkType networkType);

        void onNetworkLost();
    }

    /**
     * NETWORK_NO means no active or no available network; NETWORK_UNKNOWN covers connection types
     * and mobile subtypes that getNetworkType does not match.
     */
    public enum NetworkType {
        NETWORK_ETHERNET,
        NETWORK_WIFI,
        NETWORK_5G,
        NETWORK_4G,
        NETWORK_3G,
        NETWORK_2G,
        NETWORK_UNKNOWN,
        NETWORK_NO
    }

    public static final class NetworkChangedReceiver extends BroadcastReceiver {

        /**
         * Holder idiom: the instance is created on the first getInstance call, and class loading
         * makes that creation thread-safe.
         */
        private static class InstanceHolder {
            private static final NetworkUtils2.NetworkChangedReceiver INSTANCE = new NetworkUtils2.NetworkChangedReceiver();
        }

        private static NetworkUtils2.NetworkChangedReceiver getInstance() {
            return NetworkUtils2.NetworkChangedReceiver.InstanceHolder.INSTANCE;
        }

        /**
         * A HashSet, so a listener added twice is stored and notified once.
         */
        private final Set<NetworkUtils2.NetworkListener> listeners = new HashSet<>();
        /**
         * Last type seen; set when the receiver is first registered and compared with each new
         * reading so that only real changes are reported.
         */
        private NetworkUtils2.NetworkType currentType;

        /**
         * Null listeners are ignored. The add happens inside an executor task, so the listener may
         * not be in the set yet when this returns.
         */
        void addListener(NetworkUtils2.NetworkListener listener) {
            if (listener == null) {
                return;
            }
            ExecutorHolder.getInstance().execute(new Runnable() {
                @Override
                @SuppressLint("MissingPermission")
                public void run() {
                    // Sizes before and after the add detect the 0 to 1 transition; when a listener
                    // is already present, the size before is at least 1 and nothing is registered
                    // again.
                    int listenerSize = NetworkChangedReceiver.this.listeners.size();
                    NetworkChangedReceiver.this.listeners.add(listener);
                    // Register the receiver only when the first listener is added
                    if (listenerSize == 0 && NetworkChangedReceiver.this.listeners.size() == 1) {
                        // Taking the baseline before registering means a broadcast delivered right
                        // after registration notifies only if the type really differs.
                        NetworkChangedReceiver.this.currentType = NetworkUtils2.getNetworkType();
                        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                        Application application = AppContextHolder.getAppContext();
                        // Registered on the application context so the receiver is not tied to the
                        // lifetime of any single activity.
                        application.registerReceiver(NetworkChangedReceiver.getInstance(), intentFilter);
                    }
                }
            });
        }

        @Override
        @SuppressLint("MissingPermission")
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with other actions are ignored.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // The one-second delay lets the connectivity state settle before it is read;
                // several broadcasts within that time each schedule a check, and only the first
                // one to see a new type notifies.
                ExecutorHolder.getInstance().schedule(new Runnable() {
                    @Override
                    public void run() {
                        NetworkUtils2.NetworkType newType = NetworkUtils2.getNetworkType();
                        // Example: a switch from NETWORK_WIFI to NETWORK_4G calls
                        // onNetworkChanged(NETWORK_4G) once; a repeat broadcast that still reads
                        // NETWORK_4G does nothing.
                        if (NetworkChangedReceiver.this.currentType != newType) {
                            NetworkChangedReceiver.this.currentType = newType;
                            if (newType == NetworkUtils2.NetworkType.NETWORK_NO) {
                                NetworkUtils2.NetworkListener listener;
                                // The loop's update clause calls onNetworkLost after each next(),
                                // so every listener is told once.
                                for(Iterator<NetworkUtils2.NetworkListener> iterator = NetworkChangedReceiver.this.listeners.iterator(); iterator.hasNext(); listener.onNetworkLost()) {
                                    listener = iterator.next();
                                }
                            } else {
                                Iterator<NetworkUtils2.NetworkListener> iterator = NetworkChangedReceiver.this.listeners.iterator();
                                while (iterator.hasNext()) {
                                    NetworkUtils2.NetworkListener listener = iterator.next();
                                    listener.onNetworkChanged(newType);
                                }
                            }

                        }
                    }
                }, 1000L, TimeUnit.MILLISECONDS);
            }
        }
    }

    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    private static NetworkInfo getActiveNetworkInfo() {
        // Needs AppContextHolder initialized; returns null when the connectivity service is
        // unavailable.
        Context context = AppContextHolder.getAppContext();
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public static NetworkUtils2.NetworkType getNetworkType() {
        // Ethernet is checked first, so it wins even when another network is the active one.
        if (isEthernetConnected()) {
            return NetworkType.NETWORK_ETHERNET;
        } else {
            NetworkInfo info = getActiveNetworkInfo();
            // A missing or unavailable active network maps to NETWORK_NO.
            if (info != null && info.isAvailable()) {
                // Any type other than Wi-Fi and mobile is NETWORK_UNKNOWN.
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    return NetworkType.NETWORK_WIFI;
                } else if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                    return NetworkType.NETWORK_UNKNOWN;
                } else {
                    // Mobile subtypes map to generations through TelephonyManager constants; IWLAN
                    // counts as 4G here.
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GSM:
                            return NetworkType.NETWORK_2G;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            return NetworkType.NETWORK_3G;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                            return NetworkType.NETWORK_4G;
                        case TelephonyManager.NETWORK_TYPE_NR:
                            return NetworkType.NETWORK_5G;
                        default:
                            // Unlisted subtypes fall back to a case-insensitive match on three 3G
                            // names; any other name gives NETWORK_UNKNOWN.
                            String subtypeName = info.getSubtypeName();
                            if (subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA") || subtypeName.equalsIgnoreCase("CDMA2000")) {
                                return NetworkType.NETWORK_3G;
                            }

                            return NetworkType.NETWORK_UNKNOWN;
                    }
                }
            } else {
                return NetworkType.NETWORK_NO;
            }
        }
    }

    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    private static boolean isEthernetConnected() {
        Application application = AppContextHolder.getAppContext();
        ConnectivityManager cm = (ConnectivityManager)application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            // A device with no Ethernet entry gets null here and the method returns false.
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            if (info == null) {
                return false;
            } else {
                // CONNECTING counts as connected, so an Ethernet link that is still coming up
                // already takes precedence in getNetworkType.
                NetworkInfo.State state = info.getState();
                if (state == null) {
                    return false;
                } else if (state == NetworkInfo.State.CONNECTED) {
                    return true;
                } else if (state == NetworkInfo.State.CONNECTING) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Listeners hear only about changes after registration; they are not told the current type.
     */
    public static void registerListener(NetworkUtils2.NetworkListener listener) {
        NetworkUtils2.NetworkChangedReceiver.getInstance().addListener(listener);
    }
}
