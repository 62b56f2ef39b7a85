/*
 * Tells whether any download record exists, by asking DownloadRecords.hasAny().
 */
package com.evvozo.facee.retrofit.network

internal object DownloadChecker {

    fun hasDownloadRecord(): Boolean {
        return DownloadRecords.hasAny()
    }

}
