/*
 * Links group name "device" to its group class, through which the router loads routes under
 * "/device".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$biz_device implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key must equal the group string carried by the device route entries.
    routes.put("device", ARouter$$Group$$device.class);
  }
}
