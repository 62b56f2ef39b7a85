package saver

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executors

/**
 * Writes a bitmap into a folder as "<prefix>_<millis>.png" (or ".jpg") off the main thread and
 * reports on the main thread. A null bitmap, or an activity that is finishing, is a cancel.
 */
object ImageSaver {

    private val worker = Executors.newSingleThreadExecutor()
    private val main = Handler(Looper.getMainLooper())

    /**
     * @param png true writes a lossless PNG, false a JPEG at quality 100
     */
    @JvmStatic
    fun saveImage(activity: Activity?, dirPath: String, prefix: String, bitmap: Bitmap?, png: Boolean, callback: ImageSaveCallback?) {
        if (activity == null || activity.isFinishing || bitmap == null) {
            main.post { callback?.onCancel() }
            return
        }
        worker.execute {
            val dir = File(dirPath)
            val file = File(dir, prefix + "_" + System.currentTimeMillis() + if (png) ".png" else ".jpg")
            try {
                dir.mkdirs()
                FileOutputStream(file).use {
                    bitmap.compress(if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 100, it)
                }
                main.post { callback?.onFileSaved(file) }
            } catch (e: IOException) {
                main.post { callback?.onError(e) }
            }
        }
    }

    /**
     * The two pictures side by side on one bitmap (the first on the left), as tall as the taller.
     */
    @JvmStatic
    fun merge(left: Bitmap, right: Bitmap): Bitmap {
        val merged = Bitmap.createBitmap(left.width + right.width, maxOf(left.height, right.height), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(merged)
        canvas.drawBitmap(left, 0f, 0f, null)
        canvas.drawBitmap(right, left.width.toFloat(), 0f, null)
        return merged
    }
}
