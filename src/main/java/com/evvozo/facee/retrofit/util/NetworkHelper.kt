package com.evvozo.facee.retrofit.util

object NetworkHelper {

    /**
     * Passes through to NetworkUtil and adds no checks of its own.
     */
    fun isAvailable(): Boolean {
        return NetworkUtil.isNetworkAvailable()
    }

}
