package com.evvozo.facee.router

import android.app.Activity
import android.content.Context
import java.util.HashMap
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * AppRouterMgr forwards every call except init to the implementation that RouterNavigator resolves
 * for this interface.
 */
interface AppRouter : IProvider {

    companion object {
        /**
         * Route path for this module; each router interface declares its own.
         */
        const val ROUTER = "/palette/router"
    }

    override fun init(context: Context?)

    fun event(key: String, event: HashMap<String, out String?>?)

    fun isAppInBackground(): Boolean

    fun isMainActivityLive(): Boolean

    /**
     * 源头 事件上报
     */
    fun sourceReport()

    fun updateAdConfig()

    fun finishGoogleAdActivity()

    fun goSplash(activity: Activity?, groupCode: String?, templateCode: String?)

    fun goHome(activity: Activity?)

    fun goHome(activity: Activity?, groupCode: String?, templateCode: String?)

    fun getContext(): Context?
}
