package com.evvozo.facee.generate.comic

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import com.evvozo.facee.ini.UserBehaviourRouterImpl

/**
 * The app's own route table of the init group (ARouter$$Root/Providers$$biz_init) is not built yet
 * (InitRouterImpl is still out of the build): these register the one route of it that event
 * reporting needs, /init/userbehaviour, the same way RouteTables registers the generated tables.
 */
object BehaviourRouteForTest {
    fun register() {
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        register.invoke(null, Root::class.java.name)
        register.invoke(null, Providers::class.java.name)
    }

    class Root : IRouteRoot {
        override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>) {
            routes["init"] = Group::class.java
        }
    }

    class Providers : IProviderGroup {
        override fun loadInto(providers: MutableMap<String, RouteMeta>) {
            providers["com.evvozo.facee.router.UserBehaviourRouter"] = meta()
        }
    }

    class Group : IRouteGroup {
        override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
            atlas["/init/userbehaviour"] = meta()
        }
    }

    private fun meta() = RouteMeta.build(
        RouteType.PROVIDER, UserBehaviourRouterImpl::class.java, "/init/userbehaviour", "init", null, -1, Int.MIN_VALUE
    )
}
