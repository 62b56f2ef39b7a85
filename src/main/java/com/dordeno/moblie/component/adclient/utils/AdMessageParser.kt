/*
 * Turns an ad SDK callback (platform flag, success flag, raw message) into an AdPlatformResult.
 * Most known flags copy success, set adPlatformCode to the flag and store the message as errorMsg
 * even on success. Flag 2 goes to parseAdResponse, which reads JSON for the response id and the
 * failure code and message, and swaps in the code of the mediation adapter named there. Any other
 * flag yields platformId -1 with an error text.
 */
package com.dordeno.moblie.component.adclient.utils

import com.dordeno.jallarix.ads.utils.VivaAdLog
import org.json.JSONObject

/**
 * Parses ad platform SDK callback messages into structured [AdPlatformResult].
 * Handles platforms: 1 (Facebook), 2, 7 (AdColony), 9 (AppLovin),
 * 20 (MoPub), 25 (Vungle), 26 (IronSource), 28 (MyTarget), 29 (Bigo), 30 (Pangle), 33.
 */
object AdMessageParser {

    private const val TAG = "AdMessageParser"

    fun parseMessage(adFlag: Int, isSuccess: Boolean, msg: String?): AdPlatformResult {
        VivaAdLog.d(TAG, "parse msg = $msg")

        return when (adFlag) {
            2 -> parseAdResponse(isSuccess, msg)
            1,
            7,
            9,
            20,
            25,
            26,
            28,
            29,
            30,
            33 -> AdPlatformResult(adFlag).apply {
                this.success = isSuccess
                this.adPlatformCode = adFlag.toString()
                // A null msg leaves errorMsg empty.
                msg?.let {
                    this.errorMsg = it
                }
            }
            else -> AdPlatformResult(-1).apply {
                // For unknown flags, success stays false and adPlatformCode stays empty.
                this.errorMsg = "unknow platform id = $adFlag"
            }
        }
    }

    /**
     * Example: failure msg {"errCode":3,"errMsg":"x","responseInfo":"{...}"} gives errorCode 3,
     * errorMsg x, and adPlatformCode from the adapter class name inside responseInfo, or "2" if
     * none matches.
     */
    private fun parseAdResponse(isSuccess: Boolean, msg: String?): AdPlatformResult {
        val result = AdPlatformResult(2).apply {
            success = isSuccess
            adPlatformCode = "2"
        }
        // A null or empty message returns only success and code "2".
        if (msg.isNullOrEmpty()) return result

        // On success the message itself is the response info; on failure it is nested under "responseInfo"
        var responseInfoJson: String? = msg
        if (!isSuccess) {
            try {
                val root = JSONObject(msg)
                result.errorCode = root.optInt("errCode", 0)
                result.errorMsg = root.optString("errMsg", "")
                responseInfoJson = root.optString("responseInfo", "")
            } catch (e: Exception) {
                // Unparseable failure JSON leaves errorCode 0 and errorMsg empty, and skips the
                // adapter lookup.
                e.printStackTrace()
                responseInfoJson = null
            }
        }

        if (responseInfoJson.isNullOrEmpty()) return result

        try {
            val info = JSONObject(responseInfoJson)
            result.responseId = info.optString("Response ID", "")

            val mediationAdapter = info.optString("Mediation Adapter Class Name", "")
            // Tests run in order and the first substring hit wins; the "Bigo" test matches any
            // class name containing that text, not only an Adapter suffix.
            result.adPlatformCode = when {
                mediationAdapter.contains("FacebookAdapter") -> "1"
                mediationAdapter.contains("VungleAdapter") -> "25"
                mediationAdapter.contains("IronSourceAdapter") -> "26"
                mediationAdapter.contains("MoPubAdapter") -> "20"
                mediationAdapter.contains("AdColonyAdapter") -> "7"
                mediationAdapter.contains("MyTargetAdapter") -> "28"
                mediationAdapter.contains("Bigo") -> "29"
                mediationAdapter.contains("ApplovinAdapter") -> "9"
                mediationAdapter.contains("PangleAdapter") -> "30"
                else -> result.adPlatformCode
            }
        } catch (e: Exception) {
            // Malformed responseInfo keeps the fields already set, such as the error code and
            // message.
            e.printStackTrace()
        }

        return result
    }
}
