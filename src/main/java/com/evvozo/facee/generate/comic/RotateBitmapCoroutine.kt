/*
 * Loads the selected photo rotated by an angle found earlier, such as the one LoadFloatCoroutine
 * returns.
 */
package com.evvozo.facee.generate.comic

import android.graphics.Bitmap
import com.evvozo.facee.generate.comic.ComicConfig
import com.evvozo.facee.generate.comic.SelectFaceActivity

internal class RotateBitmapCoroutine(private val activity: SelectFaceActivity, private val rotateResult: Float) {
    fun run(): Bitmap = run {
        val photoPath = SelectFaceActivity.getPhotoPath(activity)!!
        // ComicConfig normalizes the raw angle before loading; a null photo path has already
        // thrown.
        val normalize = ComicConfig.normalizeRotation(rotateResult)
        val loadedRotatedBitmap = ComicConfig.loadRotatedBitmap(photoPath, normalize)
        loadedRotatedBitmap
    }
}
