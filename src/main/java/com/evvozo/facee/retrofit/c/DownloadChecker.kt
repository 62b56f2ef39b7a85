/*
 * Reports whether the download database is ready, re-evaluated on every read.
 */
package com.evvozo.facee.retrofit.c

object DownloadChecker {
    val isDownloadDbReady: Boolean
        get() = DownloadDbState.isReady()
}
