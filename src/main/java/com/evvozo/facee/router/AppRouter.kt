package com.evvozo.facee.router

import android.app.Activity
import android.content.Context
import java.util.HashMap
import java.lang.ref.WeakReference
import io.reactivex.disposables.Disposable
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

    /** Free uses of templates left today (the picker shows it; a finished make lowers it). */
    val doTemplateRemainFreeCount: Int

    fun minusRemainFreeCount()

    /** The user's ticket balance; fail gets a code (100002: not logged in) and a message. */
    fun getTicketNum(activity: WeakReference<Activity>, success: (Long) -> Unit, fail: (Int, String) -> Unit): Disposable?

    /** Spends num tickets for a make; success gets the business id of the spend. */
    fun ticketsConsumption(
        activity: WeakReference<Activity>,
        businessId: String,
        num: Long,
        businessType: Int,
        success: (String) -> Unit,
        fail: (String) -> Unit
    ): Disposable?

    fun showNoTicketsDialog(activity: Activity)

    fun showUnLockForTickets(activity: Activity, unlock: () -> Unit)

    fun goLogin(activity: Activity)
}
