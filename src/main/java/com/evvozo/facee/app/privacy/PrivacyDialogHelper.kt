/*
 * Fetches the current privacy content from the server and decides whether to show a privacy update
 * dialog. queryPrivacyApi builds the request from the stored dialog version and returns a Single
 * that runs on the IO scheduler. checkNeedShowPrivacy subscribes to it, decodes the first entry,
 * and checks it against two values in FlagPrefs: the time the user agreed and the last accepted
 * dialog version. Only when both checks pass does it switch to the main thread, render the HTML
 * and call one of the dialog builders in PrivacyDialogs. Those dialogs write the version back to
 * FlagPrefs when the user accepts.
 */
package com.evvozo.facee.app.privacy

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.Log
import com.google.gson.Gson
import com.evvozo.facee.tools.FlagPrefs
import http.HttpServiceFactory
import http.JsonBodies
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger2
import org.json.JSONObject

object PrivacyDialogHelper {

    @JvmStatic
    @SuppressLint("CheckResult")
    fun checkNeedShowPrivacy(context: Activity) {
        // Errors from the Single and exceptions thrown inside onSuccess are only logged, so a
        // failed check shows no dialog.
        queryPrivacyApi().subscribe(
            onSuccess@{ response ->
                try {
                    Log.e("checkNeedShowPrivacy", "${response.message}   ${response.data}")
                    val result: List<PrivacyApiResponse.Data>? = response.data
                    // All three conditions must hold; any other response is ignored without
                    // logging.
                    if (response.success && response.code == 200 && result != null) {
                        if (result.isEmpty()) return@onSuccess
                        // Only the first entry is used, and a decoded content that comes out empty
                        // means there is nothing to show.
                        val content = GzipBase64Decoder.decode(result[0].content)
                        if (content.isEmpty()) return@onSuccess
                        val publishTime = result[0].publishTime
                        val privacyVersionCode = result[0].version
                        Logger2.log("checkNeedShowPrivacyDialog publishTime", "publishTime $publishTime  UserAgreePrivacyTime ${FlagPrefs.getPrivacyAgreeTime()}")
                        // If the agreement is newer than this content, the version is stored so
                        // later checks skip it. For example, agree time 2000 against publish time
                        // 1500 stores the version and returns. Equal times fall through to the
                        // version check.
                        if (FlagPrefs.getPrivacyAgreeTime() > publishTime) {
                            FlagPrefs.setPrivacyDialogVersion(privacyVersionCode)
                            return@onSuccess
                        }
                        // Stored 3 against server 4 shows a dialog, while stored 4 shows nothing.
                        // The stored value only rises when a dialog button accepts.
                        if (FlagPrefs.getPrivacyDialogVersion() < privacyVersionCode) {
                            // subscribeOn puts the request on the IO scheduler, so HTML parsing
                            // and dialog creation are moved to the main thread.
                            CoroutineScope(Dispatchers.Main).launch {
                                // From API 24 the flags overload is used, and 0 selects legacy
                                // parsing. Older versions use the single-argument form.
                                val spanned: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    Html.fromHtml(content, 0)
                                } else {
                                    Html.fromHtml(content)
                                }
                                // This is a substring test, so any extend value containing "1",
                                // such as "10", selects the exit dialog.
                                if (result[0].extend.contains("1")) {//等于1就是不能使用app
                                    showPrivacyDialogWithExit(context, spanned, privacyVersionCode);
                                } else {
                                    showPrivacyDialogSingleButton(context, spanned, privacyVersionCode);
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    Logger2.log("checkNeedShowPrivacyDialog exception", e.message)
                }
            },
            { e -> Logger2.log("checkNeedShowPrivacyDialog exception", e.message) }
        )
    }


    @JvmStatic
    fun queryPrivacyApi(): Single<PrivacyApiResponse> {
        // The request body's first field is fixed at 1, and the second is the stored dialog
        // version. It goes through Gson and then JSONObject because JsonBodies takes a JSONObject.
        // Any exception while building the request becomes Single.error, so callers receive it
        // through onError instead of a throw.
        return try {
            val body = PrivacyApiContent(1, FlagPrefs.getPrivacyDialogVersion())
            val json = Gson().toJson(body)
            val jsonObject = JSONObject(json)
            Log.e("checkNeedShowPrivacy", "queryPrivacyApi jsonObject->e=$jsonObject")
            val service = HttpServiceFactory.createService(PrivacyApi::class.java, "/api/rest/support/content/release")
            val requestBody = JsonBodies.createBody("/api/rest/support/content/release", jsonObject)
            service.fetchContent(requestBody).subscribeOn(Schedulers.io())
        } catch (e: Exception) {
            Logger2.error("DordeNoHttpCore", "queryPrivacyApi->e=${e.message}", e)
            Single.error(e)
        }
    }
}
