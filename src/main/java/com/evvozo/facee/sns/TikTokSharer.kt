/*
 * Builds TikTok share requests from local file paths and sends them through one TikTokOpenApi
 * created in the init block when the object is first used. share resolves content URIs to paths
 * with UriPathResolver. The single-item helpers wrap a path and an optional hashtag into lists for
 * the list-based methods. Those methods place the paths in an image or video object inside a
 * MediaContent on a Share.Request.
 */
package com.evvozo.facee.sns

import android.app.Activity
import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory
import com.bytedance.sdk.open.tiktok.TikTokOpenConfig
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi
import com.bytedance.sdk.open.tiktok.base.ImageObject
import com.bytedance.sdk.open.tiktok.base.MediaContent
import com.bytedance.sdk.open.tiktok.base.VideoObject
import com.bytedance.sdk.open.tiktok.share.Share
import com.evvozo.facee.tools.ApplicationHolder

object TikTokSharer {
    /**
     * Assigned once in the init block, and every share and install check reads it.
     */
    private val api: TikTokOpenApi

    fun isAppInstalled(): Boolean {
        return api.isAppInstalled
    }

    fun shareVideo(activity: Activity?, videoPath: String, hashTags: String?) {
        // A null hashtag becomes an empty list rather than a list holding null.
        shareVideos(activity, arrayListOf(videoPath), hashTags?.let { arrayListOf(it) } ?: emptyList())
    }

    fun shareVideos(activity: Activity?, videoPath: List<String>, hashTags: List<String>) {
        // When there is no activity, nothing is sent; the activity is not used otherwise here.
        if (activity == null) {
            return
        }
        val req = Share.Request()

        val video = VideoObject().apply {
            // The paths are copied into a new ArrayList, so later changes to the caller's list do
            // not reach the request.
            mVideoPaths = ArrayList(videoPath)
        }

        val mediaContent = MediaContent().apply {
            mMediaObject = video
        }
        req.mMediaContent = mediaContent
        req.mHashTagList = ArrayList(hashTags)

        api.share(req)
    }

    fun shareImage(activity: Activity?, path: String, hashTags: String?) {
        shareImages(activity, listOf(path, path), hashTags?.let { arrayListOf(it) } ?: emptyList())
    }

    fun shareImages(activity: Activity?, imagePaths: List<String>, hashTags: List<String>) {
        if (activity == null) {
            return
        }
        val req = Share.Request()
        val image = ImageObject().apply {
            mImagePaths = ArrayList(imagePaths)
        }
        val mediaContent = MediaContent().apply {
            mMediaObject = image
        }
        req.mMediaContent = mediaContent
        req.mHashTagList = ArrayList(hashTags)
        api.share(req)
    }

    /**
     * Returns 1 if TikTok is installed, -1 if not, -2 if the file path could not be resolved.
     */
    fun share(act: Activity, shareContent: ShareContent): Int {
        // The result code depends only on the install state, and sharing is still attempted when
        // the app is not installed.
        val ret = if (isAppInstalled()) {
            1
        } else {
            -1
        }

        val tag = if (shareContent.tag == null) {
            null
        } else {
            "MokoRoomApp"
        }
        // An image URI takes priority: if imgUri is set but its path cannot be resolved, -2 is
        // returned even when videoUri is also set.
        if (shareContent.imgUri != null) {
            val filePath = UriPathResolver.resolvePath(act, shareContent.imgUri!!)
            if (filePath != null) {
                shareImage(act, filePath, tag)
                return ret
            }
        } else {
            // When neither URI is set, nothing is shared and the install code (1 or -1) is
            // returned.
            val videoUri = shareContent.videoUri ?: return ret
            val filePath = UriPathResolver.resolvePath(act, videoUri)
            if (filePath != null) {
                shareVideo(act, filePath, tag)
                return ret
            }
        }

        return -2
    }

    init {
        // The config is registered before create is called, and create is given the application
        // from ApplicationHolder rather than an activity.
        TikTokOpenApiFactory.init(TikTokOpenConfig("YOUR_TIKTOK_CLIENT_KEY"))
        api = TikTokOpenApiFactory.create(ApplicationHolder.getApplication())
    }
}
