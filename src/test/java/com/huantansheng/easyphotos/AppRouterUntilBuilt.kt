package com.huantansheng.easyphotos

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import com.evvozo.facee.router.AppRouter
import io.reactivex.disposables.Disposable
import org.robolectric.RuntimeEnvironment
import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * Route /palette/router for the picker tests until its implementation (AppRouterImpl, home part)
 * builds: the context is the application, events go nowhere, one free use is left today and the
 * user holds no tickets.
 */
class AppRouterUntilBuilt : AppRouter {
    override fun init(context: Context?) {}
    override fun event(key: String, event: HashMap<String, out String?>?) {}
    override fun isAppInBackground() = false
    override fun isMainActivityLive() = false
    override fun sourceReport() {}
    override fun updateAdConfig() {}
    override fun finishGoogleAdActivity() {}
    override fun goSplash(activity: Activity?, groupCode: String?, templateCode: String?) {}
    override fun goHome(activity: Activity?) {}
    override fun goHome(activity: Activity?, groupCode: String?, templateCode: String?) {}
    override fun getContext(): Context = RuntimeEnvironment.getApplication()
    override val doTemplateRemainFreeCount = 1
    override fun minusRemainFreeCount() {}
    override fun getTicketNum(activity: WeakReference<Activity>, success: (Long) -> Unit, fail: (Int, String) -> Unit): Disposable? {
        success(0)
        return null
    }
    override fun ticketsConsumption(activity: WeakReference<Activity>, businessId: String, num: Long, businessType: Int,
                                    success: (String) -> Unit, fail: (String) -> Unit): Disposable? {
        fail("no tickets")
        return null
    }
    override fun showNoTicketsDialog(activity: Activity) {}
    override fun showUnLockForTickets(activity: Activity, unlock: () -> Unit) {}
    override fun goLogin(activity: Activity) {}

    class Root : IRouteRoot {
        override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>) {
            routes["palette"] = Group::class.java
        }
    }

    class Group : IRouteGroup {
        override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
            atlas["/palette/router"] = route()
        }
    }

    class Providers : IProviderGroup {
        override fun loadInto(providers: MutableMap<String, RouteMeta>) {
            providers[AppRouter::class.java.name] = route()
        }
    }

    companion object {
        private fun route(): RouteMeta = RouteMeta.build(
            RouteType.PROVIDER, AppRouterUntilBuilt::class.java, "/palette/router", "palette", null, -1, Int.MIN_VALUE
        )

        /** After RouteTables.init: registers this route only while AppRouterImpl is not built. */
        fun registerIfAppRouterNotBuilt() {
            try {
                Class.forName("com.evvozo.facee.app.AppRouterImpl")
            } catch (notBuilt: ClassNotFoundException) {
                val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
                register.isAccessible = true
                register.invoke(null, Root::class.java.name)
                register.invoke(null, Providers::class.java.name)
            }
        }
    }
}
