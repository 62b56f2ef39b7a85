/*
 * Stamps a watermark drawable near the bottom-right corner of the image file at path and hands the
 * result to FileUtils.saveBitmap with that same path. Only the drawable's bounds are read first,
 * to get its aspect ratio, so it can then be decoded straight at 100/336 of the photo's width.
 */
package com.evvozo.facee.tools

import android.graphics.BitmapFactory
import app.bitmap.BitmapUtils
import com.dordeno.mobile.component.utils.FileUtils

fun addWatermark(path: String?) {
    val bitmap = BitmapFactory.decodeFile(path)
    bitmap?.apply {
        val opt = BitmapFactory.Options()
        val resources = AppContext.application.resources

        opt.inJustDecodeBounds = true

        BitmapFactory.decodeResource(resources, R.drawable.ic_watermark, opt)
        opt.inJustDecodeBounds = false
        val widthScale = 100 / 336.0f
        val watermarkWidth = width * widthScale

        // A 1080×1920 photo and a 200×100 drawable give a watermark about 321×161 px, placed about
        // 76 px above the bottom edge.
        val watermarkHeight = opt.outHeight * watermarkWidth / opt.outWidth
        val marginRight = 0 / 336.0f * width
        val marginBottom = 20 / 507.0f * height
        val left = width - watermarkWidth - marginRight
        val top = height - watermarkHeight - marginBottom
        try {
            val watermark = BitmapUtils.decodeSampledResource(resources, R.drawable.ic_watermark, watermarkWidth.toInt(), watermarkHeight.toInt())

            val watermarked = BitmapUtils.overlay(this, watermark, left.toInt(), top.toInt())

            watermark.recycle()

            recycle()

            FileUtils.saveBitmap(watermarked, path)
        } catch (e: Exception) {

        }

    }
}
