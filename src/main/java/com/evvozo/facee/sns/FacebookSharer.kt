/*
 * Builds a one-item Facebook media post from a ShareContent2 and opens the share dialog for it,
 * returning whether the dialog reported it could show that content.
 */
package com.evvozo.facee.sns

import android.app.Activity
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareMediaContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.ShareVideo
import com.facebook.share.widget.ShareDialog

object FacebookSharer {

    fun shareToFacebook(act: Activity, shareContent: ShareContent2): Int {
        // A non-null imageUri makes the item a photo; otherwise videoUri makes it a video.
        val builder = ShareMediaContent.Builder().addMedium(
            if (shareContent.imageUri != null) {
                SharePhoto.Builder().setImageUrl(shareContent.imageUri).build()
            } else {
                ShareVideo.Builder().setLocalUrl(shareContent.videoUri).build()
            }
        )
        if (shareContent.tag != null) {
            // Only whether the tag is null matters here, because its value is never read.
            builder.setShareHashtag(ShareHashtag.Builder().setHashtag("#exampleapp").build())
        }
        val content: ShareMediaContent = builder.build()
        val shareDialog = ShareDialog(act)
        val ready: Boolean = shareDialog.canShow(content)
        shareDialog.show(content)
        // The dialog is shown regardless of ready, which only decides between returning 1 or -1.
        return if (ready) 1 else -1
    }
}
