/*
 * Binds the service name "com.evvozo.facee.router.DeviceRouter" to IDeviceUserServiceImpl, so a
 * lookup by that interface finds the "/device/router" provider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.evvozo.facee.device.IDeviceUserServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$biz_device implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key is a string, not a class reference, so a typo or rename breaks lookup by service
    // type without any compile error.
    providers.put("com.evvozo.facee.router.DeviceRouter", RouteMeta.build(RouteType.PROVIDER, IDeviceUserServiceImpl.class, "/device/router", "device", null, -1, Integer.MIN_VALUE));
  }
}
