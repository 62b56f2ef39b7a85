/*
 * Adds one provider-name entry, binding "com.evvozo.facee.router.GenerateRouter" to
 * GenerateRouterImpl with path "/generate/router" and group "generate".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.evvozo.facee.generate.comic.GenerateRouterImpl;

import java.util.Map;

public class ARouter$$Providers$$biz_generate implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The values must match the generate group entry, because the same route can be reached by
    // path or by interface name.
    providers.put("com.evvozo.facee.router.GenerateRouter", RouteMeta.build(RouteType.PROVIDER, GenerateRouterImpl.class, "/generate/router", "generate", null, -1, Integer.MIN_VALUE));
  }
}
