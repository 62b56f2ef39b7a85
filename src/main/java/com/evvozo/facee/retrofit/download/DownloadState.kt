/*
 * Seven named states a download can be in, with no behavior attached.
 */
package com.evvozo.facee.retrofit.download

/**
 * @ClassName: DownloadState
 */
enum class DownloadState {
    NORMAL,
    START,
    PROGRESS,
    FAIL,
    COMPLETE,
    CANCEL,
    DOWNLOADED
}
