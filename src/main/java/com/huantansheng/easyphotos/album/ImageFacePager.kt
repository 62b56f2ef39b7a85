/*
 * Builds Paging 3 flows of MulItem pages, either from the demo source factory or from
 * ImageFacePagingSource backed by the injected PhotoLoader. Each call to a flow method creates a
 * separate Pager with its own loading state, so two calls do not share pages.
 */
package com.huantansheng.easyphotos.album

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.evvozo.facee.common.MulItem
import kotlinx.coroutines.flow.Flow

@ExperimentalPagingApi
class ImageFacePager(
    private val imageLoader: PhotoLoader = PhotoLoader,
) {
    companion object {
        fun create(): ImageFacePager {
            return ImageFacePager()
        }
    }

    /**
     * Pages of 100 with placeholders enabled; both flow methods use this unless a config is
     * passed.
     */
    private fun defaultConfig(): PagingConfig {
        return PagingConfig(
            pageSize = 100,
            enablePlaceholders = true,
        )
    }

    fun demoFlow(pagingConfig: PagingConfig = defaultConfig()): Flow<PagingData<MulItem>> {
        return Pager(
            config = pagingConfig,
            pagingSourceFactory = DemoPagingSourceFactory,
        ).flow
    }

    fun imageFaceFlow(pagingConfig: PagingConfig = defaultConfig()): Flow<PagingData<MulItem>> {
        return Pager(
            config = pagingConfig,
            pagingSourceFactory = {
                ImageFacePagingSource(imageLoader)
            },
        ).flow
    }

}
