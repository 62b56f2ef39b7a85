/*
 * Keeps two lazily created photo pagers for the ViewModel's lifetime: one for all photos with a
 * camera entry inserted, and one for the face album. Their paging flows are cached in
 * viewModelScope so that collectors share the loaded pages.
 */
package com.huantansheng.easyphotos.album

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.gallery.CameraItem
import app.gallery.GalleryItem
import com.evvozo.facee.common.MulItem
import kotlinx.coroutines.flow.Flow

class ImageLoaderViewModel : ViewModel() {
    /**
     * This is a getter, so each access builds a new CameraItem.
     */
    private val cameraItem get() = CameraItem()

    val albumRepository: PhotoPagerWithCamera by lazy {
        PhotoPagerWithCamera.create(insertCamera = {
            cameraItem
        })
    }

    val faceBodyRepository: PhotoPager by lazy {
        PhotoPager.create()
    }

    fun fetchFaceBodyImages(): Flow<PagingData<MulItem>> {
        return faceBodyRepository.pagingFlow().cachedIn(viewModelScope)
    }

    fun fetchImages(): Flow<PagingData<GalleryItem>> {
        return albumRepository.pagingFlow().cachedIn(viewModelScope)
    }
}
