/*
 * Decides, once per process, whether an install's conversion map is a non-organic TikTok install,
 * and if so hands an AttributionResult to MediaSourceManager and reports the source to the server.
 * handleConversion fills the shared volatile origin before reportSource reads it, and retryReport
 * and getOrigin reuse whatever origin the last accepted conversion left. A non-empty TikTok value
 * in the settings turns on a test mode that forces the attribution through and uses that value as
 * the origin.
 */
package com.dordeno.mobile.platform.mediasource.impl

import android.text.TextUtils
import android.util.Log
import app.tracking.AnalyticsReporter
import app.mediasource.InitState
import app.mediasource.MediaSourceManager
import app.report3.ReportClient
import com.google.gson.Gson
import com.dordeno.mobile.platform.mediasource.model.Attribution
import com.dordeno.mobile.platform.mediasource.model.AttributionResult
import com.dordeno.mobile.platform.mediasource.model.From
import http.AppHttp
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import settings.SettingModelProvider

object TikTokSourceHandler {

    /**
     * Holds either the settings test value or the JSON of the campaign fields; it is written in
     * handleConversion and read from the reporting coroutine.
     */
    @Volatile
    private var origin: String? = null

    private val handled = AtomicBoolean(false)

    /**
     * Returns true when the map is accepted as TikTok or an attribution is already stored, and
     * false for repeats, organic or other sources, and any exception.
     */
    @JvmStatic
    fun handleConversion(map: Map<String, Any>?): Boolean {
        // Runs before the guard, so every call is tracked, even repeated ones.
        AnalyticsReporter.trackConversion(map)

        // getAndSet checks and sets in one atomic step, and the flag stays set even when the next
        // line rejects the map, so every later call returns false.
        if (handled.getAndSet(true)) return false
        if (map == null || MediaSourceManager.state !== InitState.Working) return false

        return try {
            var afStatus = ""
            var mediaSource = ""
            var campaign = ""
            var adset = ""
            var channel = ""
            var ad = ""

            // A missing or null key leaves its field as an empty string, and any other value is
            // turned into text with toString.
            if (map["af_status"] != null) {
                afStatus = map["af_status"].toString()
            }
            if (map["media_source"] != null) {
                mediaSource = map["media_source"].toString()
            }
            if (map["campaign"] != null) {
                campaign = map["campaign"].toString()
            }
            if (map["af_adset"] != null) {
                adset = map["af_adset"].toString()
            }
            if (map["af_channel"] != null) {
                channel = map["af_channel"].toString()
            }
            if (map["af_ad"] != null) {
                ad = map["af_ad"].toString()
            }

            val vivaSettingModel = SettingModelProvider.getSettingModel(AppHttp.getContext())
            val tiktokTest = vivaSettingModel?.mediaSource?.tikTok
            // A null settings model or empty TikTok value means normal mode.
            val isTestMode = !tiktokTest.isNullOrEmpty()

            if (isTestMode) {
                afStatus = "Non-organic"
                mediaSource = "bytedanceglobal_int"
            }

            Log.d("_MediaSourceTiktok", "isTestMode=$isTestMode")

            // Case is ignored: "Non-organic" with "BYTEDANCEGLOBAL_INT" passes, while any other
            // media_source returns false.
            if ("Organic".equals(afStatus, ignoreCase = true) ||
                !"bytedanceglobal_int".equals(mediaSource, ignoreCase = true)
            ) {
                return false
            }

            val storage = MediaSourceManager.getInstance().storage
            // A stored attribution short-circuits to true with no new result and no report.
            if (storage.hasAttribution()) {
                return true
            }

            try {
                val json = JSONObject()
                json.put("campaign", campaign)
                json.put("adset", adset)
                json.put("channel", channel)
                json.put("adname", ad)
                // In normal mode, campaign "c1" alone gives
                // {"campaign":"c1","adset":"","channel":"","adname":""}.
                origin = if (isTestMode) tiktokTest else json.toString()
            } catch (e: Throwable) {
                // origin keeps its previous value
            }

            val from = From.Tiktok
            AnalyticsReporter.reportSourceStatus(true, from, origin)

            val result = AttributionResult()
            result.attribution = Attribution.TikTok
            result.from = from
            result.campaign = campaign
            result.adset = adset
            result.ad = ad
            result.origin = origin
            MediaSourceManager.getInstance().handleResult(result)

            reportSource()
            true
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Skips when origin is null or empty, or when the manager's reporting flag is off.
     */
    private fun reportSource() {
        if (TextUtils.isEmpty(origin) || !MediaSourceManager.reporting.get()) return
        GlobalScope.launch {
            // Marked as reported before the request is sent, so the flag is set even when the
            // request fails.
            MediaSourceManager.getInstance().storage.setTiktokReported(true)
            ReportClient.reportSourceAsync("tiktok", origin)
                .subscribe({ reportSourceResponse ->
                    Log.d(
                        "XYMediaSource",
                        "_MediaSourceTiktok sourceReport onSuccess reportSourceResponse = ${
                            Gson().toJson(
                                reportSourceResponse
                            )
                        }"
                    )
                    AnalyticsReporter.reportSourceResult(
                        true,
                        "tiktok",
                        origin,
                        null
                    )

                    // A second result carries only the deep-link config from the server.
                    val deepLinkResponse = reportSourceResponse?.data?.deepLinkResponse
                    if (deepLinkResponse != null) {
                        val result = AttributionResult()
                        result.attribution = Attribution.TikTok
                        result.deepLinkConfigVO = reportSourceResponse.data.deepLinkResponse
                        result.from = From.Tiktok
                        result.origin = origin
                        MediaSourceManager.getInstance().handleResult(result)
                    }
                }, { e ->
                    Log.e("XYMediaSource", "sourceReport onError", e)
                    // A failure is only logged and tracked; retryReport must be called to send
                    // again.
                    AnalyticsReporter.reportSourceResult(
                        false,
                        "tiktok",
                        origin,
                        e
                    )
                })
        }
    }

    /**
     * Resends with the stored origin and does nothing if no conversion ever set it.
     */
    fun retryReport() {
        reportSource()
    }

    fun getOrigin(): String? = origin
}
