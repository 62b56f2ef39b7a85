/*
 * Puts one provider entry into the route atlas, sending path "/push/router" to PushRouterImpl
 * under group "push".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.elrolia.push.PushRouterImpl;

import java.util.Map;

public class ARouter$$Group$$push implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Path and group here must match the push provider and root mappings, which carry the same
    // values.
    atlas.put("/push/router", RouteMeta.build(RouteType.PROVIDER, PushRouterImpl.class, "/push/router", "push", null, -1, Integer.MIN_VALUE));
  }
}
