/*
 * Base Application that registers itself in AppHolder and AppContext as soon as its base context
 * attaches, before onCreate runs.
 */
package com.evvozo.facee.common

import android.app.Application
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

open class BaseApp : Application() {
    /**
     * SupervisorJob keeps one failed child from cancelling its siblings.
     */
    val appScope: CoroutineScope by lazy {
        CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        AppHolder.xyApp = this
        AppContext.app = this
    }
}
