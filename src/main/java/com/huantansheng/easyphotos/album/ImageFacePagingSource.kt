/*
 * Supplies the paged item list for a gallery screen. Page 0 is built from local data: recent-demo
 * photos (stored recents whose files still exist, then bundled asset samples), a faces title and a
 * camera entry. Later pages read library windows of loadSize rows through AlbumPhotoQuery and pass
 * them to checkFaceAndBody until 7 items (page 1) or 8 items are gathered. offset and cachePhoto
 * persist between loads, so what a page returns depends on the loads before it.
 */
package com.huantansheng.easyphotos.album

import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.ext.runOnIo
import app.gallery.CameraItem
import app.gallery.TitleItem
import com.huantansheng.easyphotos.R
import com.huantansheng.easyphotos.db.getRecentPhotoDao
import com.huantansheng.easyphotos.face.checkFaceAndBody
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.ui.widget.RecentDemoPhotoCollect
import com.huantansheng.easyphotos.utils.DisplayUtils
import com.evvozo.facee.common.AppContext
import com.evvozo.facee.common.MulItem
import com.evvozo.facee.router.AppRouterMgr
import com.evvozo.facee.tools.file.FileUriHelper
import com.evvozo.facee.tools.file.getFileSize
import com.evvozo.facee.tools.file.getFilePath
import java.io.File

class ImageFacePagingSource(private val imageLoader: AlbumPhotoQuery) : PagingSource<Int, MulItem>() {

    /**
     * Start row of the next library window: page 0 resets it to 0, and each fetch advances it by
     * pageSize.
     */
    private var offset = 0

    /**
     * Holds the last fetched batch across loop rounds and across loads; a new window is read only
     * when it is null or empty.
     */
    private var cachePhoto: MutableList<Photo>? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MulItem> {
        // A null key means the initial load and is treated as page 0.
        val pageNumber = params.key ?: 0
        val pageSize = params.loadSize
        val res = try {
            // Any exception thrown inside this block, from the queries or from the face check,
            // becomes LoadResult.Error.
            runOnIo {
                if (pageNumber == 0) {
                    offset = 0
                    val list = loadFaceItems()
                    list.add(TitleItem(AppContext.app.getString(R.string.faces), DisplayUtils.dpToPxInt(AppContext.app, 20)))
                    list.add(CameraItem())
                    list
                } else {
                    val res = ArrayList<MulItem>()
                    val startTime = System.currentTimeMillis()
                    val maxCount = if (pageNumber == 1) {
                        7
                    } else {
                        8
                    }
                    // Repeats until exactly maxCount results are gathered; a query past the last row
                    // ends it early, so a page can come back short.
                    do {
                        if (cachePhoto.isNullOrEmpty()) {
                            cachePhoto = imageLoader.queryAllPhotos(offset, pageSize).toMutableList()
                            // A batch whose rows were all skipped (videos, GIFs, small or missing
                            // files) is passed over; only a window with no rows ends the loop.
                            if (cachePhoto.isNullOrEmpty() && (AlbumCursorLoader.query(
                                    AppRouterMgr.getInstance().getContext(), Album.ALBUM_ID_ALL, offset, pageSize
                                )?.use { it.count } ?: 0) == 0
                            ) {
                                break
                            }
                            Log.i("人体检测结果", "一组总耗时 cachePhoto= ${System.currentTimeMillis() - startTime}")
                            // The offset advances by the requested size, not by the number of
                            // photos kept, so filtered-out rows are never read again; e.g. with
                            // loadSize 30 the windows start at 0, 30 and 60.
                            offset += pageSize
                        }
                        Log.i("ImageFacePagingSource", "load: 获取检测到人脸的图片 cachePhoto = ${cachePhoto?.size}")
                        val mulList =
                            cachePhoto?.let {
                                checkFaceAndBody(
                                    pageNumber,
                                    maxCount,
                                    res.size,
                                    it
                                )
                            }
                                ?: emptyList()
                        // The results are appended as they are, and only the loop condition
                        // decides whether another round runs.
                        res.addAll(mulList)
                    } while (res.size != maxCount)
                    res
                }
            }
        } catch (e: Exception) {
            return LoadResult.Error(e)
        }
        return try {

            LoadResult.Page(
                data = res,
                prevKey = if (pageNumber > 0) pageNumber - 1 else null,
                nextKey = if (res.isNotEmpty()) pageNumber + 1 else null
            )
        } catch (e: Exception) {
            return LoadResult.Error(e)
        }
    }

    /**
     * Loads bundled sample images by asset name and drops any that toPhoto cannot build, so the
     * list holds at most four.
     */
    private suspend fun loadRecentPhotos(): MutableList<Photo> {
        val list = mutableListOf<Photo>()
        val fileNames = listOf(
            "recent_demo_01.jpg",
            "recent_demo_03.jpg",
            "recent_demo_04.jpg",
            "recent_demo_05.jpg"
        )
        fileNames.forEach { fileName ->
            val uri = FileUriHelper.loadAssetUri(fileName)
            val photo = toPhoto(uri)
            if (photo != null) {
                list.add(photo)
            }
        }
        return list
    }


    private fun toPhoto(uri: Uri?): Photo? {
        uri ?: return null
        var path = uri.getFilePath() ?: return null
        // Joins the app files directory with the Uri's path; e.g. the path "x.jpg" gives
        // "<filesDir>/x.jpg".
        val privatePath =
            AppContext.app.filesDir.absolutePath + File.separator + path
        val type = AppContext.app.contentResolver.getType(uri) ?: return null
        val options = BitmapFactory.Options().apply {
            // Only the bounds are decoded, so no bitmap is allocated; outWidth and outHeight are
            // filled in, and they are -1 if decoding fails.
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(privatePath, options)
        // The path doubles as the name, the date is 0, and the photo starts out selected.
        return Photo(
            path, uri, privatePath, 0, options.outWidth, options.outHeight, uri.getFileSize(), 0, type
        ).apply {
            selected = true
        }
    }

    /**
     * Runs on IO; a record whose file is gone is deleted from the DAO as it is met, and the rest
     * keep their stored order.
     */
    private suspend fun loadCachedPhotos(): List<Photo> {
        return runOnIo {
            val list = getRecentPhotoDao().getAll()
            val result = mutableListOf<Photo>()
            list.forEach {
                val exists = File(it.path).exists()
                if (!exists) {
                    getRecentPhotoDao().delete(it)
                }
                if (exists) {
                    result.add(it)
                }
            }
            result
        }
    }

    private suspend fun loadFaceItems(): MutableList<MulItem> {
        val items = mutableListOf<MulItem>()
        items += TitleItem(AppContext.app.getString(R.string.recentDemo), DisplayUtils.dpToPxInt(AppContext.app, 10))

        val photos = loadCachedPhotos()
        items += RecentDemoPhotoCollect(photos + loadRecentPhotos())

        return items
    }

    /** A refresh starts again from page 0 (the recent and sample photos). */
    override fun getRefreshKey(state: PagingState<Int, MulItem>): Int? = null
}
