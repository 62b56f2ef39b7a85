/*
 * Filters download progress so that only items in the DOWNLOADED or COMPLETE state reach the save
 * step in downloadAndSaveVideo.
 */
package com.evvozo.facee.generate.comic.share

import com.evvozo.facee.retrofit.downloader.DownloadInfo
import com.evvozo.facee.retrofit.downloader.DownloadState

internal object IsDownloadedPredicate : (DownloadInfo) -> Boolean {
    override fun invoke(it: DownloadInfo): Boolean {
        return it.state == DownloadState.DOWNLOADED || it.state == DownloadState.COMPLETE
    }
}
