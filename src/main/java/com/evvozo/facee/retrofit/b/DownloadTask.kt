/*
 * Mutable holder for one download's url, target path, progress and state.
 */
package com.evvozo.facee.retrofit.b

class DownloadTask {
    var url: String? = null
    var path: String? = null
    var progress: Int = 0
    var state: DownloadState = DownloadState.NORMAL
}
