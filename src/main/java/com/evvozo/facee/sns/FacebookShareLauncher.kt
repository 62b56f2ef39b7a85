/*
 * Builds a Facebook media share from ShareContent and opens it in the SDK's ShareDialog for the
 * given activity. It returns 1 when the dialog reports it can show the content and -1 otherwise.
 */
package com.evvozo.facee.sns

import android.app.Activity
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareMediaContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.ShareVideo
import com.facebook.share.widget.ShareDialog

object FacebookShareLauncher
{
    fun shareToFacebook(act: Activity, shareContent: ShareContent): Int
    {
        // A non-null image URI wins; otherwise the video URI is used, even when it is null.
        val shareMedia = if (shareContent.imgUri != null)
        {
            SharePhoto.Builder()
                .setImageUrl(shareContent.imgUri)
                .build()
        }
        else
        {
            ShareVideo.Builder()
                .setLocalUrl(shareContent.videoUri)
                .build()
        }

        val builder = ShareMediaContent.Builder()
            .addMedium(shareMedia)

        // A hashtag is set only when a tag is present.
        shareContent.tag?.let {
            builder
                .setShareHashtag(
                    ShareHashtag.Builder()
                        .setHashtag(it)
                        .build()
                )
        }

        val content = builder.build()
        val shareDialog = ShareDialog(act)

        // canShow is checked before show so that the return code reflects it; show is called
        // either way.
        val canShowResult = shareDialog.canShow(content)

        shareDialog.show(content)

        return if (canShowResult)
        {
            1
        }

        else
        {
            -1
        }
    }
}
