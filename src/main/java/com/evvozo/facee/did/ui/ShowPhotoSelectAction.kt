/*
 * Resumes the photo select view's video and does nothing when that view is null.
 */
package com.evvozo.facee.did.ui

class ShowPhotoSelectAction(private val activity: DIDActivity) : () -> Unit {
    override fun invoke() {
        activity.getPhotoSelectView()?.resumeVideo(activity)
    }
}
