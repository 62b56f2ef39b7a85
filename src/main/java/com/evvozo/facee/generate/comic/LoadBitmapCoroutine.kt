/*
 * Decodes the selected face photo into a scaled bitmap; the activity must already hold a photo
 * path.
 */
package com.evvozo.facee.generate.comic

import android.graphics.Bitmap
import com.evvozo.facee.generate.comic.ComicConfig
import com.evvozo.facee.generate.comic.SelectFaceActivity

internal class LoadBitmapCoroutine(private val activity: SelectFaceActivity) {
    fun run(): Bitmap = run {
        val photoPath = SelectFaceActivity.getPhotoPath(activity)
        // Throws NullPointerException when no photo path is set.
        val scaledBitmap = ComicConfig.decodeScaledBitmap(photoPath!!)
        scaledBitmap
    }
}
