/*
 * Reads the DATA column from the first row of a content URI's query to get a file system path.
 */
package com.evvozo.facee.sns

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object UriPathResolver {
    /**
     * [context]上下文.
     * [uri] 多媒体Uri.
     */
    fun resolvePath(context: Context, uri: Uri): String? {
        var filePath: String? = null

        // The result is null when the query returns no cursor, when the cursor has no rows, or
        // when reading the column throws; in the last two cases the cursor is still closed.
        val cursor = context.contentResolver.query(uri, null, null, null, null) ?: return null
        if (cursor.moveToFirst()) {
            try {
                val fileColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                filePath = cursor.getString(fileColumn)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        cursor.close()
        return filePath
    }
}
