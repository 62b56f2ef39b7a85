package com.huantansheng.easyphotos.ui

import com.huantansheng.easyphotos.models.album.entity.Photo
import com.evvozo.facee.router.GenerateRouterMgr

internal class HumanPictureCheckCoroutine(
    private val activity: EasyPhotosActivity,
    private val photo: Photo
) {
    /**
     * The check runs on the calling thread, and its result goes straight to the activity's faceCount.
     */
    fun invoke() {
        activity.faceCount = GenerateRouterMgr.getInstance().checkHumanInPicture(activity, photo.uri)
    }
}
