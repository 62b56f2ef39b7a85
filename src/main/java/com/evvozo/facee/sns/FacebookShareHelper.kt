/*
 * Builds a Facebook share from a ShareContent2 that holds either an image or a video, opens the
 * share dialog for it, and returns 1 or -1 to say whether the dialog reported it could show that
 * content.
 */
package com.evvozo.facee.sns

import android.app.Activity
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareMediaContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.ShareVideo
import com.facebook.share.widget.ShareDialog

object FacebookShareHelper {

    fun shareToFacebook(act: Activity, shareContent: ShareContent2): Int {
        val content: ShareMediaContent = ShareMediaContent.Builder()
            .addMedium(
                if (shareContent.imageUri != null) {
                    // An image URI takes priority, and the video URI is used as a local video only
                    // when the image URI is null.
                    SharePhoto.Builder()
                        .setImageUrl(shareContent.imageUri)
                        .build()
                } else {
                    ShareVideo.Builder()
                        .setLocalUrl(shareContent.videoUri)
                        .build()
                }
            ).also {
                // Only the tag's presence matters here: any non-null tag adds the same fixed
                // hashtag.
                if (shareContent.tag != null) {
                    it.setShareHashtag(
                        ShareHashtag.Builder().setHashtag("#facee")
                            .build()
                    )
                }
            }
            .build()
        return ShareDialog(act).let {
            val canShow = it.canShow(content)
            it.show(content)
            if (canShow) { 1 } else { -1 }
        }
    }
}
