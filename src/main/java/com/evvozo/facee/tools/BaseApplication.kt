/*
 * Application base that sets up process detection and the app context in attachBaseContext, before
 * onCreate runs. It then does logger, cache and bridge setup only in the main process.
 */
package com.evvozo.facee.tools

import android.content.Context
import aiface.AiFaceUrlCache
import bridge.BridgeRegistry
import com.evvozo.facee.common.BaseApp

open class BaseApplication : BaseApp() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs before onCreate, whose isMainProcess check depends on this step.
        ProcessUtils.checkMainProcess(this)
        AppContext.init(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Secondary processes stop here and skip all of the initialization below.
        if (!ProcessUtils.isMainProcess()) {
            return
        }
        AppLogger.init(false, "")
        AiFaceUrlCache.init(this)
        // The registry is enabled before the holder is registered.
        BridgeRegistry.setEnabled(true)
        BridgeRegistry.getInstance().register(BridgeHolder.INSTANCE)
    }
}
