/*
 * Pages album photos into grid items by reading rows from ImageLoader at a running offset, one
 * load per page key starting at 1. The offset persists across load calls, so pages follow each
 * other in order, and page 1 resets it and may get a camera item prepended.
 */
package com.huantansheng.easyphotos.album

import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.evvozo.facee.router.AppRouterMgr
import com.huantansheng.easyphotos.models.album.entity.Photo

import items.CameraItem
import items.GridItem

@ExperimentalPagingApi
class ImagePagingSource(
    private val imageLoader: ImageLoader,
    private val insertCamera: (()-> CameraItem?)?,
    private val onCollect: ((photos: List<Photo>, name: String) -> Unit)?
) :
    PagingSource<Int, GridItem>() {

    /**
     * Row position for the next loadPhotos call; it grows by loadSize on every load, not by the
     * number of photos returned.
     */
    private var offset = 0

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GridItem> {
        val pageIndex = params.key ?: 1
        return try {
            val mulItemList = ArrayList<GridItem>()
            if (pageIndex == 1) {
                offset = 0
            }
            val photos = imageLoader.loadPhotos(offset, params.loadSize)
            // A window whose rows were all skipped (videos, gifs, missing or tiny files) still has
            // rows; only a window past the last row ends paging.
            val hasRows = photos.isNotEmpty() || (AlbumCursorLoader.query(
                AppRouterMgr.getInstance().getContext(), imageLoader.getAlbumName(), offset, params.loadSize
            )?.use { it.count } ?: 0) > 0
            offset += params.loadSize
            mulItemList.addAll(photos)
            // The callback receives only this page's photos, never the camera item added below.
            onCollect?.invoke(photos, imageLoader.getAlbumName())
            if (pageIndex == 1) {
                //第一页的时候要增加一个相机
                val cameraItem = insertCamera?.invoke()
                cameraItem?.let {
                    mulItemList.add(0, it)
                }
            }
            LoadResult.Page(
                data = mulItemList,
                prevKey = if (pageIndex == 1) null else pageIndex - 1,
                nextKey = if (hasRows) pageIndex + 1 else null
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /**
     * Returning null makes a refresh load with no key, which load treats as page 1 and so restarts
     * at offset 0.
     */
    override fun getRefreshKey(state: PagingState<Int, GridItem>): Int? = null
}
