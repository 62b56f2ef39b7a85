/*
 * Asks the server for app version info on the main dispatcher and shows UpdateDialog when a newer
 * version should be offered. shouldShowUpdateDialog decides this from the response and from
 * per-version flags and a timestamp kept in MmkvUtils.
 */
package com.xy.app_update

import android.app.Activity
import android.content.Context
import android.util.Log
import app.bitmap.StringUtils
import app.config.ChannelConfig
import com.evvozo.facee.api.FaceApi
import com.evvozo.facee.tools.MmkvUtils
import com.evvozo.palette.bean.QueryAppInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AppUpdateMgr {

    private const val TAG = "AppUpdateMgr"

    fun checkAppUpdate(context: Activity) {
       // The scope is new and not tied to the activity. runCatching drops any exception, from the
       // request or from toInt below, so nothing is shown.
       CoroutineScope(Dispatchers.Main).launch {
           runCatching {//捕获异常，防止崩溃
               val response = FaceApi.queryAppInfo()
               if (response != null && response.success == true) {
                   Log.d(TAG, "checkAppUpdate response ${response.data.appVersion}")
                   if (shouldShowUpdateDialog(response.data, context)) {
                       UpdateDialog.showIfAvailable(context, response.data)
                   }
               }
           }
       }
    }

    private fun shouldShowUpdateDialog(queryAppInfo: QueryAppInfo?, context: Context?): Boolean {
        if (queryAppInfo == null) return false
        if (context == null) return false
        if (StringUtils.isEmpty(queryAppInfo.appVersion)) return false
        if (queryAppInfo.isPopDialog == 0) {
            Log.d(TAG, "checkAppUpdate response isPopDialog == 0")
            return false
        }
        val appKey = ChannelConfig.getVivaKey()
        // A key whose integer value is at least appVersionCode means no dialog.
        if (appKey != null && !StringUtils.isEmpty(appKey) && appKey.toInt() >= queryAppInfo.appVersionCode) {
            Log.d(TAG, "checkAppUpdate response appKey == $appKey appVersionCode ${queryAppInfo.appVersionCode}")

            return false
        }

        // Keys append appVersion, so a choice made for one version does not affect the next.
        if (MmkvUtils.getBoolean("app_update_dialog_cancel_show" + queryAppInfo.appVersion)) {
            Log.d(TAG, "checkAppUpdate response APP_UPDATE_DIALOG_CANCEL_SHOW == true")
            return false
        }

        if (MmkvUtils.getBoolean("app_update_dialog_later_show" + queryAppInfo.appVersion)) {
            val lastTime = MmkvUtils.getLong("app_update_dialog_last_time" + queryAppInfo.appVersion)
            return if (lastTime == 0L) {
                true
            } else {
                // The dialog shows only after more than 86,400,000 ms; a timestamp 23 hours old
                // gives 82,800,000 and returns false.
                System.currentTimeMillis() - lastTime > 1000 * 60 * 60 * 24
            }
        }
        return true
    }
}
