/*
 * Adds one provider route to the path-keyed atlas, so a lookup of "/device/router" resolves to
 * IDeviceUserServiceImpl in group "device".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.evvozo.facee.device.IDeviceUserServiceImpl;

import java.util.Map;

public class ARouter$$Group$$device implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group argument "device" must match the first path segment and the key used in the device
    // root mapping.
    atlas.put("/device/router", RouteMeta.build(RouteType.PROVIDER, IDeviceUserServiceImpl.class, "/device/router", "device", null, -1, Integer.MIN_VALUE));
  }
}
