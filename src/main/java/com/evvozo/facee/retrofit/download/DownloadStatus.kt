/*
 * States a download can be in; DownloadInfo starts at NORMAL.
 */
package com.evvozo.facee.retrofit.download

internal enum class DownloadStatus {
    NORMAL,
    START,
    PROGRESS,
    FAIL,
    COMPLETE,
    CANCEL,
    DOWNLOADED;
}
