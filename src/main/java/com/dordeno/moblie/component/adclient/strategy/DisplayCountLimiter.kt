/*
 * Caps how many times each ad position is shown per calendar day and persists the counts as Gson
 * JSON under "display_info". init must supply the context first. getDisplayInfo loads the record
 * once into memory, uses an empty record when the JSON is missing or unparsable, and swaps in a
 * fresh record once its timestamp is no longer today. recordDisplay increments a count through
 * that same record and writes it back.
 */
package com.dordeno.moblie.component.adclient.strategy

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.edit
import com.google.gson.Gson
import java.util.Calendar

@SuppressLint("StaticFieldLeak")
object DisplayCountLimiter {

    private lateinit var appCtx: Context
    private var displayInfo: DisplayInfo? = null

    fun init(ctx: Context) {
        appCtx = ctx.applicationContext
    }

    private fun getDisplayInfo(ctx: Context): DisplayInfo {
        var info = displayInfo
        if (info == null) {
            val json = AdPrefs.getPrefs(ctx).getString("display_info", null)
            // Missing, empty or unparsable stored JSON starts a new empty record instead of
            // failing.
            info = if (json.isNullOrEmpty()) {
                DisplayInfo()
            } else {
                try {
                    Gson().fromJson(json, DisplayInfo::class.java)
                } catch (e: Exception) {
                    DisplayInfo()
                }
            }
            displayInfo = info
        }

        // A record from an earlier day is dropped, which resets every count. The fresh record is
        // only saved on the next recordDisplay.
        if (!isSameDay(info.timestamp)) {
            info = DisplayInfo()
            displayInfo = info
        }
        return info
    }

    private fun isSameDay(timeMillis: Long): Boolean {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { timeInMillis = timeMillis }
        // Same day means the same year and day of year in the device's default time zone.
        return now[Calendar.YEAR] == then[Calendar.YEAR] &&
                now[Calendar.DAY_OF_YEAR] == then[Calendar.DAY_OF_YEAR]
    }

    fun canDisplay(adPos: Int, limitDisCount: Int): Boolean {
        // A limit of 0 turns the cap off.
        if (limitDisCount == 0) return true
        val info = getDisplayInfo(appCtx)
        return (info.displayCounts[adPos] ?: 0) < limitDisCount
    }

    fun recordDisplay(adPos: Int) {
        val info = getDisplayInfo(appCtx)
        val count = info.displayCounts[adPos] ?: 0
        info.displayCounts[adPos] = count + 1
        AdPrefs.getPrefs(appCtx).edit {
            putString("display_info", Gson().toJson(info))
        }
    }

    class DisplayInfo {
        /**
         * Set when the record is created or restored by Gson, so it marks the day the counts
         * began.
         */
        var timestamp: Long = System.currentTimeMillis()
            private set
        val displayCounts = HashMap<Int, Int>()
    }
}
