/*
 * Binds the service name "com.evvozo.facee.router.IPushRouterMgr" to PushRouterImpl, whose path
 * and group match the push route group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.elrolia.push.PushRouterImpl;

import java.util.Map;

public class ARouter$$Providers$$push implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The string key must stay equal to the interface's qualified name for a lookup by type to
    // succeed.
    providers.put("com.evvozo.facee.router.IPushRouterMgr", RouteMeta.build(RouteType.PROVIDER, PushRouterImpl.class, "/push/router", "push", null, -1, Integer.MIN_VALUE));
  }
}
