/*
 * Registers one provider route, mapping path "/generate/router" to GenerateRouterImpl within group
 * "generate", into the atlas passed by the router.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.evvozo.facee.generate.comic.GenerateRouterImpl;

import java.util.Map;

public class ARouter$$Group$$generate implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key must equal the path argument; the provider-name mapping builds an identical
    // RouteMeta, so both should change together.
    atlas.put("/generate/router", RouteMeta.build(RouteType.PROVIDER, GenerateRouterImpl.class, "/generate/router", "generate", null, -1, Integer.MIN_VALUE));
  }
}
