/*
 * Records the first time the app became active under "active_time" in the shared prefs and answers
 * age checks against it. init must run first: it keeps the application context and, on an RxJava
 * single-thread scheduler, loads or writes the timestamp and then sets active. Until that work
 * finishes, both queries return false.
 */
package com.dordeno.moblie.component.adclient.strategy

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import io.reactivex.schedulers.Schedulers

@SuppressLint("StaticFieldLeak")
object ActiveTimeTracker {

    private lateinit var appCtx: Context
    private var active: Boolean = false
    private var activeTime: Long = 0L

    fun init(appCtx: Context) {
        this.appCtx = appCtx.applicationContext
        Schedulers.single().scheduleDirect {
            recordFirstActive(appCtx)
        }
    }

    private fun recordFirstActive(context: Context) {
        val prefs = AdPrefs.getPrefs(context)
        activeTime = prefs.getLong("active_time", 0)
        if (activeTime > 0) {
            active = true
            return
        }
        // On a first launch the new time is written to prefs but not copied into activeTime, so
        // the queries read it back later.
        prefs.edit() {
            putLong("active_time", System.currentTimeMillis())
        }
        active = true
    }

    fun isActiveLongerThan(limitActiveHour: Long): Boolean {
        if (!active) return false
        if (limitActiveHour == 0L) return true

        // Rereads prefs while the cached time is still zero, which covers the first-launch case.
        if (activeTime <= 0) {
            activeTime = AdPrefs.getPrefs(appCtx).getLong("active_time", 0)
        }

        val now = System.currentTimeMillis()
        // Hours become milliseconds, so 2 gives 7200000. The result is true only when strictly
        // more time than that has passed since the stored time.
        return activeTime > 0 && limitActiveHour * 3600 * 1000 < now - activeTime
    }

    /**
     * whether in first day
     */
    suspend fun isInFirstDay(): Boolean = withContext(Dispatchers.IO) {
        if (!active) return@withContext false

        if (activeTime <= 0) {
            activeTime = AdPrefs.getPrefs(appCtx).getLong("active_time", 0)
        }

        val now = System.currentTimeMillis()
        // A missing stored time counts as the first day. Otherwise this is a rolling 24-hour
        // window, not a calendar day.
        activeTime <= 0 || (now - activeTime < 24 * 3600 * 1000)
    }
}
