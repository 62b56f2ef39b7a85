/*
 * Defers the ticket check for one photo: invoking it calls checkTicketsForPhoto with the photo
 * captured at construction.
 */
package com.huantansheng.easyphotos.ui

import com.huantansheng.easyphotos.models.album.entity.Photo

internal class PhotoCallbackAction(
    private val activity: EasyPhotosActivity,
    private val photo: Photo
) : () -> Unit {
    override fun invoke() {
        activity.checkTicketsForPhoto(photo)
    }
}
