/*
 * Mutable download record with url, path, progress starting at 0, and status NORMAL.
 */
package com.evvozo.facee.retrofit.downloader

class DownloadTaskInfo {
    var url: String? = null

    var path: String? = null

    var progress = 0

    var status = DownloadStatus.NORMAL
}
