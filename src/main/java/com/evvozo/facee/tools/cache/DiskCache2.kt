/*
 * Keeps a lazily opened DiskLruCache in PlatteCache under the app cache directory, with version 1,
 * one value per entry and a 20 MiB (20,971,520 byte) limit, and deletes entries for files through
 * runOnMainThread, ignoring any failure.
 */
package com.evvozo.facee.tools.cache

import com.evvozo.facee.tools.AppContext
import com.jakewharton.disklrucache.DiskLruCache
import com.evvozo.facee.tools.runOnMainThread
import java.io.File

object DiskCache2 {

    private val cache: DiskLruCache by lazy {
        val root: File = AppContext.application!!.cacheDir
        val cacheDir = File(root, "PlatteCache")
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        DiskLruCache.open(cacheDir, 1, 1, 20 * 1024 * 1024L)
    }

    @JvmStatic
    fun deleteAsync(file: File) {
        // Files that no longer exist are skipped without touching the cache.
        if (!file.exists()) return

        runOnMainThread {
            runCatching {
                cache.entry(file).delete()
            }
        }
    }
}
