/*
 * Builds a unique local file name for a video URL, starts a Downloader download with it and
 * returns the path from the chained calls' result.
 */
package com.evvozo.facee.generate.comic.viewmodel

import com.evvozo.facee.retrofit.downloader.Downloader
import com.evvozo.facee.retrofit.downloader.DownloadStatus
import com.evvozo.facee.retrofit.downloader.DownloadTaskInfo
import com.evvozo.facee.tools.MediaStoreHelper
import ve.a_2

/**
 * 人脸融合：下载已融合的视频，返回本地路径
 */
private class DownloadVideo(private val videoUrl: String) {

    /**
     * DOWNLOADED and COMPLETE both count as finished; this is the predicate given to the download
     * chain.
     */
    private fun isDownloadFinished(bean: DownloadTaskInfo): Boolean {
        return bean.status == DownloadStatus.DOWNLOADED || bean.status == DownloadStatus.COMPLETE
    }

    operator fun invoke(): String {
        // The timestamp keeps repeated downloads of one URL from sharing a file name.
        val fileName = "Palette" + MediaStoreHelper.getUrlKey(videoUrl) + System.currentTimeMillis() + "." + MediaStoreHelper.getExtension(videoUrl, "mp4")
        val downloader = Downloader.download(videoUrl, fileName)
                .t { isDownloadFinished(it) }
                .I(a_2.a())
                .b()
        val localUrl = downloader.path
        return localUrl
    }

}
