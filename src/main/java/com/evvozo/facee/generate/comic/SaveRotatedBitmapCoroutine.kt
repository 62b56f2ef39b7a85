/*
 * Suspending step that writes a rotated bitmap into the select-image directory and returns the
 * string from ComicConfig.saveBitmapToPath, in the same way as SaveBitmapCoroutine.
 */
package com.evvozo.facee.generate.comic

import android.graphics.Bitmap
import com.evvozo.facee.generate.comic.ComicConfig
import com.evvozo.facee.generate.comic.SelectFaceActivity

internal class SaveRotatedBitmapCoroutine(
    private val activity: SelectFaceActivity,
    private val rotateBitmap: Bitmap
) {
    suspend fun run(): String = run {
        val absolutePath = ComicConfig.getSelectImageDir(activity)?.absolutePath.toString()
        ComicConfig.saveBitmapToPath(activity, rotateBitmap, absolutePath)
    }
}
