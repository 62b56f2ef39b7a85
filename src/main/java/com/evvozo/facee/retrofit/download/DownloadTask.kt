/*
 * Mutable record of one download: url, path, state, progress, starting NORMAL at 0.
 */
package com.evvozo.facee.retrofit.download

/**
 * @ClassName: DownloadTask
 */
class DownloadTask {
    var state = DownloadState.NORMAL
    var url: String? = null
    var path: String? = null
    var progress = 0
}
