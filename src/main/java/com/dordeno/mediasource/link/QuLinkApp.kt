/*
 * Shared entry point for link attribution: start fetches the install referrer, requestLinkInfo
 * passes the ad IDs to AdLinkReporter with the caller's LinkCallback, and the event listener is
 * stored here.
 */
package com.dordeno.mediasource.link

import android.content.Context
import app.attribution.AdLinkReporter
import app.attribution.InstallReferrerFetcher

class QuLinkApp private constructor() {

    var listener: LinkEventListener? = null
        private set

    /**
     * 初始化接口
     */
    fun start(ctx: Context) {
        // An Exception from the fetch is printed and swallowed, so start does not throw it.
        try {
            InstallReferrerFetcher().fetchInstallReferrer(ctx)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 上报Ad id与OAID，结果通过回调返回
     */
    fun requestLinkInfo(
        adid: String?,
        oaid: String?,
        callback: LinkCallback
    ) {
        AdLinkReporter.reportAdIds(adid, oaid, callback)
    }

    fun setEventListener(listener: LinkEventListener) {
        this.listener = listener
    }

    companion object {
        /**
         * SYNCHRONIZED makes concurrent first accesses share one instance.
         */
        val lazyInstance: QuLinkApp by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { QuLinkApp() }
    }
}
