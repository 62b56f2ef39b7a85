/*
 * Forwards every AppRouter call to the object that findService returns for the AppRouter
 * interface, so callers hold one fixed object while the work is done elsewhere. The single
 * instance is reachable three ways: the router property, getInstance() and the instance getter,
 * which Java sees as instance(). All three give the same lazily created object. The implementation
 * is looked up on the first forwarded call, not when the manager is made, so creating the manager
 * does no lookup. Results, callbacks and returned Disposables pass through unchanged.
 */
package com.evvozo.facee.router

import android.app.Activity
import android.content.Context
import java.util.HashMap
import java.lang.ref.WeakReference
import io.reactivex.disposables.Disposable

class AppRouterMgr : AppRouter {

    companion object{
        @JvmStatic
        val router by lazy { AppRouterMgr() }

        @JvmStatic
        fun getInstance() = router

        @get:JvmName("instance")
        val instance get() = router
    }

    /**
     * Resolved once on first use and cached; every later call goes to that same object.
     */
    private val real by lazy { findService(AppRouter::class)}



    /**
     * Does nothing, so no setup reaches the real implementation through this class.
     */
    override fun init(context: Context?) {

    }

    override fun event(key: String, event: HashMap<String, out String?>?) {
        real.event(key, event)
    }

    override fun isAppInBackground(): Boolean {
        return real.isAppInBackground()
    }

    override fun isMainActivityLive(): Boolean {
        return real.isMainActivityLive()
    }

    override fun sourceReport() {
        real.sourceReport()
    }

    override fun updateAdConfig() {
        real.updateAdConfig()
    }

    override fun finishGoogleAdActivity() {
        real.finishGoogleAdActivity()
    }

    override fun goSplash(activity: Activity?, groupCode: String?, templateCode: String?) {
        real.goSplash(activity, groupCode, templateCode)
    }

    override fun goHome(activity: Activity?) {
        real.goHome(activity)
    }

    override fun goHome(activity: Activity?, groupCode: String?, templateCode: String?) {
        real.goHome(activity, groupCode, templateCode)
    }

    override fun getContext(): Context? {
        return real.getContext()
    }

    override val doTemplateRemainFreeCount: Int
        get() = real.doTemplateRemainFreeCount

    override fun minusRemainFreeCount() {
        real.minusRemainFreeCount()
    }

    override fun getTicketNum(activity: WeakReference<Activity>, success: (Long) -> Unit, fail: (Int, String) -> Unit): Disposable? =
        real.getTicketNum(activity, success, fail)

    override fun ticketsConsumption(
        activity: WeakReference<Activity>,
        businessId: String,
        num: Long,
        businessType: Int,
        success: (String) -> Unit,
        fail: (String) -> Unit
    ): Disposable? = real.ticketsConsumption(activity, businessId, num, businessType, success, fail)

    override fun showNoTicketsDialog(activity: Activity) {
        real.showNoTicketsDialog(activity)
    }

    override fun showUnLockForTickets(activity: Activity, unlock: () -> Unit) {
        real.showUnLockForTickets(activity, unlock)
    }

    override fun goLogin(activity: Activity) {
        real.goLogin(activity)
    }
}
