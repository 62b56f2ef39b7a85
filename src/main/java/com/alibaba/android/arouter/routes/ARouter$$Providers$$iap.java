/*
 * Maps the interface name "com.evvozo.facee.router.IPasService" to AbroadIapClientImpl, at path
 * "/iap/router" in group "iap".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.jallarix.iap.AbroadIapClientImpl;

import java.util.Map;

public class ARouter$$Providers$$iap implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The interface name and the implementing class differ in name, so a lookup by type relies on
    // this string alone.
    providers.put("com.evvozo.facee.router.IPasService", RouteMeta.build(RouteType.PROVIDER, AbroadIapClientImpl.class, "/iap/router", "iap", null, -1, Integer.MIN_VALUE));
  }
}
