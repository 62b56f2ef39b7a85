/*
 * Asks a UAC endpoint for install attribution, using a payload built from device, locale and
 * advertising-ID data. The work runs in an IO coroutine. A response with a campaign name becomes
 * an AttributionResult for MediaSourceManager. Transport errors schedule the base class's default
 * retry, and start just triggers the first request.
 */
package com.dordeno.mobile.platform.mediasource.impl

import io.reactivex.Observer
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import app.report2.ReportClient
import app.tracking.AnalyticsReporter
import app.device.AdvertisingIdHelper
import com.google.gson.Gson
import com.dordeno.mobile.platform.mediasource.base.RetryableSource
import com.dordeno.mobile.platform.mediasource.model.Attribution
import com.dordeno.mobile.platform.mediasource.model.AttributionResult
import com.dordeno.mobile.platform.mediasource.model.From
import com.dordeno.mobile.platform.report.api.model.ReportUACResponse
import app.mediasource.MediaSourceManager
import io.reactivex.disposables.Disposable
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * UAC 来源拉取实现。
 * - 请求 UAC 接口获取归因信息
 * - 支持失败重试（使用基类的默认重试策略）
 */
class UacSourceProvider(context: Context) : RetryableSource(context) {

    companion object {}

    override fun start() {
        requestAttribution()
    }

    /**
     * Runs on the IO dispatcher because building the payload reads package info and the
     * advertising ID.
     */
    override fun requestAttribution() {
        GlobalScope.launch(Dispatchers.IO) {
            val json = createRequestJson(context)
            Log.d("XYMediaSource", "contentJsonStr=$json")
            // Null here means no advertising ID was available; this is reported and no retry is
            // scheduled.
            if (json == null) {
                AnalyticsReporter.reportSourceStatus(false, From.UAC, "request is null")
                return@launch
            }

            ReportClient.reportUac(json).subscribe(object : Observer<ReportUACResponse> {
                override fun onSubscribe(d: Disposable) {
                    // no-op
                }

                override fun onNext(response: ReportUACResponse) {
                    // A non-200 code is reported but not retried, because only onError schedules a
                    // retry.
                    if (response.code != 200) {
                        AnalyticsReporter.reportSourceStatus(false, From.UAC, response.message)
                        return
                    }

                    // A successful response without a campaign name is dropped with no report.
                    if (response.data?.adEvent?.campaignName != null) {
                        // The whole data object, serialized, becomes the origin of the result and
                        // of the status report.
                        val rawResponse = Gson().toJson(response.data)

                        val attributionResult = AttributionResult().apply {
                            attribution = Attribution.UAC
                            campaign = response.data.adEvent.campaignName
                            deepLinkConfigVO = response.data.deepLinkConfigVO
                            from = From.UAC
                            origin = rawResponse
                        }
                        AnalyticsReporter.reportSourceStatus(true, From.UAC, rawResponse)
                        MediaSourceManager.getInstance().handleResult(attributionResult)
                    }
                }

                override fun onError(e: Throwable) {
                    AnalyticsReporter.reportSourceError(
                        false,
                        From.UAC,
                        e.javaClass.simpleName + "-" + e.message,
                        0
                    )
                    // Only errors from the stream reach here and retry.
                    scheduleDefaultRetry()
                }

                override fun onComplete() {
                    // no-op
                }
            })
        }
    }

    private fun createRequestJson(context: Context): JSONObject? {
        val packageManager = context.packageManager
        val packageInfo = packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
        val appVersion = packageInfo.versionName
        val systemVersion = android.os.Build.VERSION.RELEASE
        val time = currentTimestamp()
        // Splits the microsecond value into seconds and a six-digit fraction, e.g. 12345678901
        // becomes "12345.678901".
        val timestamp = "${time / 1000000}.${time.toString().substring(time.toString().length - 6)}"
        // Returns null before any JSON is built when the advertising ID is missing.
        val rdid = AdvertisingIdHelper.getAdvertisingId(context) ?: return null
        return JSONObject().apply {
            put("osVersion", systemVersion)
            put("sdkVersion", appVersion)
            put("timestamp", timestamp)
            put("appVersion", appVersion)
            put("locale", Locale.getDefault().country)
            put("device", android.os.Build.MODEL)
            put("build", "Build/" + android.os.Build.ID)
            put("rdid", rdid)
            // Sends 1 when the user limits ad tracking, else 0.
            put("lat", if (AdvertisingIdHelper.isLimitAdTracking(context)) 1 else 0)
        }
    }

    // Microseconds since the epoch, with the sub-millisecond part taken from a single nanoTime reading
    private fun currentTimestamp(): Long {
        val currentTimeMillis = System.currentTimeMillis()
        val nanoTime = System.nanoTime()
        // With currentTimeMillis 1000 and nanoTime 5_123_456_789, the remainder is 456_789 ns,
        // i.e. 456 µs, giving 1_000_456.
        return currentTimeMillis * 1000 + (nanoTime - nanoTime / 1_000_000 * 1_000_000) / 1000
    }
}
