/*
 * Collects one file path per Photo and emits the whole list once, through onSuccess, from the
 * block passed to p.a.
 */
package com.huantansheng.easyphotos.util

import android.os.Build
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.evvozo.facee.tools.GlobeApplication
import com.evvozo.facee.tools.MediaSaver
import com.evvozo.facee.tools.cache.DiskCache2
import b.a.p
import b.a.s
import java.io.File

object PhotoPathsLoader {

    fun resolvePaths(photoes: List<Photo>): p<ArrayList<String>> {
        return p.a(s<ArrayList<String>> {
            val paths = ArrayList<String>()
            for (photo in photoes) {
                // From Android Q on, a photo's path is used only if that file can be read.
                // Otherwise its uri is copied to a temp file, passed to DiskCache2.evict, and the
                // temp file's path is added. If the copy fails, the photo is left out of the list.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (photo.path != null && File(photo.path!!).canRead()) {
                        paths.add(photo.path!!)
                    } else {
                        val tempFile: File? = MediaSaver.copyUriToTempFile(GlobeApplication.getIns(), photo.uri)
                        tempFile?.let { DiskCache2.evict(it) }
                        tempFile?.absolutePath?.let { paths.add(it) }
                    }
                } else {
                    paths.add(photo.path)
                }
            }
            it.onSuccess(paths)
        })
            .b(b.a.h.a_2.b())
            .a(b.a.a.b.a_2.a())
    }

}
