/*
 * Maps group name "flutter" to its group class, so routes under "/flutter" can be loaded.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$flutter implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key must equal the group string in the flutter route entry.
    routes.put("flutter", ARouter$$Group$$flutter.class);
  }
}
