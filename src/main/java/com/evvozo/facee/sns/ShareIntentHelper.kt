/*
 * Builds share intents for a picture or video URI and launches them either at one named app
 * package or, when the name is "more", through the system chooser. shareContent prefers the image
 * URI over the video URI and hands it to shareMedia. shareMedia sends one fixed package name down
 * the multi-item path in shareMultipleToPackage. Every path reports an Int code as listed below.
 */
package com.evvozo.facee.sns

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

// Result codes: 1 = share started, -1 = no matching target, -2 = nothing to share
object ShareIntentHelper {

  /**
   * Sends with ACTION_SEND_MULTIPLE and a wildcard MIME type, attaching a fixed text extra and the
   * single stream URI with read permission granted. The target is resolved with
   * queryIntentActivities first, so a package that isn't installed gives -1 instead of a launch.
   * An ActivityNotFoundException during launch also gives -1.
   */
  private fun shareMultipleToPackage(activity: Activity, packageName: String, uri : Uri): Int {
    val shareIntent = Intent()
    shareIntent.action = Intent.ACTION_SEND_MULTIPLE
    shareIntent.setPackage(packageName)
    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    shareIntent.type = "*/*"
    shareIntent.putExtra(Intent.EXTRA_TEXT, "https://app.appsflyer.com/com.example.app?pid=whatsapp_share")
    shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
    return try {
      val info = activity.packageManager.queryIntentActivities(shareIntent, 0);
      if (info.isNotEmpty()) {
        activity.startActivity(shareIntent)
        1
      } else {
        -1
      }
    } catch (e: ActivityNotFoundException) {
      e.printStackTrace()
      -1
    }
  }


  fun shareMedia(activity: Activity, packageName: String, uri : Uri, isPic : Boolean): Int {
    val isMore = "more" == packageName
    if (!isMore && "com.whatsapp" == packageName) {
      return shareMultipleToPackage(activity, packageName, uri);
    }
    val intent = Intent()
    if (!isMore) {
      intent.setPackage(packageName)
    }
    intent.action = Intent.ACTION_SEND
    intent.putExtra(Intent.EXTRA_STREAM, uri)
    intent.type = if (isPic) "image/*" else "video/*"
    return if (isMore) {
      val openTitle = activity.getString(R.string.txt_share_to)
      activity.startActivity(Intent.createChooser(intent, openTitle))
      1
    } else {
      val info = activity.packageManager.queryIntentActivities(intent, 0)
      if (info.isEmpty()) {
        -1
      } else {
        activity.startActivity(intent)
        1
      }
    }
  }

   /**
    * When both URIs are set, only the image is shared. With neither set, the result is -2 and the
    * activity is not touched.
    */
   fun shareContent(activity: Activity, packageName: String, shareContent: ShareContent2): Int {
    val image = shareContent.imageUri
    if (image != null) {
      return shareMedia(activity, packageName, image, true)
    }
    val video = shareContent.videoUri
    return if (video != null) {
      shareMedia(activity, packageName, video, false)
    } else {
      -2
    }
  }
}
