package com.evvozo.facee.did.ui

import com.evvozo.facee.did.db.DatabaseProvider
import com.evvozo.facee.did.db.model.DIDPhoto

class DeletePhotoAndReload(
    private val photo: DIDPhoto,
    private val activity: DIDActivity
) {
    /**
     * Deletes first so the reload no longer includes the photo; returns null if the view is gone,
     * but the delete still happens.
     */
    suspend operator fun invoke(): List<DIDPhoto>? {
        DatabaseProvider.getDigitalManDao().delete(photo)
        return activity.getPhotoSelectView()?.getAllPhotos()
    }
}
