package ba

import android.graphics.Bitmap

/**
 * A made picture decoded for the local mix, with the cloud file id it came from; bitmap is null
 * when the make failed.
 */
data class BitmapWithFileId(val bitmap: Bitmap?, val filePath: String)
