package app.bitmap

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * The file path behind a uri (the app's tools.UriUtils.getPath; null when there is none) and the
 * file check the DID photo list calls.
 */
object UriUtils {

    /** True when the file is on disk; a photo whose file is gone is dropped from the list. */
    @JvmStatic
    fun isFileExists(file: File?): Boolean = file != null && file.exists()

    @JvmStatic
    fun getPathFromUri(context: Context?, uri: Uri?): String? =
        if (context == null || uri == null) null else com.evvozo.facee.tools.UriUtils.getPath(context, uri)
}
