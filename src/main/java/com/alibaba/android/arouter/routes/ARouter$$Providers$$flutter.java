/*
 * Binds the service name "com.evvozo.facee.router.IFlutterRouterMgr" to FlutterRouterImpl, so a
 * lookup by that interface resolves to the "/flutter/router" provider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.elrolia.flutter.FlutterRouterImpl;

import java.util.Map;

public class ARouter$$Providers$$flutter implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The string key must match the interface's fully qualified name exactly; the rest repeats the
    // flutter group entry.
    providers.put("com.evvozo.facee.router.IFlutterRouterMgr", RouteMeta.build(RouteType.PROVIDER, FlutterRouterImpl.class, "/flutter/router", "flutter", null, -1, Integer.MIN_VALUE));
  }
}
