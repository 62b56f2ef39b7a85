/*
 * Turns a list of photos into file paths off the main thread and delivers the list on the main
 * thread through an ApiCall. Below Android Q, each photo's path from g() is taken as is. From Q
 * on, that path is used only if the file is readable; otherwise the content from m() is copied
 * into a local file, and that file's path is used instead.
 */
package com.huantansheng.easyphotos.utils

import android.os.Build
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.evvozo.facee.tools.AppContext
import com.evvozo.facee.tools.MediaFileSaver
import com.evvozo.facee.tools.cache.DiskCache2
import mainthread.MainSchedulerProvider
import reactive.ApiCall
import reactive.ResultEmitter
import app.schedule.AppSchedulers
import java.io.File

object PhotoPathLoader {
    private fun collectPaths(photoes: List<Photo>, e: ResultEmitter<ArrayList<String>>) {
        val files: MutableList<String> = ArrayList()
        for (photo in photoes) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                files.add(photo.g())
                continue
            }
            val localPath = photo.g()
            if (localPath != null && File(localPath).canRead()) {
                files.add(photo.g())
                continue
            }
            // Not readable directly on Android Q+: copy the content uri to a local file
            val copyUriToFile =
                MediaFileSaver.copyUriToFile(AppContext.getIns(), photo.m())
            if (copyUriToFile != null) {
                DiskCache2.deleteAsync(copyUriToFile)
            }
            // Photos whose copy fails are dropped, so the result can be shorter than the input and
            // indexes need not match.
            if (copyUriToFile != null) {
                files.add(copyUriToFile.absolutePath)
            }
        }
        e.onSuccess(ArrayList(files))
    }

    fun resolvePhotoPaths(photoes: List<Photo>): ApiCall<ArrayList<String>> {
        return ApiCall.create<ArrayList<String>> { e ->
            collectPaths(photoes, e)
        }
            .subscribeOn(AppSchedulers.io())
            .observeOn(MainSchedulerProvider.mainThread())
    }
}
