/*
 * Maps a provider interface name to its route data, so a lookup by that service type reaches
 * AppRouterImpl at "/palette/router".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.evvozo.facee.app.AppRouterImpl;

import java.util.Map;

public class ARouter$$Providers$$biz_app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key is the fully qualified interface name as a plain string, so renaming that interface
    // requires changing it here too.
    providers.put("com.evvozo.facee.router.AppRouter", RouteMeta.build(RouteType.PROVIDER, AppRouterImpl.class, "/palette/router", "palette", null, -1, Integer.MIN_VALUE));
  }
}
