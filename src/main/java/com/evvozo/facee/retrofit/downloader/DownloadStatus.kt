package com.evvozo.facee.retrofit.downloader

/**
 * DOWNLOADED is for a file already on disk, unlike COMPLETE after a finished download.
 */
enum class DownloadStatus {
    NORMAL, // 初始状态， 默认
    START, // 开始状态
    PROGRESS, // 下载中 ， 进度
    FAIL, // 下载失败
    COMPLETE, // 下载成功
    CANCEL, // 下载取消
    DOWNLOADED // 本地已下载
}
