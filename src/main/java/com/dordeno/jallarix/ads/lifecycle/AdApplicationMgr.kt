package com.dordeno.jallarix.ads.lifecycle

import android.app.Activity
import android.app.Application
import com.dordeno.jallarix.ads.event.IUserEventListener
import java.lang.ref.WeakReference

/** The ad module's hold on the app: its activities, its event channel and the load timeout. */
class AdApplicationMgr private constructor() {

    companion object {
        private val holder: AdApplicationMgr by lazy { AdApplicationMgr() }

        @JvmStatic
        fun getInstance(): AdApplicationMgr = holder
    }

    var application: Application? = null
        private set
    private var userEventListener: IUserEventListener? = null
    var adClientProvider: IAdClientProvider? = null
        private set

    var baseActivityRef: WeakReference<Activity>? = null
    var curActivityRef: WeakReference<Activity>? = null

    /** A load that is still running after this long no longer holds back a new one. */
    var adLoadTimeoutMillis: Long = 30 * 1000L

    fun setup(app: Application, listener: IUserEventListener?, provider: IAdClientProvider?) {
        application = app
        userEventListener = listener
        adClientProvider = provider
    }

    fun onEvent(key: String, params: HashMap<String, String>?) {
        userEventListener?.onEvent(key, params)
    }
}
