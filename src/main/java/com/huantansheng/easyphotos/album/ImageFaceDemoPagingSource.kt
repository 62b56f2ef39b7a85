/*
 * Builds a single page for a Paging list: a header item followed by one group item. The group
 * holds PhotoDatabase photos whose files still exist, followed by demo images copied through
 * FileCopier. Only key 0 produces content, and prevKey and nextKey are both null, so no further
 * pages are requested. Loading also deletes database rows whose files are missing, and any
 * exception becomes LoadResult.Error.
 */
package com.huantansheng.easyphotos.album

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.huantansheng.easyphotos.R
import com.huantansheng.easyphotos.db.PhotoDatabase
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.ui.widget.PhotoGroupItem
import com.huantansheng.easyphotos.utils.DensityUtils
import com.evvozo.facee.common.AppContext
import com.evvozo.facee.common.MulItem
import com.evvozo.facee.tools.file.FileCopier
import com.evvozo.facee.tools.file.FileUtils
import helper.withIo
import helper.ResourceUtils
import storage.FileHelper
import model.HeaderItem
import java.io.File

@ExperimentalPagingApi
class ImageFaceDemoPagingSource : PagingSource<Int, MulItem>() {

    /**
     * Set back to 0 whenever the first page is built.
     */
    private var currentPage = 0

    /**
     * A null refresh key reaches load as key 0, so every invalidation rebuilds the whole list.
     */
    override fun getRefreshKey(state: PagingState<Int, MulItem>): Int? = null


    private suspend fun loadDemoPhotos(): List<Photo> {
        // Each name goes through FileCopier.copyToCache; a name giving no uri or no Photo is
        // dropped, so fewer than five demos may appear.
        val demoFileNames = listOf(
            "recent_demo_01.jpg",
            "recent_demo_02.jpg",
            "recent_demo_03.jpg",
            "recent_demo_04.jpg",
            "recent_demo_05.jpg",
        )
        val demoPhotos = mutableListOf<Photo>()
        demoFileNames.forEach {
            val uri = FileCopier.copyToCache(it)
            val photo = toPhoto(uri)
            photo?.apply { demoPhotos.add(this) }
        }
        return demoPhotos
    }

    private fun toPhoto(uri: Uri?): Photo? {
        if (uri == null) return null
        val name = FileUtils.getFileName(uri) ?: return null
        // The path is built in filesDir from the uri's file name, and the decode below reads
        // dimensions from that path rather than from the uri.
        val path = AppContext.get().filesDir.absolutePath + File.separator + name
        val mimeType = AppContext.get().contentResolver.getType(uri) ?: return null
        val options = BitmapFactory.Options()
        // With inJustDecodeBounds, decodeFile only fills outWidth and outHeight and allocates no
        // pixels; if the file cannot be decoded, those fields hold no real size.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)

        val photo = Photo(
            name,
            uri,
            path,
            0,
            options.outWidth,
            options.outHeight,
            FileUtils.getFileSize(uri),
            0,
            mimeType,
        )
        // Demo photos enter the group already marked as selected.
        photo.selected = true
        return photo
    }

    private suspend fun loadExistingPhotos(): List<Photo> = withIo {
        val photoList = PhotoDatabase.instance().getAll()
        val existingList = mutableListOf<Photo>()
        photoList.forEach {
            // Rows whose file is gone are deleted, so later loads no longer see them; surviving
            // rows keep the database order.
            val exists = FileHelper.exists(File(it.path))
            if (!exists) {
                PhotoDatabase.instance().delete(it)
            }
            if (exists) {
                existingList.add(it)
            }
        }
        existingList
    }

    private suspend fun loadFaceItems(): List<MulItem> {
        val faces = mutableListOf<MulItem>()

        // The second argument is 10 dp converted to pixels, e.g. 30 px on a density-3 screen.
        val header = HeaderItem(
            ResourceUtils.getString(R.string.recentDemo),
            DensityUtils.dp2px(AppContext.get(), 10)
        )
        faces.add(header)

        val existingPhotoList = loadExistingPhotos()
        val demoPhotoList = loadDemoPhotos()

        // Stored photos come first and demos after, in one group, so the page holds exactly two
        // items: the header and the group.
        val photoList = mutableListOf<Photo>().apply {
            addAll(existingPhotoList)
            addAll(demoPhotoList)
        }
        val group = PhotoGroupItem(photoList)
        faces.add(group)

        return faces
    }


    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MulItem> {
        // The initial load and every refresh arrive with a null key, which is treated as 0.
        val loadKey = params.key ?: 0

        return try {
            val lastItem = withIo {
                // Nothing here ever produces another key, so the else branch yields an empty page
                // only if some other key is passed in.
                if (loadKey == 0) {
                    currentPage = 0
                    loadFaceItems()
                } else {
                    mutableListOf()
                }
            }

            LoadResult.Page(
                data = lastItem,
                prevKey = null, // 当界面滑动到列表顶部时，这个时候已经只到达数据的第一页，没有可往上在查询的数据了，所以设置为 null
                nextKey = null,
            )
        } catch (e: Exception) {
            // Failures from the database, file copying or decoding all surface as an error result
            // for the list.
            LoadResult.Error(e)
        }
    }
}
