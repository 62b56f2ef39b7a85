package com.evvozo.facee.tools.file

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.evvozo.facee.tools.UriUtils
import java.io.File

/**
 * Path and size of a content or file URI, as UriUtilsKt's extensions read them.
 */
object UriFileInfo {

    fun getFilePath(context: Context, uri: Uri): String? = UriUtils.getPath(context, uri)

    /**
     * The provider's SIZE column; else the length of the file the URI resolves to; else 0.
     */
    fun getFileSize(context: Context, uri: Uri): Long {
        val size = runCatching {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use {
                val index = it.getColumnIndex(OpenableColumns.SIZE)
                if (index >= 0 && it.moveToFirst() && !it.isNull(index)) it.getLong(index) else null
            }
        }.getOrNull()
        if (size != null) return size
        return getFilePath(context, uri)?.let { File(it) }?.takeIf { it.exists() }?.length() ?: 0L
    }
}
