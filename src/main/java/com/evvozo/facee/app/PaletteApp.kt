/*
 * Application entry that sets up crash capture, routing, device registration, ads, push, storage
 * and purchases, and exposes itself as a global through the companion. attachBaseContext stores
 * the instance and, in the main process, installs xCrash. onCreate records the user status in
 * every process, then returns early outside the main process before the rest of startup. A crash
 * callback reports the log, closes activities and kills the process, and the memory callbacks pass
 * pressure on to the ad manager and Glide.
 */
package com.evvozo.facee.app

import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.os.Process
import android.util.Log
import app.ext.runOnMain
import app.analytics2.AttributionHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.evvozo.facee.ads.AdsManager
import com.evvozo.facee.generate.comic.engine.AiImageEngine
import com.evvozo.facee.router.AppRouterMgr
import com.evvozo.facee.router.DeviceRouterMgr
import com.evvozo.facee.router.InitRouterMgr
import com.evvozo.facee.router.PasProxy
import com.evvozo.facee.router.PushRouterMgr
import com.evvozo.facee.router.RouterCallback
import com.evvozo.facee.router.RouteTables
import com.evvozo.facee.router.UserBehaviourRouterMgr
import com.evvozo.facee.tools.AppVersion
import com.evvozo.facee.tools.BaseApplication
import com.evvozo.facee.tools.MmkvUtils
import com.evvozo.facee.tools.NetworkUtils2
import com.evvozo.facee.tools.ProcessUtils
import com.jallarix.iap.VipGoodsManager
import com.dordeno.mobile.component.utils.PathUtils
import crash2.CrashExitGuard
import crash2.CrashLogger
import kotlinx.coroutines.launch
import process.ProcessChecker
import app.route.RouteConfig
import app.analytics4.EventTracker
import xcrash.ICrashCallback
import xcrash.XCrash

/**
 * app入口
 */
open class PaletteApp : BaseApplication() {

    companion object {
        /**
         * Assigned in attachBaseContext; in a process that ProcessChecker tells to skip init it is
         * never set, and reading it there throws.
         */
        lateinit var app: PaletteApp

        /**
         * Process-wide flag reached from Java through the static accessors below.
         */
        private var initialized = false

        @JvmStatic
        fun isInitialized() = initialized

        @JvmStatic
        fun setInitialized(value: Boolean) {
            initialized = value
        }
    }

    private fun initCrashReporter() {
        CrashExitGuard.init(this, false)
        val crashCallback = ICrashCallback { logPath, emergency -> onCrash(logPath, emergency) }
        // Java and native crashes both go to onCrash, each keeping at most 10 logs and dumping at
        // most 10 threads whose names match the lists. Java crashes are rethrown while native ones
        // are not, and ANR capture is disabled.
        XCrash.init(
            this, XCrash.InitParameters().setAppVersion(
                AppVersion.getVersionName(
                    this
                )
            ).enableJavaCrashHandler().setJavaRethrow(true).setJavaLogCountMax(10)
                .setJavaDumpAllThreadsWhiteList(arrayOf("^main$", "^Binder:.*", ".*Finalizer.*")).setJavaDumpAllThreadsCountMax(10).setJavaCallback(crashCallback).enableNativeCrashHandler()
                .setNativeRethrow(false).setNativeLogCountMax(10)
                .setNativeDumpAllThreadsWhiteList(
                    arrayOf(
                        "^xcrash\\.sample$",
                        "^Signal Catcher$",
                        "^Jit thread pool$",
                        ".*(R|r)ender.*",
                        ".*Chrome.*"
                    )
                ).setNativeDumpAllThreadsCountMax(10).setNativeCallback(crashCallback).disableAnrCrashHandler()
        )
    }

    /**
     * Reports the log path, finishes the tracked activities, then kills its own process.
     */
    private fun onCrash(logPath: String?, emergency: String?) {
        CrashLogger.getInstance().reportCrashLog(logPath)
        CrashExitGuard.finishActivities()
        Process.killProcess(Process.myPid())
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Processes marked to skip get neither the global instance nor a crash handler.
        if (ProcessChecker.get(this).shouldSkipInit()) {
            return
        }
        PaletteApp.app = this
        if (ProcessUtils.isMainProcess()) {
            initCrashReporter()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Placed before the main-process check, so every process updates the stored user status.
        UserStatus.initUserStatus()
        if (!ProcessUtils.isMainProcess()) {
            return
        }
        RouteTables.init(this)
        InitRouterMgr.getInstance().load(this)
        RouteConfig.init()
        UserBehaviourRouterMgr.getInstance()
            .onKVEvent("App_Launch")
        val deviceId: String? = DeviceRouterMgr.getInstance()
            .getDeviceId()
        // Without a device id, each network change retries deviceInit until an id exists; after
        // that the listener stays registered but does nothing.
        if (deviceId.isNullOrBlank()) {
            NetworkUtils2.registerListener(object : NetworkUtils2.NetworkListener {
                override fun onNetworkChanged(networkType: NetworkUtils2.NetworkType) {
                    val deviceId: String? =
                        DeviceRouterMgr.getInstance().getDeviceId()
                    if (deviceId.isNullOrBlank()) {
                        DeviceRouterMgr.getInstance().deviceInit(this@PaletteApp)
                    }
                }

                override fun onNetworkLost() {}
            })
        }
        EventTracker.startLaunch()
        // Launched from appScope, but AiImageEngine.init itself runs on the main thread.
        appScope.launch {
            runOnMain {
                AiImageEngine.init(app)
            }
        }
        AttributionHelper.init(this)
        // The install source is reported once the server knows the device (1: known, 2: registered).
        DeviceRouterMgr.getInstance().registerObserver(object : RouterCallback() {
            // Kept per observer, so later route changes to 1 or 2 do not report a second time.
            private var reported = false

            override fun onRouteChanged(newPage: Int) {
                if (!reported && (newPage == 1 || newPage == 2)) {
                    reported = true
                    AppRouterMgr.getInstance().sourceReport()
                }
            }
        })
        AdsManager.initSdk(this)
        // AppLifecycleManager is the source AppRouterImpl queries for main-activity and background
        // state.
        registerActivityLifecycleCallbacks(AppLifecycleManager.getInstance())
        PathUtils.getInstance().init(this, "Facee")
        PushRouterMgr.getInstance().initPush(this)
        MmkvUtils.init(this)

        // Resolves the /iap/router route before the IAP proxy is initialised and goods are
        // requested.
        ARouter.getInstance().build("/iap/router").navigation()
        PasProxy.getInstance().initIap(this)
        VipGoodsManager.requestGoods(1, true)
        CrashLogger.getInstance().init(this)

    }

    override fun onLowMemory() {
        Log.d("lowMemoryStopAd", "onLowMemory")
        AdsManager.onLowMemory("onLowMemory")
        Glide.get(this).onLowMemory()
        super.onLowMemory()
    }

    /**
     * Skipped processes forward nothing; only RUNNING_LOW and RUNNING_CRITICAL reach the ad
     * manager, while Glide gets every level.
     */
    override fun onTrimMemory(level: Int) {
        if (ProcessChecker.get(this).shouldSkipInit()) {
            return
        }
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            Log.d("lowMemoryStopAd", "onTrimMemory level $level")
            AdsManager.onLowMemory(level.toString())
        }
        Glide.get(this).onTrimMemory(level)
        super.onTrimMemory(level)
    }
}
