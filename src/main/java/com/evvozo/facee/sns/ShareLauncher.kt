/*
 * Starts Android share intents for a chosen package and reports the outcome as an Int. It returns
 * 1 when an activity was started, -1 when the package had no matching activity, and -2 when the
 * content has neither an image nor a video. shareContent picks the URI, preferring the image.
 * shareFile then sends "com.whatsapp" to a dedicated multi-send intent, the "more" marker to the
 * system chooser, and every other package to an ACTION_SEND pinned to that package.
 */
package com.evvozo.facee.sns

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri

@Suppress("PrivatePropertyName")
object ShareLauncher {

    /**
     * Resolves the intent before starting it, so a missing app yields -1 rather than an exception;
     * an ActivityNotFoundException is also mapped to -1.
     */
    private fun shareToWhatsApp(activity: Activity, packageName: String, uri: Uri): Int {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND_MULTIPLE
        intent.setPackage(packageName)
        // Lets the receiving app read the content URI passed in EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_TEXT, "https://app.appsflyer.com/APP_ID?pid=whatsapp_share")
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        try {
            val packageManager = activity.packageManager
            val list: List<ResolveInfo> = packageManager.queryIntentActivities(intent, 0)
            if (list.isNotEmpty()) {
                activity.startActivity(intent)
                return 1
            }
            return -1
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            return -1
        }
    }

    fun shareFile(
        activity: Activity,
        packageName: String,
        uri: Uri,
        isPic: Boolean
    ): Int {
        // Example: packageName "more" leaves the intent unpinned and opens a chooser;
        // "com.whatsapp" returns early through shareToWhatsApp.
        val isMore = "more" == packageName
        if (!isMore && "com.whatsapp" == packageName) {
            return shareToWhatsApp(activity, packageName, uri)
        }
        val intent = Intent()
        if (!isMore) intent.setPackage(packageName)
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        if (isPic) {
            intent.type = "image/*"
        } else {
            intent.type = "video/*"
        }
        // The chooser itself handles the case of no matching app, so this path returns 1 without
        // resolving.
        if (isMore) {
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.txt_share_to)))
            return 1
        }
        // An empty result means the pinned package cannot handle this type, so the method returns
        // -1 instead of letting startActivity throw.
        val list: List<ResolveInfo> = activity.packageManager.queryIntentActivities(intent, 0)
        return if (list.isNotEmpty()) {
            activity.startActivity(intent)
            1
        } else {
            -1
        }
    }

    fun shareContent(activity: Activity, packageName: String, shareContent: ShareContent2): Int {
        val imageUri: Uri? = shareContent.imageUri
        // When both URIs are set, the image wins and the video is ignored.
        if (imageUri != null) {
            return shareFile(activity, packageName, imageUri, true)
        }
        val videoUri: Uri? = shareContent.videoUri
        // -2 is returned only when both imageUri and videoUri are null.
        return videoUri?.run {
            shareFile(activity, packageName, this, false)
        } ?: -2
    }

}
