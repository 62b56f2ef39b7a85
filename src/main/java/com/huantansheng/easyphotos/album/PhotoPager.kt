/*
 * Returns a Flow of PagingData whose Pager gets a factory that builds a fresh
 * ImageFacePagingSource over the same query each time the Pager needs a new source.
 */
package com.huantansheng.easyphotos.album

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.evvozo.facee.common.MulItem
import kotlinx.coroutines.flow.Flow

class PhotoPager(
    private val imageLoader: AlbumPhotoQuery = AlbumPhotoQuery
) {
    /**
     * Rebuilt on every read: pages of 100 items, with placeholders enabled.
     */
    private val defaultConfig: PagingConfig
        get() = PagingConfig(pageSize = 100, enablePlaceholders = true)

    /**
     * 使用 [ImageFacePagingSource] 按页加载图片
     */
    fun pagingFlow(pagingConfig: PagingConfig = this.defaultConfig): Flow<PagingData<MulItem>> {
        return Pager(
            config = pagingConfig,
            pagingSourceFactory = { ImageFacePagingSource(imageLoader) }
        ).flow
    }

    companion object PhotoPagerFactory {
        fun create() = PhotoPager()
    }
}
