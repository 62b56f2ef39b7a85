package com.evvozo.facee.tools

import android.graphics.BitmapFactory
import app.bitmap.BitmapUtils
import com.dordeno.mobile.component.utils.FileUtils

fun addWatermark(path: String?) {
    val bitmap = BitmapFactory.decodeFile(path)
    bitmap?.apply {
        val opt = BitmapFactory.Options()
        val context = AppContext.application.resources

        // A bounds-only decode reads the watermark's size without allocating pixels.
        opt.inJustDecodeBounds = true

        BitmapFactory.decodeResource(context, R.drawable.ic_watermark, opt)
        opt.inJustDecodeBounds = false
        val sca = 100 / 336.0f
        // The watermark is 100/336 of the photo width, so a 672px-wide photo gets a 200px
        // watermark. Its height keeps the drawable's aspect ratio.
        val wm_w = width * sca

        val wm_h = opt.outHeight * wm_w / opt.outWidth
        val wm_x = 0 / 336.0f * width
        val wm_y = 20 / 507.0f * height
        // Offsets anchor the watermark at the right edge, 20/507 of the height above the bottom.
        val w = width - wm_w - wm_x
        val h = height - wm_h - wm_y
        try {
            val decodeResource = BitmapUtils.decodeSampledResource(context, R.drawable.ic_watermark, wm_w.toInt(), wm_h.toInt())

            val dstBmpWater = BitmapUtils.overlay(this, decodeResource, w.toInt(), h.toInt())

            decodeResource.recycle()

            recycle()

            FileUtils.saveBitmap(dstBmpWater, path)
        } catch (e: Exception) {

        }

    }
}
