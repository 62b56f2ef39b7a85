/*
 * Registers two provider-name entries, InitRouter to InitRouterImpl and UserBehaviourRouter to
 * UserBehaviourRouterImpl, both in group "init" at separate paths.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.evvozo.facee.ini.InitRouterImpl;
import com.evvozo.facee.ini.UserBehaviourRouterImpl;

import java.util.Map;

public class ARouter$$Providers$$biz_init implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Each interface name is its own key, so both providers can be found separately by type.
    providers.put("com.evvozo.facee.router.InitRouter", RouteMeta.build(RouteType.PROVIDER, InitRouterImpl.class, "/init/router", "init", null, -1, Integer.MIN_VALUE));
    // Its path "/init/userbehaviour" and group must match the second entry of the init route
    // group.
    providers.put("com.evvozo.facee.router.UserBehaviourRouter", RouteMeta.build(RouteType.PROVIDER, UserBehaviourRouterImpl.class, "/init/userbehaviour", "init", null, -1, Integer.MIN_VALUE));
  }
}
