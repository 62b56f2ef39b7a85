/*
 * Turns a list of Photo entries into file paths and emits them once as a single list. On SDK 29
 * and later, a photo's own path is used only when that file can be read. Otherwise its uri content
 * is copied to a temp file and that file's path is used. Photos whose copy returns null are
 * skipped. On earlier SDKs each stored path is added without a check.
 */
package com.huantansheng.easyphotos.utils

import android.os.Build
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.evvozo.facee.tools.ApplicationHolder
import com.evvozo.facee.tools.MediaSaver
import com.evvozo.facee.tools.a.CacheManager
import io.a.q
import io.a.r
import java.io.File

object PhotoPathResolver {
    fun resolvePaths(photoes: List<Photo>): q<ArrayList<String>> {
        return q.a<ArrayList<String>> { emitter ->
            collectPaths(photoes, emitter)
        }
                .b(io.a.h.a_2.b())
                .a(io.a.a.b.a_2.a())
    }

    private fun collectPaths(photoes: List<Photo>, emitter: r<ArrayList<String>>) {
        val localList = ArrayList<String>()
        for (photo in photoes) {
            if (Build.VERSION.SDK_INT >= 29) {
                if (photo.path != null && File(photo.path).canRead()) {
                    localList.add(photo.path)
                    continue
                }
                val file = MediaSaver.instance
                        .copyUriToTempFile(ApplicationHolder.getIns(), photo.uri)
                file?.let { CacheManager.removeFromCache(it) }
                val filePath = file?.absolutePath ?: continue
                localList.add(filePath)
                continue
            }
            // Below SDK 29 the path is added unchecked, even if it is null.
            localList.add(photo.path)
        }

        // The list keeps input order, minus skipped photos, and is emitted only after every photo
        // is handled.
        emitter.onSuccess(localList)
    }
}
