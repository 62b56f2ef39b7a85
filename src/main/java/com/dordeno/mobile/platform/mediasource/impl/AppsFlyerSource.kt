/*
 * Fetches the media source from a server endpoint returning AppsFlyer push data, keyed by
 * advertising ID and AppsFlyer UID, and only while the current attribution is still organic. start
 * waits two seconds before the first request; errors and non-200 codes retry every two seconds
 * through RetryableSource until two minutes have passed since start or retryCount passes 20. A 200
 * response is reported to analytics and handed to MediaSourceManager.
 */
package com.dordeno.mobile.platform.mediasource.impl

import app.tracking.AnalyticsReporter
import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.google.gson.Gson
import com.dordeno.mobile.platform.mediasource.base.RetryableSource
import com.dordeno.mobile.platform.mediasource.model.Attribution
import com.dordeno.mobile.platform.mediasource.model.AttributionResult
import com.dordeno.mobile.platform.mediasource.model.From
import com.dordeno.mobile.platform.report.api.model.AppsFlyerPushResponse
import app.device.AdvertisingIdHelper
import http.AppHttp
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.mediasource.MediaSourceManager
import org.json.JSONObject
import io.reactivex.Observer
import app.report2.ReportClient

/**
 * 通过AppsFlyer服务端Push接口获取媒体来源
 */
class AppsFlyerSource(context: Context) : RetryableSource(context) {

    companion object {
        /**
         * Process-wide switch shared by all instances; start does nothing until it is set to true.
         */
        private var enabled = false
        fun setEnabled(enabled: Boolean) {
            AppsFlyerSource.enabled = enabled
        }
    }

    private val timeoutMillis = 2 * 60 * 1000
    /**
     * Set only by start, so if start never ran, isTimedOut is already true and no retry is
     * scheduled.
     */
    private var lastAttemptTime = 0L

    override fun start() {
        if (!enabled) return
        lastAttemptTime = System.currentTimeMillis()
        // This check and scheduleRetry both allow counts 0 through 20, so up to 21 retries; 2 s
        // apart that is 42 s of waiting, under the 120 000 ms timeout, so the timeout only ends
        // retrying when the requests themselves are slow.
        maxRetries = 20
        GlobalScope.launch(Dispatchers.IO) {
            delay(2 * 1000L)
            requestAttribution()
        }
    }

    override fun requestAttribution() {
        val currentSource = MediaSourceManager.getInstance().attribution
        // Identity comparison: once any other attribution is known, the request and its retry
        // chain stop.
        if (currentSource !== Attribution.ORGANIC) return
        val params = JSONObject().apply {
            put("advertisingId", AdvertisingIdHelper.getAdvertisingId(AppHttp.getContext()))
            put("appsflyerId", AppsFlyerLib.getInstance().getAppsFlyerUID(AppHttp.getContext()))
        }
        ReportClient.getAppsFlyerPushData(params).subscribe(object : Observer<AppsFlyerPushResponse> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(response: AppsFlyerPushResponse) {
                // A non-200 code is retried every 2 seconds until the timeout or the retry cap,
                // then reported once with success true and the raw response.
                if (response.code != 200) {
                    if (!isTimedOut() && retryCount <= maxRetries) scheduleRetry(2 * 1000L)
                    else AnalyticsReporter.report(true, From.AFPush, Gson().toJson(response), retryCount)
                    return
                }
                val result = AttributionResult()
                val afMediaSource = response.data?.mediaSource
                // Without a media source the result stays a fresh AttributionResult and is still
                // passed to handleResult.
                if (afMediaSource != null) {
                    result.attribution = Attribution.find(afMediaSource)
                    result.from = From.AFPush
                    result.origin = Gson().toJson(response)
                    result.deepLinkConfigVO = response.data?.deepLinkConfigVO
                    result.campaign = response.data?.campaign
                    result.adset = response.data?.afAdset
                    result.ad = response.data?.afAd
                }
                AnalyticsReporter.report(true, From.AFPush, Gson().toJson(response), retryCount)
                MediaSourceManager.getInstance().handleResult(result)
            }

            override fun onError(e: Throwable) {
                // Same retry rule as a non-200 code; once exhausted, the failure is reported as
                // false with the exception class name and message.
                if (!isTimedOut() && retryCount <= maxRetries) scheduleRetry(2 * 1000L)
                else AnalyticsReporter.report(false, From.AFPush, "${e.javaClass.simpleName}-${e.message}", retryCount)
            }

            override fun onComplete() {
            }
        })
    }

    fun isTimedOut(): Boolean {
        return System.currentTimeMillis() - lastAttemptTime >= timeoutMillis
    }
}
