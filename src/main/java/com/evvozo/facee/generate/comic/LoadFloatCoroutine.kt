/*
 * Suspending step that reads the selected photo's rotation angle from its path; a null path throws
 * NullPointerException.
 */
package com.evvozo.facee.generate.comic

import com.evvozo.facee.generate.comic.ComicConfig
import com.evvozo.facee.generate.comic.SelectFaceActivity

internal class LoadFloatCoroutine(private val activity: SelectFaceActivity) {
    suspend fun run(): Float = run {
        val photoPath = SelectFaceActivity.getPhotoPath(activity)
        ComicConfig.detectRotationFromPath(photoPath!!)
    }
}
