/*
 * Reads one window of device media rows through AlbumCursorLoader and keeps the rows that pass a
 * set of filters as Photo objects. queryAllPhotos and queryAlbumPhotos both go through queryPhotos
 * and differ only in the album id they pass. Filtering happens after the window is fetched, so a
 * call can return fewer photos than size, or none, even when more rows exist further on.
 */
package com.huantansheng.easyphotos.album

import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.evvozo.facee.router.AppRouterMgr
import java.io.File

object AlbumPhotoQuery {

    /**
     * Shared mutable album selection, read by queryAlbumPhotos on each call; queryPhotos'
     * parameter of the same name shadows it.
     */
    var albumId: String = Album.ALBUM_ID_ALL

    /**
     * 从相册中获取图片
     *
     * @param currentSize 当前的图片个数
     * @param size        加载的图片的个数
     * @return List<Photo> 图片的list
     */
    private fun queryPhotos(currentSize: Int, size: Int, albumId: String): List<Photo> {
        // A null cursor gives an empty list, not an error.
        val c = AlbumCursorLoader.query(
            AppRouterMgr.getInstance().getContext(),
            albumId,
            currentSize,
            size
        ) ?: return ArrayList()
        val photos = ArrayList<Photo>()
        if (c.moveToFirst()) {
            val idIndex = c.getColumnIndex(MediaStore.MediaColumns._ID)
            val dataIndex = c.getColumnIndex(MediaStore.MediaColumns.DATA)
            val nameIndex = c.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
            val dateIndex = c.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED)
            val mimeTypeIndex = c.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
            val sizeIndex = c.getColumnIndex(MediaStore.MediaColumns.SIZE)
            val widthIndex = c.getColumnIndex(MediaStore.MediaColumns.WIDTH)
            val heightIndex = c.getColumnIndex(MediaStore.MediaColumns.HEIGHT)
            do {
                val mimeType = c.getString(mimeTypeIndex)
                val path = c.getString(dataIndex)
                val name = c.getString(nameIndex)
                // In a do-while, continue jumps to the moveToNext() check, so every skipped row
                // still advances the cursor.
                if (TextUtils.isEmpty(path) || TextUtils.isEmpty(mimeType)) {
                    continue
                }
                if (mimeType.contains("video")) {
                    continue
                }
                // A GIF is dropped if either the path or the MIME type ends in "gif".
                if (path.endsWith("gif") || mimeType.endsWith("gif")) {
                    continue
                }
                val file = File(path)
                if (!file.exists() || !file.isFile) {
                    continue
                }
                if (name == null || name.isEmpty()) {
                    continue
                }
                val fileSize = c.getLong(sizeIndex)
                // Files under 8192 bytes are skipped; e.g. a 5000-byte image is dropped and a
                // 9000-byte one is kept.
                if (fileSize < 8192) {
                    continue
                }
                // An exception while building this row is printed, and only this row is lost.
                val photo = runCatching {
                    val imgUri = Uri.withAppendedPath(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        c.getString(idIndex)
                    )
                    val date = c.getLong(dateIndex)
                    val width = c.getInt(widthIndex)
                    val height = c.getInt(heightIndex)
                    Photo(name, imgUri, path, date, width, height, fileSize, 0, mimeType)
                }.onFailure {
                    it.printStackTrace()
                }.getOrNull()
                if (photo != null) {
                    photos.add(photo)
                }
            } while (c.moveToNext())
            c.close()
        } else {
            c.close()
            return ArrayList()
        }
        return photos
    }

    fun queryAllPhotos(currentSize: Int, size: Int): List<Photo> {
        return queryPhotos(currentSize, size, Album.ALBUM_ID_ALL)
    }

    /**
     * Uses whatever albumId holds at call time, so set it first.
     */
    fun queryAlbumPhotos(currentSize: Int, size: Int): List<Photo> {
        return queryPhotos(currentSize, size, albumId)
    }

}
