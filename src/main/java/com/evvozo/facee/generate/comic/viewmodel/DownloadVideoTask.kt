/*
 * Downloads the video at videoUrl with FileDownloader and returns the file path from the finished
 * result, with isDone as the finish test handed to the download chain.
 */
package com.evvozo.facee.generate.comic.viewmodel

import com.evvozo.facee.retrofit.downloader.DownloadResult
import com.evvozo.facee.retrofit.downloader.DownloadStatus
import com.evvozo.facee.retrofit.downloader.FileDownloader
import com.evvozo.facee.tools.UriUtils
import executor.ExecutorHolder

/**
 * 下载视频任务，负责下载视频文件，等待下载完成后返回文件路径。
 *
 * @param videoUrl 视频 URL（也用于生成文件名与扩展名）
 */
internal class DownloadVideoTask(
    private val videoUrl: String
) {
    private fun DownloadResult.isDone(): Boolean =
        state == DownloadStatus.DOWNLOADED || state == DownloadStatus.COMPLETE

    /**
     * The file name joins a key derived from the URL with the current millisecond time, so
     * repeated downloads of one URL get different names.
     */
    suspend fun run(): String = FileDownloader
        .download(videoUrl, "Palette${UriUtils.fileNameKey(videoUrl)}${System.currentTimeMillis()}.${UriUtils.extensionOrEmpty(videoUrl, "mp4")}")
        .t { it.isDone() }
        .I(ExecutorHolder.getExecutor())
        .b()
        .filePath
}
