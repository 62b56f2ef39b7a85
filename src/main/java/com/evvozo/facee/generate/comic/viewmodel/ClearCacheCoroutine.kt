/*
 * Deletes the "download" storage directory inside runOnIo, and does nothing when it does not
 * exist.
 */
package com.evvozo.facee.generate.comic.viewmodel

import app.ext.runOnIo
import com.evvozo.facee.generate.comic.ComicConfig
import com.evvozo.facee.tools.StorageDirs

suspend fun ClearCache() = runOnIo {
    val dir = StorageDirs.getDirectory("download")
    if (dir.exists()) {
        ComicConfig.deleteDir(dir.absolutePath)
    }
}
