/*
 * Binds the provider name "com.evvozo.facee.router.DetailRouter" to DetailRouterImpl, reusing the
 * same path and group as the detail route group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.evvozo.facee.detail.DetailRouterImpl;

import java.util.Map;

public class ARouter$$Providers$$biz_detail implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // This RouteMeta duplicates the detail group entry; path, group and class must stay identical
    // in both.
    providers.put("com.evvozo.facee.router.DetailRouter", RouteMeta.build(RouteType.PROVIDER, DetailRouterImpl.class, "/detail/router", "detail", null, -1, Integer.MIN_VALUE));
  }
}
