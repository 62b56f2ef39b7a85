/*
 * Downloads videoUrl to a file named "Palette" plus suffix, timestamp and an extension defaulting
 * to mp4, then blocks in blockingFirst until a DOWNLOADED or COMPLETE state arrives, and returns
 * that state's path.
 */
package com.evvozo.facee.generate.comic.viewmodel

import com.evvozo.facee.retrofit.downloader.DownloadState
import com.evvozo.facee.retrofit.downloader.FileDownloader
import com.evvozo.facee.tools.UriUtils
import com.evvozo.facee.tools.UriUtils.getSuffix
import io.reactivex.android.schedulers.AndroidSchedulers

suspend fun VideoDownloadTask(videoUrl: String): String? {
    val path =
        FileDownloader.download(videoUrl, "Palette${videoUrl.getSuffix()}${System.currentTimeMillis()}.${UriUtils.getSafeExtension(videoUrl, "mp4")}")
            .filter { it.state == DownloadState.DOWNLOADED || it.state == DownloadState.COMPLETE }
            .subscribeOn(AndroidSchedulers.mainThread())
            .blockingFirst()
            .path
    return path
}
