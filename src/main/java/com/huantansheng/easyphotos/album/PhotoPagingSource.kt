package com.huantansheng.easyphotos.album

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.gallery.CameraItem
import app.gallery.GalleryItem
import com.evvozo.facee.router.AppRouterMgr
import com.huantansheng.easyphotos.models.album.entity.Photo

class PhotoPagingSource(
    private val imageLoader: AlbumPhotoQuery,
    private val insertCamera: (() -> CameraItem)?,
    private val onCollect: ((List<Photo>, String) -> Unit)?,
) : PagingSource<Int, GalleryItem>() {
    /**
     * Offset lives on this source rather than in the key. It advances by loadSize, so a first load
     * of 300 rows (Paging's default 3 × 100) is followed by 100-row loads.
     */
    private var offset = 0
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GalleryItem> {
        val currentLoadingPageKey = params.key ?: 1
        try {
            val list = mutableListOf<GalleryItem>()
            if (currentLoadingPageKey == 1) {
                offset = 0
            }
            val photos = imageLoader.queryAlbumPhotos(offset, params.loadSize)
            // A window whose rows were all skipped (videos, GIFs, small or missing files) still has
            // rows, so its count is read to tell it from a window past the last row.
            val hasRows = photos.isNotEmpty() || (AlbumCursorLoader.query(
                AppRouterMgr.getInstance().getContext(), imageLoader.albumId, offset, params.loadSize
            )?.use { it.count } ?: 0) > 0
            offset += params.loadSize
            list.addAll(photos)
            onCollect?.invoke(photos, imageLoader.albumId)
            // The camera item goes at index 0 of the first page only, after onCollect runs, so
            // collected photos never include it.
            if (currentLoadingPageKey == 1) {
                val camera = insertCamera?.invoke()
                if (camera != null) {
                    list.add(0, camera)
                }
            }
            // A window past the last row sets nextKey to null, which stops further appends.
            return LoadResult.Page(
                list,
                if (currentLoadingPageKey == 1) null else currentLoadingPageKey - 1,
                if (hasRows) currentLoadingPageKey + 1 else null
            )
        } catch (exception: Exception) {
            return LoadResult.Error(exception)
        }
    }

    /** A refresh starts again from the first page (the camera item and offset 0). */
    override fun getRefreshKey(state: PagingState<Int, GalleryItem>): Int? = null
}
