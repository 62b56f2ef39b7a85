package com.evvozo.facee.retrofit.downloader

class DownloadInfo {
    var url: String? = null
    var path: String? = null
    /**
     * Int, while the database stores size as a Long.
     */
    var size: Int = 0
    /**
     * New instances start at NORMAL.
     */
    var state: DownloadState = DownloadState.NORMAL
}
