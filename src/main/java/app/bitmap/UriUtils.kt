package app.bitmap

import java.io.File

/**
 * File checks on picked photos (only the member the DID photo list calls).
 */
object UriUtils {
    /** True when the file is on disk; a photo whose file is gone is dropped from the list. */
    @JvmStatic
    fun isFileExists(file: File?): Boolean = file != null && file.exists()
}
