/*
 * Gathers device identifiers on an IO coroutine, uploads them as one JSON object for attribution,
 * and turns the server's answer into an attribution result. requestAttribution builds the payload
 * and subscribes UploadCallback to the upload. On success the callback hands a HUAWEI-tagged
 * result to MediaSourceManager. On failure it reports the error and asks the RetryableSource base
 * to schedule another attempt.
 */
package com.dordeno.mobile.platform.mediasource.impl

import io.reactivex.Single
import io.reactivex.SingleObserver
import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.mediasource.MediaSourceManager
import app.report3.ReportClient
import app.tracking.AnalyticsReporter
import app.device.AdvertisingIdHelper
import identifier.OaidProvider
import com.google.gson.Gson
import com.dordeno.mobile.platform.mediasource.base.RetryableSource
import com.dordeno.mobile.platform.mediasource.model.Attribution
import com.dordeno.mobile.platform.mediasource.model.AttributionResult
import com.dordeno.mobile.platform.mediasource.model.From
import com.dordeno.mobile.platform.report.api.model.ReportSourceResponse
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import org.json.JSONObject
import identifier.UuidProvider
import java.util.concurrent.TimeUnit

class DeviceIdSource(context: Context) : RetryableSource(context) {

    companion object {
        /**
         * start() requests attribution only while this flag is true.
         */
        private var enabled: Boolean = false
    }

    override fun start() {
        if (enabled) {
            requestAttribution()
        }
    }

    override fun requestAttribution() {
        //gaid/oaid/uuid => 服务端
        GlobalScope.launch(Dispatchers.IO) {
            val deviceInfo = JSONObject()
            val gaid = AdvertisingIdHelper.gaid(context)
            // A null or empty advertising id leaves the gaid key out of the payload rather than
            // sending an empty value.
            if (!gaid.isNullOrEmpty()) {
                deviceInfo.put("gaid", gaid)
            }
            var oaid: String? = null
            // Each attempt waits 50 ms before reading the id, and an empty id becomes null. In
            // RxJava 2 a null from map is an error, so retry(100) resubscribes and waits again. If
            // all 101 attempts fail, onErrorReturn yields an empty string, after roughly 101 × 50
            // ms ≈ 5 s.
            try {
                //延时 50ms 后获取 oaid，失败最多重试 100 次，仍失败则为空串
                oaid = Single.just(true)
                    .delay(50, TimeUnit.MILLISECONDS)
                    .map { v: Boolean ->
                        var oaid: String? = OaidProvider.getOaid()
                        if (TextUtils.isEmpty(oaid)) {
                            oaid = null
                        }
                        oaid
                    }
                    .retry(100)
                    .onErrorReturn { throwable: Throwable -> "" }
                    .await()
            } catch (e: Exception) {
                //获取异常时 oaid 为 null
            }
            // JSONObject.put with a null value removes the key, so an exception above leaves oaid
            // out entirely, while exhausted retries send it as an empty string.
            deviceInfo.put("oaid", oaid)

            val uuid = UuidProvider.getUuid(context)
            deviceInfo.put("uuid", uuid)
            val androidId = AdvertisingIdHelper.androidId(context)
            deviceInfo.put("androidId", androidId)

            Log.d("XYMediaSource", "contentJsonStr=$deviceInfo")
            // The upload is subscribed inside the coroutine, and its outcome arrives through
            // UploadCallback, which holds this source so it can request a retry.
            ReportClient.reportHw(deviceInfo)
                .subscribe(UploadCallback(this@DeviceIdSource))
        }
    }

    class UploadCallback(private val target: DeviceIdSource) : SingleObserver<ReportSourceResponse> {
        override fun onSubscribe(d: Disposable) {}
        override fun onSuccess(response: ReportSourceResponse) {
            val result = AttributionResult()
            result.attribution = Attribution.HUAWEI
            result.from = From.HUAWEI

            // With no data, the analytics origin is the literal text "null" and the result gets no
            // deep link config or origin. Otherwise the data is serialized once with Gson and used
            // for both.
            val origin = if (response.data == null) {
                "null"
            } else {
                val dataJson = Gson().toJson(response.data)
                result.deepLinkConfigVO = response.data.deepLinkResponse
                result.origin = dataJson
                dataJson
            }
            AnalyticsReporter.reportAttribution(true, From.HUAWEI, origin)

            MediaSourceManager.getInstance().handleResult(result)
        }

        override fun onError(throwable: Throwable) {
            // The failure reason is the exception class and message joined by a dash, sent with
            // code 0.
            AnalyticsReporter.reportAttributionWithCode(
                false, From.HUAWEI,
                throwable.javaClass.simpleName + "-" + throwable.message,
                0
            )
            // Retry timing is left to the RetryableSource base.
            target.scheduleDefaultRetry()
        }
    }
}
