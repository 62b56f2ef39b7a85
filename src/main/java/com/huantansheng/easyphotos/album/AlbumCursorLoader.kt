package com.huantansheng.easyphotos.album

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore

/**
 * Queries the media store's images, newest first, one window (offset, limit) at a time, of one
 * album or of all of them.
 */
object AlbumCursorLoader {

    private val PROJECTION = arrayOf(
        MediaStore.MediaColumns._ID,
        MediaStore.MediaColumns.DATA,
        MediaStore.MediaColumns.DISPLAY_NAME,
        MediaStore.MediaColumns.DATE_MODIFIED,
        MediaStore.MediaColumns.MIME_TYPE,
        MediaStore.MediaColumns.SIZE,
        MediaStore.MediaColumns.WIDTH,
        MediaStore.MediaColumns.HEIGHT,
    )

    private const val SORT = MediaStore.MediaColumns.DATE_MODIFIED + " DESC"

    @JvmStatic
    fun query(context: Context?, albumId: String, offset: Int, limit: Int): Cursor? {
        context ?: return null
        val all = albumId == Album.ALBUM_ID_ALL
        val selection = if (all) null else MediaStore.Images.Media.BUCKET_ID + "=?"
        val args = if (all) null else arrayOf(albumId)
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bundle = Bundle().apply {
                putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, args)
                putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, SORT)
                putInt(ContentResolver.QUERY_ARG_LIMIT, limit)
                putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
            }
            context.contentResolver.query(uri, PROJECTION, bundle, null)
        } else {
            context.contentResolver.query(uri, PROJECTION, selection, args, "$SORT LIMIT $limit OFFSET $offset")
        }
    }
}
