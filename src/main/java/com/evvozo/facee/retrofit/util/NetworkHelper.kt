package com.evvozo.facee.retrofit.util

import com.evvozo.facee.retrofit.network.NetworkChecker

object NetworkHelper {

    /**
     * Passes through to NetworkChecker and adds no checks of its own.
     */
    fun isAvailable(): Boolean {
        return NetworkChecker.isNetworkAvailable()
    }

}
