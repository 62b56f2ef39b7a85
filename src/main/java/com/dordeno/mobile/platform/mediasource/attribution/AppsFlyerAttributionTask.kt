/*
 * Asks the backend for an AppsFlyer-based attribution while the app is still recorded as organic,
 * retrying failures until a time or retry budget runs out. The static enabled flag gates init.
 * init records the start time, raises the retry limit to 20, checks that the AppsFlyer SDK class
 * is present, and fires the first request after two seconds on the IO dispatcher. Each response is
 * then retried through RetryTask.scheduleRetry, reported to UsageReporter, or turned into an
 * AttributionResult handed to MediaSourceManager.
 */
package com.dordeno.mobile.platform.mediasource.attribution

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.google.gson.Gson
import com.dordeno.mobile.platform.httpcore.ServiceFactory
import com.dordeno.mobile.platform.mediasource.MediaSourceManager
import com.dordeno.mobile.platform.mediasource.base.RetryTask
import com.dordeno.mobile.platform.mediasource.report.UsageReporter
import com.dordeno.mobile.platform.mediasource.util.DeviceInfoUtil
import com.dordeno.mobile.platform.mediasource.model.Attribution
import com.dordeno.mobile.platform.mediasource.model.AttributionResult
import com.dordeno.mobile.platform.mediasource.model.From
import com.dordeno.mobile.platform.report.api.ReportApi
import com.dordeno.mobile.platform.report.api.model.AppsFlyerPushResponse
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class AppsFlyerAttributionTask(context: Context) : RetryTask(context) {
    /**
     * Stays zero if init returns early, which makes isTimedOut true at once.
     */
    private var startTime: Long = 0

    /**
     * Two minutes in milliseconds, after which no further retries are scheduled.
     */
    private val timeoutMillis = 120000

    companion object {
        private var enabled = false

        fun setEnabled(value: Boolean) {
            enabled = value
        }
    }

    override fun init() {
        if (!enabled) {
            return
        }

        startTime = System.currentTimeMillis()

        maxRetries = 20

        // Skip when the AppsFlyer SDK is not available
        try {
            AppsFlyerLib::class.java.simpleName
        }catch (ex: Throwable) {
            return;
        }

        GlobalScope.launch(Dispatchers.IO) {
            delay(2000)
            request()
        }
    }

    /**
     * True once at least 120000 ms have passed since init stored startTime.
     */
    fun isTimedOut(): Boolean {
        return System.currentTimeMillis() - startTime >= timeoutMillis
    }

    override fun request() {
        // Any non-organic attribution ends the request with no network call and no report.
        if(MediaSourceManager.getInstance().attribution != Attribution.ORGANIC) {
            return
        }
        
        val data = JSONObject()
        data.put("advertisingId", DeviceInfoUtil.advertisingId(ServiceFactory.context))
        data.put("appsflyerId", AppsFlyerLib.getInstance().getAppsFlyerUID(ServiceFactory.context))

        ReportApi.postAppsFlyer(data)
            .subscribe(object : Observer<AppsFlyerPushResponse> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(response: AppsFlyerPushResponse) {
                    onResponse(response)
                }

                private fun onResponse(response: AppsFlyerPushResponse) {
                    if (response.code != 200) {
                        // With maxRetries 20, a failure at retryCount 20 still schedules, and the
                        // rerun has count 21. A failure at 21 is reported, so up to 21 retries
                        // follow the first call unless two minutes pass first.
                        if (!isTimedOut() && retryCount <= maxRetries) {
                            scheduleRetry(2000)
                        }else{
                            // Only the final failing response is reported, together with the
                            // number of retries spent.
                            UsageReporter.report(
                                true,
                                From.AFPush,
                                Gson().toJson(response),
                                retryCount
                            )
                        }

                        return
                    }

                    // A success without data or mediaSource still delivers an empty
                    // AttributionResult.
                    val result = AttributionResult()
                    if (response.data != null && response.data.mediaSource != null) {
                        result.attribution = Attribution.find(response.data.mediaSource)
                        result.from = From.AFPush
                        result.origin = Gson().toJson(response)
                        result.deepLinkConfigVO = response.data.deepLinkConfigVO

                        result.campaign = response.data.campaign
                        result.adset = response.data.afAdset
                        result.ad = response.data.afAd
                    }
                    // Successful responses are reported too, whether or not they carried a media
                    // source.
                    UsageReporter.report(true, From.AFPush, Gson().toJson(response), retryCount)

                    MediaSourceManager.getInstance().onAttributionResult(result)
                }

                override fun onError(e: Throwable) {
                    // Transport errors share the same budget. Once it is exhausted, the report is
                    // flagged false and carries the exception class name and message joined
                    // together.
                    if (!isTimedOut() && retryCount <= maxRetries) {
                        scheduleRetry(2000)
                    }else{
                        UsageReporter.report(
                            false,
                            From.AFPush,
                            e.javaClass.simpleName + "" + e.message,
                            retryCount
                        )
                    }
                }

                override fun onComplete() {}
            })
    }
}
