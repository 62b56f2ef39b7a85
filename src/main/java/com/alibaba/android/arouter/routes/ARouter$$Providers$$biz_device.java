package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.c.a_2;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.d_2;
import com.evvozo.facee.device.IDeviceUserServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$biz_device implements d_2 {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Keyed by interface name; the path, group and trailing values must match the
    // ARouter$$Group$$device entry.
    providers.put("com.evvozo.facee.router.DeviceRouter", RouteMeta.build(a_2.PROVIDER, IDeviceUserServiceImpl.class, "/device/router", "device", null, -1, Integer.MIN_VALUE));
  }
}
