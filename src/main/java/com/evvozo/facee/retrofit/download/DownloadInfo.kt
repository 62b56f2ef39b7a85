/*
 * Mutable holder for one download's url, path, progress and status.
 */
package com.evvozo.facee.retrofit.download

internal class DownloadInfo {

    var progress = 0
    var url: String? = null
    var status: DownloadStatus = DownloadStatus.NORMAL

    var path: String? = null


}
