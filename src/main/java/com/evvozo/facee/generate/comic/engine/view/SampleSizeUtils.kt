package com.evvozo.facee.generate.comic.engine.view

import android.graphics.BitmapFactory

/**
 * The sample size for BitmapFactory: the largest power of two that keeps both decoded sides at or
 * above the requested ones (1 when the image is not larger than asked).
 */
object SampleSizeUtils {

    @JvmStatic
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }
}
