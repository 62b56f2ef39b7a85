/*
 * Obtains the Google Play install referrer, keeps it in a process-wide field, and turns share-link
 * referrers into attribution results. init connects to the referrer service and, on success,
 * decodes the referrer, notifies MediaSourceManager of it as share config, logs analytics and
 * calls dispatchAttribution. dispatchAttribution acts only on share-link referrers: it uploads the
 * referrer through reportToServer and hands a Share result to MediaSourceManager. retryReport lets
 * callers repeat the upload later, and ReportGpReferJob records the outcome of each upload.
 */
package com.dordeno.mobile.platform.mediasource.impl

import android.content.Context
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.gson.Gson
import com.dordeno.mobile.platform.mediasource.link.MediaSourceShareLink
import com.dordeno.mobile.platform.mediasource.model.Attribution
import com.dordeno.mobile.platform.mediasource.model.AttributionResult
import com.dordeno.mobile.platform.mediasource.model.From
import com.dordeno.mobile.platform.report.api.model.DeepLinkConfigVO
import com.dordeno.mobile.platform.report.api.model.ReportSourceResponse
import app.config.ConfigResult
import app.mediasource.MediaSourceManager
import app.report3.ReportClient
import app.tracking.AnalyticsReporter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import settings.SettingModelProvider
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import kotlin.jvm.JvmStatic

/**
 * 获取 google 的 referrer
 */
object GpReferrerSource {

    /**
     * Shared by every path in this object. It is set by init from the Play referrer or a
     * configured override, or from outside through setReferrer, and read by both the upload and
     * the attribution code.
     */
    private var referrer: String? = null

    fun getReferrer(): String? {
        return referrer
    }

    fun setReferrer(referrer: String?) {
        GpReferrerSource.referrer = referrer
    }

    @JvmStatic
    fun init(context: Context) {
        Log.d("XYMediaSource", "_MediaSourceGPReferer _MediaSourceGoogle init")
        try {
            // Touching the class throws if the install referrer library is absent at runtime. In
            // that case attribution still runs on whatever referrer is already stored, which may
            // be null or a value set through setReferrer.
            val simple = InstallReferrerClient::class.java.simpleName
            Log.d("simple", "simple = $simple")
        } catch (e: Throwable) {
            dispatchAttribution()
            return
        }
        try {
            val referrerClient = InstallReferrerClient.newBuilder(context).build()
            referrerClient.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    Log.d(
                        "XYMediaSource",
                        "_MediaSourceGPReferer Google onInstallReferrerSetupFinished responseCode = $responseCode"
                    )
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            try {
                                val response = referrerClient.installReferrer
                                // An empty referrer closes the connection and returns from the
                                // callback, so no config, analytics or attribution follows, and
                                // the isReady check at the end is skipped.
                                if (TextUtils.isEmpty(response.installReferrer)) {
                                    referrerClient.endConnection()
                                    return
                                }
                                val modelWrap =
                                    SettingModelProvider.getSettingModel(context)
                                // A non-empty gpRefer from the setting model replaces the Play
                                // referrer. Either value is URL-decoded as UTF-8, so for example
                                // a%3Db%26c%3Dd becomes a=b&c=d.
                                referrer = if (modelWrap?.mediaSource?.gpRefer.isNullOrEmpty()
                                                .not()
                                        ) {
                                    URLDecoder.decode(modelWrap?.mediaSource?.gpRefer, "utf-8")
                                } else {
                                    URLDecoder.decode(
                                        response.installReferrer, "utf-8"
                                    )
                                }
                                Log.d(
                                    "XYMediaSource",
                                    "_MediaSourceGPReferer Google response.getInstallReferrer() = $referrer"
                                )
                                // Config is notified before dispatchAttribution, so
                                // MediaSourceManager receives the referrer even when it is not a
                                // share link.
                                MediaSourceManager.getInstance().notifyConfig(
                                    ConfigResult(
                                        Attribution.Share.mediaSourceType,
                                        referrer
                                    )
                                )
                                AnalyticsReporter.reportAttribution(true, From.GPRefer, referrer)
                                dispatchAttribution()
                            } catch (e: RemoteException) {
                                AnalyticsReporter.reportAttribution(
                                    false, From.GPRefer,
                                    e.javaClass.simpleName + "-" + e.message
                                )
                            } catch (e: UnsupportedEncodingException) {
                                AnalyticsReporter.reportAttribution(
                                    false, From.GPRefer,
                                    e.javaClass.simpleName + "-" + e.message
                                )
                            } catch (e: IllegalArgumentException) {
                                AnalyticsReporter.reportAttribution(
                                    false, From.GPRefer,
                                    e.javaClass.simpleName + "-" + e.message
                                )
                            }
                        }
                        // Non-OK codes only record a failure reason, and the stored referrer stays
                        // unchanged.
                        InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                            AnalyticsReporter.reportAttribution(false, From.GPRefer, "not supported")
                        }
                        InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                            AnalyticsReporter.reportAttribution(false, From.GPRefer, "service unavailable")
                        }
                        InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR -> {
                            AnalyticsReporter.reportAttribution(false, From.GPRefer, "unknow")
                        }
                        else -> {
                            AnalyticsReporter.reportAttribution(false, From.GPRefer, "unknow")
                        }
                    }
                    // Closes the connection after each handled response code; the early
                    // empty-referrer return has already closed it.
                    if (referrerClient.isReady) {
                        referrerClient.endConnection()
                    }
                }

                // Only logged; no reconnect is attempted here.
                override fun onInstallReferrerServiceDisconnected() {
                    Log.d(
                        "XYMediaSource",
                        "_MediaSourceGPRefererGoogle onInstallReferrerServiceDisconnected"
                    )
                }
            })
        } catch (e: Throwable) {
            // Catches failures while building or starting the client, recording the class and
            // message joined by a comma.
            AnalyticsReporter.reportAttribution(
                false, From.GPRefer,
                e.javaClass.simpleName + "," + e.message
            )
        }
    }

    //自己再内部处理是否需要上报
    fun retryReport() {
        // All guards live in reportToServer, so calling this with no referrer or while reporting
        // is off does nothing.
        reportToServer()
    }

    private fun reportToServer() {
        if (referrer.isNullOrEmpty()) {
            return
        }
        // Uploads only while MediaSourceManager's reporting flag is set. The flag is read once
        // here, before the coroutine starts.
        if (!TextUtils.isEmpty(referrer) && MediaSourceManager.reporting.get()) {
            GlobalScope.launch {
                // The referrer is copied so both callbacks report the exact value that was sent,
                // even if setReferrer or init changes the field meanwhile.
                val gpRefer = referrer
                ReportClient.reportSourceAsync("gpRefer", gpRefer)
                    .subscribe(
                        { response ->
                            ReportGpReferJob.onReportSuccess(gpRefer, response)
                        },
                        { throwable ->
                            ReportGpReferJob.onReportError(gpRefer, throwable)
                        }
                    )
            }
        }
    }

    /**
     * Both callbacks only log and record the upload outcome in analytics; neither retries nor
     * changes the stored referrer.
     */
    private object ReportGpReferJob {

        fun onReportSuccess(referrer: String?, response: ReportSourceResponse) {
            Log.d(
                "XYMediaSource", "sourceReport onSuccess " +
                        "reportSourceResponse = " + Gson().toJson(response)
            )
            AnalyticsReporter.reportSourceResult(true, "gpRefer", referrer, null)
        }

        fun onReportError(referrer: String?, t: Throwable) {
            Log.e("XYMediaSource", "sourceReport onError", t)
            AnalyticsReporter.reportSourceResult(
                false,
                "gpRefer", referrer, t
            )
        }
    }

    private fun dispatchAttribution() {
        // When the parsed link is not a share model, nothing happens: no upload and no attribution
        // result.
        val linkParams = MediaSourceShareLink.parseShareLink(referrer)
        if (linkParams.isShareModel) {
            // The upload starts before the result is built and runs asynchronously, so it does not
            // hold back handleResult.
            reportToServer()
            var todoCode: String? = null
            var todoContent: String? = null
            // extra is read as a JSON object, and optString gives an empty string for a missing
            // key. Malformed JSON leaves both values null, while the raw extra still goes into the
            // config.
            if (!TextUtils.isEmpty(linkParams.extra)) {
                try {
                    val jsonObject = JSONObject(linkParams.extra)
                    todoCode = jsonObject.optString("todocode")
                    todoContent = jsonObject.optString("todocontent")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            val deepLinkConfigVO = DeepLinkConfigVO()
            deepLinkConfigVO.todocode = todoCode
            deepLinkConfigVO.todocontent = todoContent
            deepLinkConfigVO.extra = linkParams.extra
            // The result carries the campaign, adset and ad from the parsed link, with the decoded
            // referrer as its origin.
            val attributionResult = AttributionResult()
            attributionResult.attribution = Attribution.Share
            attributionResult.campaign = linkParams.campaign
            attributionResult.adset = linkParams.adset
            attributionResult.ad = linkParams.ad
            attributionResult.deepLinkConfigVO = deepLinkConfigVO
            attributionResult.from = From.GPRefer
            attributionResult.origin = referrer
            MediaSourceManager.getInstance().handleResult(attributionResult)
        }
    }

}
