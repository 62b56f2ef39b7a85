package com.evvozo.facee.generate.comic.viewmodel

import com.evvozo.facee.retrofit.downloader.DownloadState
import com.evvozo.facee.retrofit.downloader.FileDownloader
import com.evvozo.facee.tools.UriUtils

suspend fun VideoDownloadTask(videoUrl: String): String {
    // The millisecond timestamp in the file name keeps repeated downloads of one URL from sharing
    // a file.
    val path =
        FileDownloader.download(videoUrl, "Palette${UriUtils.urlToName(videoUrl)}${System.currentTimeMillis()}.${UriUtils.getSafeExtension(videoUrl, "mp4")}")
            .v { it.state == DownloadState.DOWNLOADED || it.state == DownloadState.COMPLETE }
            .K(ce.a_2.a())
            .c()
            .path
    return path
}
