package com.evvozo.facee.app

import analytics.EventReporter
import android.app.Activity
import android.content.Context
import app.analytics2.AppsFlyerTracker
import com.evvozo.facee.ads.AdsManager
import com.evvozo.facee.app.splash.SplashActivity
import com.evvozo.facee.router.AppRouter
import com.alibaba.android.arouter.facade.annotation.Route
import java.util.HashMap

@Route(path = "/palette/router")
class AppRouterImpl : AppRouter {

    override fun init(context: Context?) {
    }

    /**
     * Each navigation method does nothing when given a null activity.
     */
    override fun goHome(activity: Activity?) {
        if (activity == null) {
            return
        }
        MainActivity.launch(activity)
    }

    override fun goSplash(activity: Activity?, groupCode: String?, templateCode: String?) {
        if (activity == null) {
            return
        }
        SplashActivity.start(activity, groupCode, templateCode)
    }

    override fun goHome(activity: Activity?, groupCode: String?, templateCode: String?) {
        if (activity == null) {
            return
        }
        // launchWithCodes sets CLEAR_TOP, so activities above an existing MainActivity are
        // cleared.
        MainActivity.launchWithCodes(activity, groupCode, templateCode)
    }

    /**
     * 只提供app级全局上下文.
     */
    override fun getContext(): Context {
        // PaletteApp.app is lateinit and set in attachBaseContext only when init isn't skipped, so
        // reading it earlier or in a skipped process throws.
        return PaletteApp.app
    }

    override fun event(key: String, event: HashMap<String, out String?>?) {
        EventReporter.getInstance().reportEvent(key, event)
    }

    override fun isMainActivityLive(): Boolean {
        return AppLifecycleManager.getInstance().containsMainActivity()
    }

    override fun finishGoogleAdActivity() {
        AppLifecycleManager.getInstance().finishGoogleAdActivity()
    }

    override fun isAppInBackground(): Boolean {
        return AppLifecycleManager.getInstance().isBackgrounded
    }

    override fun sourceReport() {
        AppsFlyerTracker.release()
    }

    /**
     * Failures while setting up the ad client are swallowed, so a config refresh never throws into
     * the caller.
     */
    override fun updateAdConfig() {
        try {
            AdsManager.initAdClient(PaletteApp.app)
        } catch (ignore: java.lang.Exception) {
        }
    }
}
