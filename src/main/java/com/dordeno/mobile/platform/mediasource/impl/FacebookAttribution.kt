/*
 * Turns a Facebook deferred deep link into a Facebook attribution. init either parses a test link
 * from settings or initializes the Facebook SDK, whose callback fetches the deferred app link;
 * both paths end in handleDeferredResult. A link with pid FBad stores its query, marks handled and
 * passes a result to MediaSourceManager, then uploads the query to the source-report endpoint now
 * or on a later reportIfHandled call. A deep-link config returned by that upload yields a second
 * result.
 */
package com.dordeno.mobile.platform.mediasource.impl

import app.tracking.AnalyticsReporter
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.facebook.FacebookSdk
import com.facebook.applinks.AppLinkData
import com.google.gson.Gson
import com.dordeno.mobile.platform.mediasource.model.Attribution
import com.dordeno.mobile.platform.mediasource.model.AttributionResult
import com.dordeno.mobile.platform.mediasource.model.From
import com.dordeno.mobile.platform.report.api.model.ReportSourceResponse
import app.config.ConfigResult
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.mediasource.MediaSourceManager
import settings.SettingModelProvider
import app.report3.ReportClient

/**
 * 通过 FB SDK获取deferred deep link 媒体来源
 */
object FacebookAttribution {

    /**
     * Also set on every failure path, so it means the lookup finished, not that Facebook was
     * found.
     */
    var handled = false
    /**
     * Query of the first FBad link; a non-empty value blocks later links and gates the upload.
     */
    private var deferredQuery: String? = null

    private fun initSdk(appContext: Context) {
        try {
            FacebookSdk.sdkInitialize(appContext) { fetchDeferredLink(appContext) }
        } catch (e: Throwable) {
            // If the SDK cannot start, the lookup ends without a result.
            handled = true
        }
    }

    private fun fetchDeferredLink(appContext: Context) {
        try {
            AppLinkData.fetchDeferredAppLinkData(appContext) { appLinkData ->
                onDeferredLinkFetched(appLinkData)
            }
        } catch (e: Throwable) {
            handled = true
        }
    }

    private fun onDeferredLinkFetched(appLinkData: AppLinkData?) {
        val campaign = appLinkData?.targetUri?.encodedQuery
        // A missing link or a link without a query ends the lookup here and is reported as a
        // failure.
        if (campaign == null) {
            AnalyticsReporter.reportFrom(false, From.FB, "fb data null")
            handled = true
            return
        }
        handleDeferredResult(appLinkData?.targetUri)
    }

    private fun handleDeferredResult(deepLink: Uri?) {
        if (!deferredQuery.isNullOrEmpty()) {
            return
        }
        val campaign = deepLink?.encodedQuery
        Log.d("XYMediaSource", "MediaSourceFB handleDeferredResult getTargetUri=$deepLink")
        // Every link reaching this point updates the config, whether or not it is attributed to
        // Facebook.
        MediaSourceManager.getInstance().notifyConfig(ConfigResult(Attribution.Facebook.mediaSourceType, deepLink))
        if (!campaign.isNullOrEmpty()) {
            AnalyticsReporter.reportFrom(true, From.FB, campaign)
        } else {
            AnalyticsReporter.reportFrom(false, From.FB, "fb no ref")
        }
        // TextUtils.equals treats a null link or missing pid as unequal, so only an explicit pid
        // of FBad attributes to Facebook.
        if (TextUtils.equals("FBad", deepLink?.getQueryParameter("pid"))) {
            deferredQuery = campaign
            handled = true
            val result = AttributionResult()
            result.attribution = Attribution.Facebook
            result.from = From.FB
            result.origin = campaign
            MediaSourceManager.getInstance().handleResult(result)
            // When the reporting flag is off, the upload waits until reportIfHandled is called.
            if (MediaSourceManager.reporting.get()) {
                startSourceReport()
            }
        }
    }

    private fun startSourceReport() {
        // Because handled is also set on failures, this check keeps reportIfHandled from uploading
        // when no FBad query was stored.
        if (TextUtils.isEmpty(deferredQuery)) {
            return
        }
        GlobalScope.launch {
            ReportClient.reportSourceAsync("facebook", deferredQuery).subscribe(
                { response -> onReportSuccess(response) },
                { e -> onReportError(e) }
            )
        }
    }

    private fun onReportSuccess(response: ReportSourceResponse?) {
        Log.d("XYMediaSource", "sourceReport onSuccess reportSourceResponse = ${Gson().toJson(response)}")
        AnalyticsReporter.reportSourceResult(true, "facebook", deferredQuery, null)
        val deepLinkConfigVO = response?.data?.deepLinkResponse
        // Only a server-supplied deep-link config triggers a second handleResult; otherwise the
        // success is just logged and reported.
        if (deepLinkConfigVO != null) {
            val result = AttributionResult()
            result.attribution = Attribution.Facebook
            result.from = From.FB
            result.origin = deferredQuery
            result.deepLinkConfigVO = response?.data?.deepLinkResponse
            MediaSourceManager.getInstance().handleResult(result)
        }
    }

    private fun onReportError(e: Throwable) {
        Log.e("XYMediaSource", "sourceReport onError", e)
        AnalyticsReporter.reportSourceResult(false, "facebook", deferredQuery, e)
    }

    fun init(context: Context) {
        Log.v("XYMediaSource", "MediaSourceFB init")
        try {
            // Touching the class fails if the Facebook SDK is absent, which ends the lookup as
            // handled with no result.
            val simple = AppLinkData::class.java.simpleName
            Log.d("XYMediaSource", "MediaSourceFB simple = $simple")
        } catch (e: Throwable) {
            handled = true
            return
        }
        val hostModel = SettingModelProvider.getSettingModel(context)
        val testDeeplink = hostModel?.mediaSource?.facebookDefferDeepLink
        // A non-empty facebookDefferDeepLink setting skips the SDK and is treated as the deferred
        // link.
        if (!testDeeplink.isNullOrEmpty()) {
            Log.d("XYMediaSource", "MediaSourceFB test mode = $testDeeplink")
            handleDeferredResult(Uri.parse(testDeeplink))
        } else {
            Log.d("XYMediaSource", "MediaSourceFB release mode")
            initSdk(context)
        }
    }

    fun getDeferredQuery(): String? = deferredQuery

    fun reportIfHandled() {
        if (handled) {
            startSourceReport()
        }
    }
}
