package com.huantansheng.easyphotos.album

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.provider.MediaStore
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Builds the album list off the main thread: one row for all photos, then one row per folder
 * (bucket) with its newest picture as cover and its picture count. The callback runs on the
 * worker thread.
 */
class AlbumCursorTask(
    private val context: Context,
    private val callback: LoadCallback
) : Runnable {

    interface LoadCallback {
        fun onSuccess(cursor: Cursor?)

        fun onError(e: Throwable)
    }

    override fun run() {
        val result = try {
            buildAlbums()
        } catch (e: Throwable) {
            callback.onError(e)
            return
        }
        callback.onSuccess(result)
    }

    private fun buildAlbums(): Cursor? {
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
        )
        val images = context.contentResolver.query(
            uri, projection, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC"
        ) ?: return null
        val columns = arrayOf(Album.COLUMN_ID, Album.COLUMN_NAME, Album.COLUMN_URI, Album.COLUMN_COUNT)
        // bucket id -> [name, cover uri, count], in order of each folder's newest picture
        val buckets = LinkedHashMap<String, Array<Any?>>()
        var allCover: String? = null
        var total = 0L
        images.use { c ->
            val idIndex = c.getColumnIndex(MediaStore.MediaColumns._ID)
            val bucketIndex = c.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)
            val nameIndex = c.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            val mimeIndex = c.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
            while (c.moveToNext()) {
                val mime = c.getString(mimeIndex)
                if (mime == null || mime.contains("video") || mime.endsWith("gif")) continue
                val cover = ContentUris.withAppendedId(uri, c.getLong(idIndex)).toString()
                val bucketId = c.getString(bucketIndex) ?: continue
                if (allCover == null) allCover = cover
                total++
                val row = buckets.getOrPut(bucketId) { arrayOf(c.getString(nameIndex), cover, 0L) }
                row[2] = (row[2] as Long) + 1
            }
        }
        val cursor = MatrixCursor(columns)
        cursor.addRow(arrayOf<Any?>(Album.ALBUM_ID_ALL, "all", allCover, total))
        buckets.forEach { (id, row) -> cursor.addRow(arrayOf(id, row[0], row[1], row[2])) }
        return cursor
    }

    companion object {
        internal val executor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    }
}
