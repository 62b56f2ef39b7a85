/*
 * Saves photos in which a person is detected to the recent-photo database, away from the main
 * thread. invoke launches a worker on Dispatchers.IO in the caller's scope. The worker checks each
 * unselected photo, then timestamps and inserts those with a detection count above zero. Last, it
 * asks the activity to refresh the gallery.
 */
package com.huantansheng.easyphotos.ui

import com.huantansheng.easyphotos.db.getRecentPhotoDao
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.evvozo.facee.common.AppContext as AppContextProvider
import com.evvozo.facee.router.GenerateRouterMgr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class SavePhotosCoroutine(
    private val photos: List<Photo>,
    private val activity: EasyPhotosActivity
) {
    fun invoke(scope: CoroutineScope) {
        scope.launch(Dispatchers.IO) {
            // The worker gets the launched coroutine's own scope, so its isActive check sees
            // cancellation of this job or of its parent.
            SavePhotosWorkerCoroutine(photos, activity).invoke(this)
        }.start()
    }

    private class SavePhotosWorkerCoroutine(
        private val photos: List<Photo>,
        private val activity: EasyPhotosActivity
    ) {
        suspend fun invoke(scope: CoroutineScope) {
            // Store the local photos in which a person was detected
            photos.filter { !it.isSelected }.forEach { photo ->
                if (GenerateRouterMgr.getInstance().checkHumanInPicture(AppContextProvider.getContext(), photo.uri) > 0) {
                    // Set right before the insert, so each stored row carries the time it was
                    // saved.
                    photo.dbUpdateTime = System.currentTimeMillis()
                    getRecentPhotoDao().insert(photo)
                }
            }
            // Skipped if the scope was cancelled during the loop, so refreshGalleryDelayed is not
            // reached after cancellation.
            if (scope.isActive) {
                activity.refreshGalleryDelayed()
            }
        }
    }
}
