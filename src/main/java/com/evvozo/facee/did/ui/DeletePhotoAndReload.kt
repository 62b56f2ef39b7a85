package com.evvozo.facee.did.ui

import com.evvozo.facee.did.db.DatabaseProvider
import com.evvozo.facee.did.db.model.DIDPhoto

class DeletePhotoAndReload(
    private val photo: DIDPhoto,
    private val activity: DIDActivity
) {
    /**
     * Replaces the photo's row (delete, then insert with a fresh dbUpdateTime), so the reload lists
     * it first; returns null if the view is gone, but the row is still written.
     */
    suspend operator fun invoke(): List<DIDPhoto>? {
        DatabaseProvider.getDigitalManDao().delete(photo)
        DatabaseProvider.getDigitalManDao().insert(photo)
        return activity.getPhotoSelectView()?.getAllPhotos()
    }
}
