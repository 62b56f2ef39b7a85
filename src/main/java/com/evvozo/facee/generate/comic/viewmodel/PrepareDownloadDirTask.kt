/*
 * Runs the download-directory cleanup inside withIO, with a new action for each call.
 */
package com.evvozo.facee.generate.comic.viewmodel

import ext.withIO

/**
 * 下载目录准备任务，在 withIO 中执行下载目录准备。
 *
 */
internal class PrepareDownloadDirTask {

    suspend fun run() = withIO {
        PrepareDownloadDirAction().run()
    }
}
