package com.evvozo.facee.retrofit.downloader

class DownloadInfo {
    var url: String? = null
    var path: String? = null
    /**
     * Download progress as a whole percent, 0 to 100.
     */
    var progress: Int = 0
    /**
     * New instances start at NORMAL.
     */
    var state: DownloadState = DownloadState.NORMAL
}
