/*
 * Adds two provider routes of group "init" to the atlas: "/init/router" to InitRouterImpl and
 * "/init/userbehaviour" to UserBehaviourRouterImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.evvozo.facee.ini.InitRouterImpl;
import com.evvozo.facee.ini.UserBehaviourRouterImpl;

import java.util.Map;

public class ARouter$$Group$$init implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each path is a separate map key; reusing an existing path would overwrite that entry.
    atlas.put("/init/router", RouteMeta.build(RouteType.PROVIDER, InitRouterImpl.class, "/init/router", "init", null, -1, Integer.MIN_VALUE));
    // Shares group "init" with the entry above, so both load together when that group is read.
    atlas.put("/init/userbehaviour", RouteMeta.build(RouteType.PROVIDER, UserBehaviourRouterImpl.class, "/init/userbehaviour", "init", null, -1, Integer.MIN_VALUE));
  }
}
