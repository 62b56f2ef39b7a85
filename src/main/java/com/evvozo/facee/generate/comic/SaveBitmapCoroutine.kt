/*
 * Suspending step that writes a compressed bitmap into the select-image directory and returns the
 * string result of ComicConfig.saveBitmapToPath.
 */
package com.evvozo.facee.generate.comic

import android.graphics.Bitmap
import com.evvozo.facee.generate.comic.ComicConfig
import com.evvozo.facee.generate.comic.SelectFaceActivity

internal class SaveBitmapCoroutine(private val activity: SelectFaceActivity, private val compressBitmap: Bitmap) {
    suspend fun run(): String = run {
        val absolutePath: String = ComicConfig.getSelectImageDir(activity)?.absolutePath.toString()
        ComicConfig.saveBitmapToPath(activity, compressBitmap, absolutePath)
    }
}
