package app.bitmap

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/**
 * The file path behind a uri: a file uri's path, or the data column a content provider gives for a
 * content uri; null when there is none. Also the file check the DID photo list calls.
 */
object UriUtils {

    /** True when the file is on disk; a photo whose file is gone is dropped from the list. */
    @JvmStatic
    fun isFileExists(file: File?): Boolean = file != null && file.exists()

    @JvmStatic
    fun getPathFromUri(context: Context?, uri: Uri?): String? {
        if (context == null || uri == null) {
            return null
        }
        if ("file".equals(uri.scheme, true)) {
            return uri.path
        }
        if ("content".equals(uri.scheme, true)) {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                    if (index >= 0) {
                        return cursor.getString(index)
                    }
                }
            }
        }
        return null
    }
}
