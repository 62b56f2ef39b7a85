/*
 * Puts one provider entry into the route atlas, binding path "/flutter/router" to
 * FlutterRouterImpl under group "flutter".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.elrolia.flutter.FlutterRouterImpl;

import java.util.Map;

public class ARouter$$Group$$flutter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Path and group must stay in step with the flutter provider and root mappings, which repeat
    // them.
    atlas.put("/flutter/router", RouteMeta.build(RouteType.PROVIDER, FlutterRouterImpl.class, "/flutter/router", "flutter", null, -1, Integer.MIN_VALUE));
  }
}
