/*
 * Shares images or videos to TikTok through the TikTok open SDK. The API is created once, when the
 * object is first used. shareContent resolves the content URI to a file path through
 * MediaPathResolver. The single-item methods wrap their path and optional hashtag in lists and
 * pass them to the multi-item methods, which build and send the share request.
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
import com.evvozo.facee.tools.AppContext

object TikTokShareHelper {

    private var api: TikTokOpenApi

    /**
     * Runs on first access to the object. The factory is configured before create is called, so
     * api is ready for every method.
     */
    init {
        TikTokOpenApiFactory.init(TikTokOpenConfig("YOUR_TIKTOK_CLIENT_KEY"))
        api = TikTokOpenApiFactory.create(AppContext.getApplication())
    }

    fun isTikTokAppInstalled(): Boolean {
        return api.isAppInstalled
    }

    /**
     * Returns 1 when TikTok is installed and -1 when it is not, both when a share was handed on
     * and when there is neither an image nor a video URI. It returns -2 when the URI could not be
     * resolved to a path. For example, an image URI with no data column gives -2 whatever the
     * install state.
     */
    fun shareContent(act: Activity, shareContent: ShareContent2): Int {
        val isInstall = if (isTikTokAppInstalled()) 1 else -1
        // Any non-null tag becomes the fixed hashtag "FaceeApp", and the tag's own text is not
        // used.
        val tag = if (shareContent.tag != null) "FaceeApp" else null
        if (shareContent.imageUri != null) {
            shareContent.imageUri?.let {
                MediaPathResolver.resolvePath(act, it)?.let { path ->
                    shareImage(act, path, tag)
                    return isInstall
                }
            }
        } else {
            val videoUri = shareContent.videoUri ?: return isInstall
            MediaPathResolver.resolvePath(act, videoUri)?.let { path ->
                shareVideo(act, path, tag)
                return isInstall
            }
        }
        return -2
    }

    /**
     * 分享视频
     *
     * @param videoPath 视频绝对路径
     * @param hashTags  话题标签，可为空
     */
    fun shareVideo(context: Activity?, videoPath: String, hashTags: String?) {
        val videoPaths = arrayListOf(videoPath)
        val hashTagList = if (hashTags == null) emptyList() else arrayListOf(hashTags)
        shareVideos(context, videoPaths, hashTagList)
    }

    /**
     * 分享多个视频
     *
     * @param videoPaths 视频绝对路径
     * @param hashTags   话题标签列表
     */
    fun shareVideos(context: Activity?, videoPaths: List<String>, hashTags: List<String>) {
        // Without an activity, nothing is sent.
        context ?: return
        // The request gets its own ArrayList copies of the paths and hashtags.
        val request = Share.Request().apply {
            mMediaContent = MediaContent().apply {
                mMediaObject = VideoObject().apply {
                    mVideoPaths = ArrayList(videoPaths)
                }
            }
            mHashTagList = ArrayList(hashTags)
        }
        api.share(request)
    }

    /**
     * 分享单张图片
     *
     * @param imagePath 图片绝对路径
     * @param hashTags  话题标签，可为空
     */
    fun shareImage(context: Activity?, imagePath: String, hashTags: String?) {
        val imagePaths = listOf(imagePath, imagePath)
        val hashTagList = if (hashTags == null) emptyList() else arrayListOf(hashTags)
        shareImages(context, imagePaths, hashTagList)
    }

    /**
     * 分享多张图片
     *
     * @param imagePaths 图片绝对路径列表
     * @param hashTags   话题标签列表
     */
    fun shareImages(context: Activity?, imagePaths: List<String>, hashTags: List<String>) {
        context ?: return
        val request = Share.Request().apply {
            mMediaContent = MediaContent().apply {
                mMediaObject = ImageObject().apply {
                    mImagePaths = ArrayList(imagePaths)
                }
            }
            mHashTagList = ArrayList(hashTags)
        }
        api.share(request)
    }
}
