/*
 * Lifecycle states of a download; a new DownloadTask starts at NORMAL.
 */
package com.evvozo.facee.retrofit.b

enum class DownloadState {
    NORMAL,

    START,

    PROGRESS,

    FAIL,

    COMPLETE,

    CANCEL,

    // 此任务已经下载过
    DOWNLOADED,
}
