/*
 * Removes the photo's database row by its path and returns the reloaded photo list.
 */
package com.evvozo.facee.did.ui

import com.evvozo.facee.did.db.DatabaseProvider
import com.evvozo.facee.did.db.model.DIDPhoto

class DeletePhotoByPathAndReload(
    private val photo: DIDPhoto,
    private val activity: DIDActivity
) {
    suspend operator fun invoke(): List<DIDPhoto>? {
        DatabaseProvider.getDigitalManDao().deleteByPath(photo.path)
        // Null when the select view is gone, but the delete has already run.
        return activity.getPhotoSelectView()?.getAllPhotos()
    }
}
