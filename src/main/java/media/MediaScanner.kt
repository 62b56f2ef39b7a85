package media

import android.content.Context
import android.media.MediaScannerConnection
import java.io.File

/**
 * Tells the media store about a new picture file, so the gallery lists it.
 */
object MediaScanner {

    @JvmStatic
    fun scanFile(context: Context, file: File?) {
        file ?: return
        MediaScannerConnection.scanFile(context.applicationContext, arrayOf(file.absolutePath), null, null)
    }
}
