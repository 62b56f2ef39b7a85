package com.huantansheng.easyphotos.face

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.text.TextUtils
import com.evvozo.facee.common.AppContext
import com.dordeno.mobile.component.utils.FileUtils
import java.io.IOException
import java.util.Locale

object BitmapDecoder {
    @JvmStatic
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        // Returns a power of two. The loop doubles at least once when either side exceeds the
        // request. It stops as soon as either sampled side no longer exceeds it. Example:
        // 4000x3000 with a 500x500 request gives 8, which decodes to 500x375.
        if (height > reqHeight || width > reqWidth) {
            // Calculate the smallest inSampleSize value that is a power of 2 and brings height
            // or width down to the requested height or width.
            do {
                inSampleSize *= 2
            } while ((height.toFloat() / inSampleSize) > reqHeight
                && (width.toFloat() / inSampleSize) > reqWidth
            )
        }
        return inSampleSize
    }


    @JvmStatic
    fun decodeWithMaxPixels(path: String, allowLength: Long): Bitmap? { //解码图像有最大像素限制
        val options = BitmapFactory.Options()
        options.inDensity = AppContext.app.resources.displayMetrics.densityDpi
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        // allowLength is a byte budget at 4 bytes per pixel. Example: 204800 bytes gives 51200
        // pixels, so 4000x3000 scales by about 15.3 to a 261x195 target. inSampleSize only halves,
        // so the decoded bitmap comes out at or below the target, here 250x187.
        val maxRatioPixels = allowLength / 4
        var destWidth = options.outWidth
        var destHeight = options.outHeight
        val imgPixelResolution = destWidth.toLong() * destHeight.toLong()
        if (imgPixelResolution > maxRatioPixels) {
            val ratio = Math.sqrt(imgPixelResolution.toDouble() / maxRatioPixels)
            destWidth = (destWidth / ratio).toInt()
            destHeight = (destHeight / ratio).toInt()
        }
        return decodeBitmap(path, destWidth, destHeight)
    }

    //解码路径形式的图片, 若非常尺寸请指定 reqWidth, reqHeight
    @JvmStatic
    fun decodeBitmap(path: String, reqWidth: Int, reqHeight: Int): Bitmap? {
        val rotation = readRotation(path)
        // First decode with inJustDecodeBounds=true to check dimensions
        val options = BitmapFactory.Options()
        options.inDensity = AppContext.app.resources.displayMetrics.densityDpi
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        var bitmap = BitmapFactory.decodeFile(path, options)
        // Only 90, 180 and 270 come from readRotation. The unrotated bitmap is recycled once the
        // rotated copy exists.
        if (bitmap != null && rotation != 0) {
            val matrix =
                (if (rotation % 180 == 0 || rotation % 90 == 0) Matrix() else return bitmap)
            matrix.postRotate(rotation.toFloat())
            val rotatedBitmap =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            bitmap.recycle()
            bitmap = rotatedBitmap
        }
        return bitmap
    }

    //解码有内存限制, 取期望大小与剩余内存一半中的较小者
    @JvmStatic
    fun decodeWithMemoryLimit(path: String, expectSize: Long): Bitmap? {
        // Uses the smaller of expectSize and half the free heap. A GC is requested only when the
        // first reading falls short.
        var allowMem = expectSize
        var remainMem = Runtime.getRuntime().freeMemory() / 2
        if (remainMem < allowMem) {
            Runtime.getRuntime().gc()
            remainMem = Runtime.getRuntime().freeMemory() / 2
        }
        if (remainMem < allowMem) {
            allowMem = remainMem
        }
        return decodeWithMaxPixels(path, allowMem)
    }

    @JvmStatic
    fun readRotation(filePath: String?): Int {
        if (filePath == null) {
            return 0
        }
        // Video files, and files whose EXIF cannot be read, report no rotation.
        if (!isVideoFile(filePath)) {
            var exifInterface: ExifInterface? = null
            try {
                exifInterface = ExifInterface(filePath)
            } catch (e: IOException) {
            }
            return exifToDegrees(exifInterface)
        }
        return 0
    }

    /**
     * Only the three pure rotations map to degrees. Missing, normal and mirrored orientations all
     * give 0.
     */
    fun exifToDegrees(exif: ExifInterface?): Int {
        if (exif != null) {
            val rawOrientationStr = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1)
            if (rawOrientationStr != -1) {
                if (rawOrientationStr == ExifInterface.ORIENTATION_ROTATE_90) {
                    return 90
                } else if (rawOrientationStr == ExifInterface.ORIENTATION_ROTATE_180) {
                    return 180
                } else if (rawOrientationStr == ExifInterface.ORIENTATION_ROTATE_270) {
                    return 270
                }
            }
        }
        return 0
    }

    fun isVideoFile(filePath: String?): Boolean {
        if (filePath == null) {
            return false
        }
        val fileType = FileUtils.getFileType(filePath)
        if (TextUtils.isEmpty(fileType
            )
        ) {
            return false
        }
        // Locale.US keeps the lowercase conversion independent of the device language.
        val format = fileType.lowercase(Locale.US)
        return (format == "mp4" || format == "3gp" || format == "3g2" || format == "3gpp"
            || format == "mov" || format == "avi" || format == "wmv" || format == "rm"
            ) || format == "rmvb"
    }
}
