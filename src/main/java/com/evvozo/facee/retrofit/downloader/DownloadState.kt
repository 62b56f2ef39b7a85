/*
 * Names the states a download can be in, seven values in all.
 */
package com.evvozo.facee.retrofit.downloader

enum class DownloadState {
    NORMAL,
    START,
    PROGRESS,
    FAIL,
    COMPLETE,
    CANCEL,
    DOWNLOADED
}
