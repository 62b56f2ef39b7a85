/*
 * Reads a page of device images from the cursor returned by DownloadStatus.queryMediaFiles and
 * turns each usable row into a Photo. Both public loaders delegate to queryPhotos with the same
 * offset and page size. One always passes Album.ALBUM_ID_ALL; the other reads the mutable albumId,
 * so albumId must be set before loading an album page. Rows that fail a filter are dropped, so a
 * page can hold fewer than size photos.
 */
package com.huantansheng.easyphotos.album

import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.evvozo.facee.router.AppRouterMgr
import java.io.File

object PhotoLoader {

    /**
     * Shared singleton state read only by loadAlbumPhotos; it starts as the all-photos album.
     */
    var albumId = Album.ALBUM_ID_ALL

    fun loadAllPhotos(currentSize: Int, size: Int): List<Photo> {
        return queryPhotos(currentSize, size, Album.ALBUM_ID_ALL)
    }

    fun loadAlbumPhotos(currentSize: Int, size: Int): List<Photo> {
        return queryPhotos(currentSize, size, albumId)
    }

    private fun queryPhotos(currentSize: Int, size: Int, albumId: String): List<Photo> {
        val cursor = DownloadStatus.queryMediaFiles(
            AppRouterMgr.instance().context,
            albumId,
            currentSize,
            size
        )
        var list: ArrayList<Photo>
        // A missing cursor yields an empty list, the same result as a cursor with no rows.
        if (cursor == null) {
            return ArrayList()
        }
        if (cursor.moveToFirst()) {
            list = ArrayList()
            // Column indices are looked up once here and reused for every row.
            val columnIdIdx = cursor.getColumnIndex(MediaStore.MediaColumns._ID)
            val columnDataIdx = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            val columnDisplayIdx = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
            val columnDateIdx = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED)
            val columnMimeType = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
            val columnSize = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)
            val columnWidthIdx = cursor.getColumnIndex(
                MediaStore.MediaColumns.WIDTH
            )
            val columnHeightIdx = cursor.getColumnIndex(
                MediaStore.MediaColumns.HEIGHT
            )
            // A continue in this do-while jumps to the moveToNext condition, so a skipped row
            // still advances the cursor.
            do {
                val mimeType = cursor.getString(columnMimeType)
                val filePath = cursor.getString(columnDataIdx)

                if (TextUtils.isEmpty(filePath)) {
                    continue
                }
                if (TextUtils.isEmpty(mimeType)) {
                    continue
                } else {
                    // Any MIME type containing video, such as video/mp4, is dropped, so only still
                    // images pass.
                    if (mimeType.contains("video")) {
                        continue
                    }
                }

                // GIFs are excluded by either a path ending in gif or a MIME type such as
                // image/gif.
                if (filePath.endsWith("gif") || mimeType.endsWith("gif")) {
                    continue
                }
                val file = File(filePath)
                // Rows whose path no longer points to a regular file on disk are skipped.
                if (!file.exists() || !file.isFile) {
                    continue
                }
                val displayName = cursor.getString(columnDisplayIdx)
                if (TextUtils.isEmpty(displayName)) {
                    continue
                }

                // Skip files smaller than 8 KB
                val gifSize = cursor.getLong(columnSize)
                // Example: a 5000-byte image is dropped because 5000 < 8192, while a 9000-byte one
                // passes.
                if (gifSize < 8 * 1024) {
                    continue
                }
                // The Uri is the images content URI with the row's _ID appended. A failure while
                // building it or reading the date and dimension columns drops only this row, and
                // the loop moves on to the next one.
                val photo = runCatching {
                    val uri = Uri.withAppendedPath(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        cursor.getString(columnIdIdx)
                    )
                    val dateTime = cursor.getLong(columnDateIdx)
                    val width = cursor.getInt(columnWidthIdx)
                    val height = cursor.getInt(columnHeightIdx)
                    Photo(displayName, uri, filePath, dateTime, width, height, gifSize, 0, mimeType)
                }.onFailure {
                    it.printStackTrace()
                }.getOrNull()

                if (photo != null) {
                    list.add(photo)
                }
            } while (cursor.moveToNext())
            // The cursor is closed after the last row has been read.
            cursor.close()
        } else {
            cursor.close()
            list = ArrayList()
        }
        return list
    }

}
