package com.evvozo.facee.sns

import android.app.Activity
import android.content.Intent
import android.net.Uri

object ShareHelper {

  /**
   * 指定app 可分享图片或视频
   * @param packageName 分享到app包名
   * @param shareContent 分享内容
   *
   * @return 1 success -1 not install -2 uri is null
   */
  fun shareWithContent(
    activity: Activity, packageName: String, shareContent: ShareContent
  ): Int {
    // Image is checked first, so when both URIs are set only the image is shared; -2 only when
    // both are null.
    return if (null != shareContent.imgUri) {
      /** 图片 */
      shareMedia(activity, packageName, shareContent.imgUri!!, true)
    } else if (null != shareContent.videoUri) {
      /** 视频  */
      shareMedia(activity, packageName, shareContent.videoUri!!, false)
    } else {
      /** 其他  */
      -2
    }
  }

  /**
   * 分享内容
   * @param packageName 包名
   * @param uri uri
   * @param isImage  true - 图片，false 视频
   *
   * @return 1 success -1 not install
   */
  fun shareMedia(
    activity: Activity,
    packageName: String,
    uri: Uri,
    isImage: Boolean
  ): Int {
    // The package name "more" means no single target: the intent goes to the system chooser with
    // no package set, and 1 is returned without checking that any app can take it.
    val isMore = packageName == "more"
    val shareIntent = Intent()
    if (!isMore) {
      shareIntent.setPackage(packageName)
    }
    shareIntent.action = Intent.ACTION_SEND

    shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
    shareIntent.type = if (isImage) "image/*" else "video/*"

    if (isMore) {
      val shareTitle = activity.getString(R.string.txt_share_to)
      activity.startActivity(Intent.createChooser(shareIntent, shareTitle))
      return 1
    }

    /** 检查是否包含了可接受 intent 的 activity */
    val apps = activity.packageManager.queryIntentActivities(shareIntent, 0)
    // With the package set, an app that is not installed resolves to no activities, so -1 comes
    // back and nothing is started.
    return if (apps.isNullOrEmpty()) -1 else {
      activity.startActivity(shareIntent)
      return 1
    }
  }

}
