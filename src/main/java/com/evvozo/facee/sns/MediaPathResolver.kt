/*
 * Finds the file system path behind a content URI by querying it and reading the data column of
 * its first row.
 */
package com.evvozo.facee.sns

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object MediaPathResolver {

    fun resolvePath(context: Context, uri: Uri): String? {
        val cursor = context.contentResolver.query(uri, null, null ,null, null)
        cursor ?: return null
        return cursor.let {
            var path: String? = null
            // An empty result, a missing column or a read error leaves the path null, and the
            // cursor is closed before the path is returned.
            if (it.moveToFirst()) {
                try {
                    val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                    path = cursor.getString(columnIndex)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            cursor.close()
            path
        }
    }
}
