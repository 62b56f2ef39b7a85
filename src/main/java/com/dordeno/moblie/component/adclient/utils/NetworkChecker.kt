package com.dordeno.moblie.component.adclient.utils

import android.content.Context
import android.net.ConnectivityManager
import com.dordeno.moblie.component.adclient.AdClientManager

/** Whether the device is online, and a hold on network changes for the ad client. */
object NetworkChecker {

    private val callbacks = HashSet<ConnectivityManager.NetworkCallback>()

    private fun connectivity(): ConnectivityManager? =
        AdClientManager.getApplication()?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    /**
     * True when the active network is connected. [whenUnknown] is the answer when it cannot be
     * told (no application yet, no connectivity service).
     */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(whenUnknown: Boolean): Boolean {
        val cm = connectivity() ?: return whenUnknown
        return try {
            cm.activeNetworkInfo?.isConnected == true
        } catch (e: Exception) {
            whenUnknown
        }
    }

    /** Registers a callback for the default network once; a second register is ignored. */
    fun registerCallback(callback: ConnectivityManager.NetworkCallback) {
        val cm = connectivity() ?: return
        synchronized(callbacks) {
            if (!callbacks.add(callback)) return
        }
        try {
            cm.registerDefaultNetworkCallback(callback)
        } catch (e: Exception) {
            synchronized(callbacks) { callbacks.remove(callback) }
        }
    }

    fun unregisterCallback(callback: ConnectivityManager.NetworkCallback) {
        val cm = connectivity() ?: return
        synchronized(callbacks) {
            if (!callbacks.remove(callback)) return
        }
        try {
            cm.unregisterNetworkCallback(callback)
        } catch (e: Exception) {
        }
    }
}
