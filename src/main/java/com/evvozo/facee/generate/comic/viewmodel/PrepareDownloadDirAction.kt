/*
 * Removes the "download" storage directory with ComicImageManager if it exists, and does not
 * recreate it here.
 */
package com.evvozo.facee.generate.comic.viewmodel

import com.evvozo.facee.generate.comic.ComicImageManager
import com.evvozo.facee.tools.StoragePaths

/**
 * 下载目录准备：若目录存在则将其删除。
 *
 */
internal class PrepareDownloadDirAction {

    fun run() {
        val dirFile = StoragePaths.getDirFile("download")
        // A missing directory is left alone.
        if (dirFile.exists()) {
            ComicImageManager.deleteDirectory(dirFile.absolutePath)
        }
    }
}
