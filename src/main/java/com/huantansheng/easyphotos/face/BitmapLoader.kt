/*
 * Decodes image files into Bitmaps sized to a byte budget to limit memory use.
 * decodeBitmapWithMemoryLimit picks the budget from free heap, decodeBitmapWithMaxPixels turns it
 * into target dimensions at 4 bytes per pixel, and decodeSampledBitmap reads the bounds, picks a
 * power-of-two inSampleSize, decodes and rotates by the EXIF orientation. EXIF is read only for
 * paths whose extension is not on the video list.
 */
package com.huantansheng.easyphotos.face

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.text.TextUtils
import com.evvozo.facee.common.AppContextProvider
import com.dordeno.mobile.component.utils.FileUtils
import java.io.IOException
import java.util.Locale

object BitmapLoader {
    /**
     * Returns a power of two. Sampled dimensions are tested, and the loop stops once either one
     * fits. For example, 4000x3000 with a 1000x1000 request: 3000/4 = 750 <= 1000, so the sample
     * size is 4.
     */
    @JvmStatic
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        var sampleSize = 1
        val realOutHeight = options.outHeight
        val realOutWidth = options.outWidth
        val calcOutHeight = realOutHeight.toFloat()
        val calcOutWidth = realOutWidth.toFloat()
        // Images that already fit both requested sides keep sample size 1; otherwise sampling
        // starts at 2.
        if (realOutHeight > reqHeight || realOutWidth > reqWidth) {
            sampleSize = 2
            while (true) {
                if (calcOutHeight / sampleSize <= reqHeight || calcOutWidth / sampleSize <= reqWidth) {
                    break
                }
                sampleSize *= 2
            }
        }
        return sampleSize
    }

    /**
     * 按最大像素读入bitmap,并按要求缩放, 使读入数据像素小于maxPixels个像素
     * 以免OOM
     * @param path 读取图片路径
     * @param allowLength 单位: byte
     */
    @JvmStatic
    fun decodeBitmapWithMaxPixels(path: String, allowLength: Long): Bitmap? {
        val opts = BitmapFactory.Options()
        opts.inDensity = AppContextProvider.getContext().resources.displayMetrics.densityDpi
        opts.inJustDecodeBounds = true
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, opts)

        // Assumes 4 bytes per pixel, so a 4,000,000-byte budget allows 1,000,000 pixels.
        var maxPixels = allowLength / 4
        val width = opts.outWidth
        val height = opts.outHeight
        val totalPixels = width.toLong() * height
        var fw = width   // 最终读入的bitmap的大小
        var fh = height  // 最终读入的bitmap的大小

        if (totalPixels > maxPixels) {
            val ratio = (totalPixels.toDouble() / maxPixels.toDouble())
            // Dividing both sides by the square root of the pixel ratio keeps the aspect ratio;
            // e.g. 4000x3000 with 3,000,000 allowed pixels gives ratio 4, factor 2, target
            // 2000x1500.
            val factor = Math.sqrt(ratio)
            fw = (width / factor).toInt()
            fh = (height / factor).toInt()
        }

        // The target is only a request: the decoded size is the file size divided by a power of
        // two, which may land above or below it.
        return decodeSampledBitmap(path, fw, fh)
    }

    /**
     *
     * 返回减少了的Bitmap至内存中
     * @return result Bitmap
     */
    @JvmStatic
    fun decodeSampledBitmap(path: String, reqWidth: Int, reqHeight: Int): Bitmap? {
        // Read before decoding; it is 0 for video extensions, unreadable EXIF or a missing tag.
        val orientation = getExifRotation(path)
        val options = BitmapFactory.Options()
        options.inDensity = AppContextProvider.getContext().resources.displayMetrics.densityDpi
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
        options.inJustDecodeBounds = false
        // Second pass allocates pixels at the chosen sample size; decodeFile yields null when the
        // file cannot be decoded, and null skips rotation.
        var b = BitmapFactory.decodeFile(path, options)
        // getRotationDegrees yields only 0, 90, 180 or 270, so any nonzero value leads to a
        // rotation.
        if (b != null && orientation != 0 && (orientation % 180 == 0 || orientation % 90 == 0)) {
            val matrix = Matrix()
            matrix.postRotate(orientation.toFloat())
            val oriBitmap = b
            // A 90 or 270 rotation swaps width and height; filter true smooths the resampling.
            b = Bitmap.createBitmap(b, 0, 0, b.width, b.height, matrix, true)
            // The unrotated source is recycled once the rotated copy exists, freeing its pixels
            // early.
            oriBitmap.recycle()
        }
        return b
    }

    /**
     * Caps the byte budget at half the currently free heap, requesting one GC if that half is
     * below expectSize; e.g. 40 MB free and a 30 MB expectSize give a 20 MB budget if the GC frees
     * nothing.
     */
    @JvmStatic
    fun decodeBitmapWithMemoryLimit(path: String, expectSize: Long): Bitmap? {
        // freeMemory counts only free space in the heap allocated so far, not the heap's maximum.
        var memory = Runtime.getRuntime().freeMemory() / 2

        if (memory < expectSize) {
            Runtime.getRuntime().gc()
            memory = Runtime.getRuntime().freeMemory() / 2
        }
        return if (memory > expectSize) {
            decodeBitmapWithMaxPixels(path, expectSize)
        } else {
            decodeBitmapWithMaxPixels(path, memory)
        }

    }

    /**
     * Null paths, video extensions and files ExifInterface cannot open all give 0.
     */
    @JvmStatic
    fun getExifRotation(filePath: String?): Int {
        var degree = 0
        if (filePath == null) return degree
        if (!isVideoFile(filePath)) {
            var exif: ExifInterface? = null
            try {
                exif = ExifInterface(filePath)
            } catch (ex: IOException) {
                exif = null
            }
            degree = getRotationDegrees(exif)
        }
        return degree
    }

    fun getRotationDegrees(exif: ExifInterface?): Int {
        if (exif != null) {
            // The -1 default marks a missing tag; mirrored and other orientation values also fall
            // through to 0.
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1)
            if (orientation == -1)
                return 0

            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> return 90
                ExifInterface.ORIENTATION_ROTATE_180 -> return 180
                ExifInterface.ORIENTATION_ROTATE_270 -> return 270
            }
        }
        return 0
    }

    /**
     * Decides by extension alone against a fixed list; a null path or empty extension counts as
     * not video.
     */
    fun isVideoFile(filePath: String?): Boolean {
        if (filePath == null) {
            return false
        }
        val extension = FileUtils.getFileType(filePath)
        if (TextUtils.isEmpty(extension)) {
            return false
        }
        // Locale.US keeps lowercasing independent of the device locale.
        val ex = extension.toLowerCase(Locale.US)
        return ex == "mp4" || ex == "3gp" || ex == "3g2" || ex == "3gpp" || ex == "mov" || ex == "avi" || ex == "wmv" || ex == "rm" || ex == "rmvb"
    }
}
