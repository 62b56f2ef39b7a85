/*
 * Fills the path-keyed route atlas with one provider entry, sending path "/detail/router" to
 * DetailRouterImpl within group "detail".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.evvozo.facee.detail.DetailRouterImpl;

import java.util.Map;

public class ARouter$$Group$$detail implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key repeats the path argument; null means no typed parameters, and -1 and
    // Integer.MIN_VALUE fill the priority and extra slots.
    atlas.put("/detail/router", RouteMeta.build(RouteType.PROVIDER, DetailRouterImpl.class, "/detail/router", "detail", null, -1, Integer.MIN_VALUE));
  }
}
