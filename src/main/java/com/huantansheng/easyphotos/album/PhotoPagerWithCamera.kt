/*
 * Returns a Flow of PagingData of GalleryItem for an album grid. Each PhotoPagingSource the Pager
 * creates gets the same query, the optional camera-item factory and the optional collector. Both
 * lambdas are therefore shared across sources, and a new source runs them again.
 */
package com.huantansheng.easyphotos.album

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.gallery.CameraItem
import app.gallery.GalleryItem
import com.huantansheng.easyphotos.models.album.entity.Photo
import kotlinx.coroutines.flow.Flow

class PhotoPagerWithCamera(
    private val imageLoader: AlbumPhotoQuery = AlbumPhotoQuery,
    private val insertCamera: (() -> CameraItem)? = null,
    private val onCollect: ((List<Photo>, String) -> Unit)? = null // 收集已加载数据
) {
    private val defaultConfig
        get() = PagingConfig(pageSize = 100, enablePlaceholders = true)

    /**
     * 使用 [PhotoPagingSource] 按页加载图片
     */
    fun pagingFlow(pagingConfig: PagingConfig = this.defaultConfig): Flow<PagingData<GalleryItem>> {
        return Pager(
            config = pagingConfig,
            pagingSourceFactory = { PhotoPagingSource(imageLoader, insertCamera, onCollect) }
        ).flow
    }

    companion object PhotoPagerWithCameraFactory {
        /**
         * This always queries through AlbumPhotoQuery.
         */
        fun create(insertCamera: (() -> CameraItem)? = null, onCollect: ((List<Photo>, String) -> Unit)? = null) =
            PhotoPagerWithCamera(insertCamera = insertCamera, onCollect = onCollect)
    }
}
