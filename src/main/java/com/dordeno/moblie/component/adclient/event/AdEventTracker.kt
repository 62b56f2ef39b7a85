/*
 * Counts ad clicks and impressions during the first active day and reports a one-time attribution
 * event through AdMgrImp once a remotely configured threshold is met. The start functions launch
 * on the main scope and pass the application context to the suspend trackers, which read and write
 * counts and flags through AdPrefs on the IO dispatcher. Each tracker keeps its count, threshold
 * and done-flag in this object. It seeds the count from preferences when the count is zero and
 * reads the threshold from the extra JSON until a value is found. Once a done-flag is set, that
 * tracker returns null at once.
 */
package com.dordeno.moblie.component.adclient.event

import android.content.Context
import com.dordeno.moblie.component.adclient.AdClientManager
import com.dordeno.moblie.component.adclient.AdMgrImp
import com.dordeno.moblie.component.adclient.strategy.ActiveTimeTracker
import com.dordeno.moblie.component.adclient.strategy.AdPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 归因事件埋点工具类。
 *
 * 当广告展示/点击次数达到远程配置的阈值时上报对应事件。
 * 所有 SharedPreferences 读写均通过挂起函数在 [Dispatchers.IO] 上执行。
 */
object AdEventTracker {

    private val eventCountDefaults: HashMap<String, HashMap<String, Int>> = hashMapOf(
        "MX" to hashMapOf("ad_impression_cnt" to 5, "ad_click_cnt" to 2),
        "AR" to hashMapOf("ad_impression_cnt" to 5, "ad_click_cnt" to 2),
        "CL" to hashMapOf("ad_impression_cnt" to 5, "ad_click_cnt" to 2),
        "CO" to hashMapOf("ad_impression_cnt" to 5, "ad_click_cnt" to 2),
        "PE" to hashMapOf("ad_impression_cnt" to 5, "ad_click_cnt" to 2)
    )

    /**
     * In-memory counts. Zero means nothing is loaded yet, so the next tracked event seeds the
     * count from the stored value.
     */
    private var impressionCount: Int = 0
    private var clickCount: Int = 0
    /**
     * When true, the matching tracker returns null without any preference IO.
     */
    private var middleAdShownFlag: Boolean = false
    private var middleAdClickedFlag: Boolean = false
    /**
     * These stay null until readThreshold yields a value. A missing key, a negative value or a
     * parse failure leaves them null, so the config is read again on the next event.
     */
    private var impressionThreshold: Int? = null
    private var clickThreshold: Int? = null

    // ─── IO 操作 ──────────────────────────────────────────────────────────────

    /** 从 SharedPreferences 读取指定 key 的 int 值（IO 线程） */
    private suspend fun readSpInt(ctx: Context, spKey: String): Int {
        return withContext(Dispatchers.IO) {
            AdPrefs.getPrefs(ctx).getInt(spKey, 0)
        }
    }

    /** 从 SharedPreferences 读取指定 eventKey 的 boolean 值（IO 线程） */
    private suspend fun readSpBoolean(ctx: Context, eventKey: String): Boolean {
        return withContext(Dispatchers.IO) {
            AdPrefs.getPrefs(ctx).getBoolean(eventKey, false)
        }
    }

    /** 上报事件 */
    private fun logEvent(eventKey: String) {
        AdMgrImp.getInstance().logEvent(eventKey, null)
    }

    /** 将 boolean 标记写入 SharedPreferences（IO 线程） */
    private suspend fun writeSpBoolean(ctx: Context, spKey: String): Boolean {
        return withContext(Dispatchers.IO) {
            val editor = AdPrefs.getPrefs(ctx).edit()
            editor.putBoolean(spKey, true)
            editor.commit()
        }
    }

    /** 批量将 int 值写入 SharedPreferences（IO 线程） */
    private suspend fun writeSpPairs(ctx: Context, vararg pairs: Pair<String, Int>): Boolean {
        return withContext(Dispatchers.IO) {
            val editor = AdPrefs.getPrefs(ctx).edit()
            for ((key, value) in pairs) {
                editor.putInt(key, value)
            }
            editor.commit()
        }
    }

    // ─── 广告点击 ─────────────────────────────────────────────────────────────

    fun startClickTracking() {
        MainScope().launch {
            val app = AdClientManager.getApplication() ?: return@launch
            trackAdClick(app)
        }
    }

    /**
     * 处理广告点击统计与事件上报。满足阈值后上报事件，并持久化已达标标志防止重复上报。
     * @return 触发的事件 key，未触发则返回 null
     */
    suspend fun trackAdClick(ctx: Context): String? {
        if (middleAdClickedFlag) return null

        // The persisted flag is re-read so that a report made in an earlier process also stops
        // counting.
        middleAdClickedFlag = readSpBoolean(ctx, "attribution_click_record")
        // Clicks are counted only while ActiveTimeTracker reports the first day.
        if (!ActiveTimeTracker.isInFirstDay() || middleAdClickedFlag) return null

        if (clickCount == 0) {
            // The count is checked again after the suspending read, so a count that changed
            // meanwhile is not overwritten by the stored value. For example, with a stored 1 and
            // an in-memory 0, the count becomes 1, is incremented to 2, and 2 is persisted.
            val stored = readSpInt(ctx, "ad_click_cnt")
            if (clickCount == 0) clickCount = stored
        }
        clickCount++
        val count = clickCount
        writeSpPairs(ctx, "ad_click_cnt" to count)

        if (clickThreshold == null) {
            val extra = AdMgrImp.getInstance().getExtraJson()
            try {
                clickThreshold = readThreshold(extra, "ad_click_cnt")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Without a threshold, the click is still counted and stored, but nothing is reported.
        val threshold = clickThreshold ?: return null
        // With threshold 2 and count 2, the event is logged, the flag is persisted and the key is
        // returned. With count 1, null is returned.
        val reached = count >= threshold
        if (reached && !middleAdClickedFlag) {
            middleAdClickedFlag = true
            logEvent("Middle_Ad_Click_Times")
            writeSpBoolean(ctx, "attribution_click_record")
            return "Middle_Ad_Click_Times"
        }
        return null
    }

    // ─── 广告展示 ─────────────────────────────────────────────────────────────

    fun startImpressionTracking() {
        MainScope().launch {
            val app = AdClientManager.getApplication() ?: return@launch
            trackAdImpression(app)
        }
    }

    /**
     * 处理广告展示量统计与事件上报。满足阈值后上报事件，并持久化已达标标志防止重复上报。
     * @return 触发的事件 key，未触发则返回 null
     */
    suspend fun trackAdImpression(ctx: Context): String? {
        if (middleAdShownFlag) return null

        // This follows the same steps as trackAdClick, using the impression keys and flag.
        middleAdShownFlag = readSpBoolean(ctx, "attribution_impression_record")
        if (!ActiveTimeTracker.isInFirstDay() || middleAdShownFlag) return null

        if (impressionCount == 0) {
            val stored = readSpInt(ctx, "ad_impression_cnt")
            if (impressionCount == 0) impressionCount = stored
        }
        impressionCount++
        val count = impressionCount
        writeSpPairs(ctx, "ad_impression_cnt" to count)

        if (impressionThreshold == null) {
            val extra = AdMgrImp.getInstance().getExtraJson()
            try {
                impressionThreshold = readThreshold(extra, "ad_impression_cnt")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val threshold = impressionThreshold ?: return null
        val reached = count >= threshold
        if (reached && !middleAdShownFlag) {
            middleAdShownFlag = true
            logEvent("Middle_Ad_Show_Times")
            writeSpBoolean(ctx, "attribution_impression_record")
            return "Middle_Ad_Show_Times"
        }
        return null
    }

    // ─── 远程配置读取 ─────────────────────────────────────────────────────────

    /**
     * 从远程配置中读取指定事件的阈值，配置值可以是 JSON 字符串或 JSON 对象。
     * 在 [Dispatchers.Default] 上执行。
     */
    suspend fun readThreshold(configJson: JSONObject?, searchKey: String): Int? {
        return withContext(Dispatchers.Default) {
            // The result is null when there is no config or the threshold key is absent.
            if (configJson == null || !configJson.has("Ad_Event_Attribution_Threshold")) return@withContext null

            // getString also returns a nested object as its JSON text, so both the string and
            // object forms are parsed by JSONObject here. Malformed text throws, and the callers
            // catch it.
            val remoteStr = configJson.getString("Ad_Event_Attribution_Threshold")
            val jsonObj = if (remoteStr.isNotEmpty()) {
                JSONObject(remoteStr)
            } else {
                configJson.getJSONObject("Ad_Event_Attribution_Threshold")
            }
            // A missing or negative entry gives null. Zero is kept, so a threshold of 0 reports on
            // the first counted event. For example, {"ad_click_cnt":2} gives 2 for clicks and null
            // for impressions.
            val value = jsonObj.optInt(searchKey, -1)

            if (value >= 0) value else null
        }
    }
}
