/*
 * Tracks ad impression revenue in micros with two running totals, each cached in memory and
 * persisted in shared preferences. The TROAS total is reported and reset to zero once it reaches
 * 10,000 micros. The daily total is reset when its stored timestamp is not today.
 * onAdImpressionRevenue launches a coroutine and, under one mutex, feeds each value to the TROAS
 * accumulator and then the daily one. Each accumulator reloads its total from preferences while
 * the cached value is zero, and writes the result back on the IO dispatcher.
 */
package com.dordeno.moblie.component.adclient.revenue

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateUtils
import com.dordeno.moblie.component.adclient.AdClientManager
import com.dordeno.moblie.component.adclient.strategy.AdPrefs
import com.dordeno.jallarix.ads.entity.AdImpressionRevenue
import com.dordeno.jallarix.ads.utils.VivaAdLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 广告收入计算
 */
object AdRevenueTracker {
    /**
     * 累计广告收入
     */
    private var troasRevenueMicros: Long = 0
    /**
     * Held only by onAdImpressionRevenue around both accumulations; direct calls to the public
     * suspend functions do not take it.
     */
    private val troasMutex = Mutex()

    /**
     * 每日广告收入及更新时间
     */
    private var dailyRevenueMicros: Long = 0
    /**
     * Zero means not yet loaded, and it is reloaded from preferences on the next call.
     */
    private var lastUpdateMillis: Long = 0

    /**
     * 记录每日广告收益 (micros)
     * @param ctx Context
     * @param adRevenueMicros 广告收益 (micros)
     */
    suspend fun accumulateDailyRevenue(ctx: Context, adRevenueMicros: Long): String? {
        if (adRevenueMicros <= 0L) {
            return null
        }
        // 记录时间
        if (lastUpdateMillis == 0L) {
            lastUpdateMillis = readLongPref(
                ctx,
                "TaichitCPAOnedayTimeCache"
            )
        }
        // 如果跨天，数据清空
        if (!DateUtils.isToday(lastUpdateMillis)) {
            // Also reached when no timestamp was ever stored, because isToday(0) is false; the
            // zeros are written to disk as well.
            dailyRevenueMicros = 0
            lastUpdateMillis = 0
            writePrefs(
                ctx,
                arrayOf(
                    "TaichitCPAOnedayAdRevenueCache" to 0L,
                    "TaichitCPAOnedayTimeCache" to 0L
                )
            )
        }
        if (dailyRevenueMicros == 0L) {
            // After a reset this reads back the zero just written.
            dailyRevenueMicros = readLongPref(
                ctx,
                "TaichitCPAOnedayAdRevenueCache"
            )
        }
        // 上一次的累计值需要备份一份以便对比
        val lastQuantity = dailyRevenueMicros
        // Example: a stored total of 3,000 plus an impression of 500 gives 3,500, and both totals
        // go to the resolver.
        val newQuantity = adRevenueMicros + lastQuantity
        dailyRevenueMicros = newQuantity
        lastUpdateMillis = System.currentTimeMillis()
        writePrefs(
            ctx,
            arrayOf(
                "TaichitCPAOnedayAdRevenueCache" to newQuantity,
                "TaichitCPAOnedayTimeCache" to lastUpdateMillis
            )
        )

        return LtvEventResolver.resolveLtvEvent(
            lastQuantity,
            newQuantity
        )
    }

    /**
     * 处理广告 impression revenue
     */
    fun onAdImpressionRevenue(revenue: AdImpressionRevenue?) {
        if (revenue == null) {
            return
        }
        // Each impression starts a new MainScope coroutine; any exception from either accumulator
        // is swallowed by the catch below.
        MainScope().launch {
            val ctx = AdClientManager.getApplication() ?: return@launch
            try {
                VivaAdLog.d("ad impression revenue = " + revenue.formatAdValue().toBigDecimal())
                // The lock keeps concurrent impressions from interleaving the read, add and write
                // of the cached totals.
                troasMutex.withLock {
                    accumulateTroasRevenue(ctx, revenue.adValueMicros)
                    accumulateDailyRevenue(ctx, revenue.adValueMicros)
                }
            } catch (ignore: Throwable) {
            }
        }
    }

    /**
     * 累积 TROAS 广告收入
     * @param ctx Context
     * @param adRevenueMicros 广告收益，单位是 micro（1 micro = 0.000001 USD）
     */
    suspend fun accumulateTroasRevenue(ctx: Context, adRevenueMicros: Long): Long {
        if (adRevenueMicros <= 0L) {
            return troasRevenueMicros
        }
        if (troasRevenueMicros == 0L) {
            // Zero also follows a report, so this then reads the stored zero.
            troasRevenueMicros = readLongPref(
                ctx,
                "TaichiTroasCache"
            )
        }
        VivaAdLog.d("pre total ad revenue = " + (troasRevenueMicros / 1E6).toBigDecimal())
        val totalRevenueMicros = when {
            // Example: 9,000 plus 800 gives 9,800, which is kept; 9,000 plus 1,500 gives 10,500,
            // which is reported as 0.0105 and the total restarts at zero.
            troasRevenueMicros + adRevenueMicros < 10_000L -> {
                troasRevenueMicros + adRevenueMicros
            }
            else -> {
                AdRevenueReporter.reportTotalRevenue((troasRevenueMicros + adRevenueMicros) / 1E6)
                0L
            }
        }
        troasRevenueMicros = totalRevenueMicros
        VivaAdLog.d("after total ad revenue = " + (troasRevenueMicros / 1E6).toBigDecimal())
        writePrefs(ctx, arrayOf("TaichiTroasCache" to troasRevenueMicros))
        return troasRevenueMicros
    }

    private suspend fun readLongPref(ctx: Context, spKey: String): Long {
        return withContext(Dispatchers.IO) {
            val prefs = AdPrefs.getPrefs(ctx)
            prefs.getLong(spKey, 0)
        }
    }

    @SuppressLint("ApplySharedPref")
    private suspend fun writePrefs(ctx: Context, spPairs: Array<Pair<String, Long>>): Boolean {
        return withContext(Dispatchers.IO) {
            val prefs = AdPrefs.getPrefs(ctx)
            val edit = prefs.edit()
            // map is used only to put each pair; commit writes synchronously, and its result is
            // not checked by callers.
            spPairs.map { edit.putLong(it.first, it.second) }
            return@withContext edit.commit()
        }
    }
}
