package saver

import java.io.File
import java.io.IOException

/**
 * Outcome of ImageSaver.saveImage: the written file, a write error, or nothing to save.
 */
interface ImageSaveCallback {
    fun onFileSaved(file: File?)

    fun onError(exception: IOException)

    fun onCancel()
}
