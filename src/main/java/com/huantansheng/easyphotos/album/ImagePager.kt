/*
 * Exposes a Paging 3 flow of ImageItem pages loaded by ImagePagingSource through PhotoLoader. The
 * optional insertCamera factory and onCollect callback are fixed at construction and passed
 * unchanged to every paging source the Pager creates, so each new source after an invalidation
 * receives the same loader and callbacks.
 */
package com.huantansheng.easyphotos.album

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.album.ImageItem
import album.PrivacyService
import com.huantansheng.easyphotos.models.album.entity.Photo
import kotlinx.coroutines.flow.Flow

@ExperimentalPagingApi
class ImagePager(
    private val imageLoader: PhotoLoader = PhotoLoader,
    private val insertCamera: (() -> PrivacyService)? = null,
    private val onCollect: ((List<Photo>, String) -> Unit)? = null,
) {
    companion object {
        fun create(
            insertCamera: (() -> PrivacyService)? = null,
            onCollect: ((List<Photo>, String) -> Unit)? = null,
        ): ImagePager {
            return ImagePager(
                insertCamera = insertCamera,
                onCollect = onCollect
            )
        }
    }

    /**
     * Same defaults as ImageFacePager: 100 items per page with placeholders enabled.
     */
    private fun defaultConfig(): PagingConfig {
        return PagingConfig(
            pageSize = 100,
            enablePlaceholders = true,
        )
    }

    fun imageFlow(pagingConfig: PagingConfig = defaultConfig()): Flow<PagingData<ImageItem>> {
        return Pager(
            config = pagingConfig,
            pagingSourceFactory = {
                ImagePagingSource(imageLoader, insertCamera, onCollect)
            },
        ).flow
    }

}
