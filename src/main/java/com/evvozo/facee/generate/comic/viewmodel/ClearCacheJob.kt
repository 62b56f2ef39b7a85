/*
 * Deletes the storage directory named "download" when it exists, running the deletion inside the
 * block handed to b_2.b.
 */
package com.evvozo.facee.generate.comic.viewmodel

import com.evvozo.facee.generate.comic.ComicResourceCache
import com.evvozo.facee.tools.StoragePaths
import ha.b_2

private object ClearCacheJob {

    suspend fun run() {
        b_2.b {
            val dir = StoragePaths.getDirFile("download")
            if (dir.exists()) {
                ComicResourceCache.deleteDirectory(dir.absolutePath)
            }
        }
    }

}
