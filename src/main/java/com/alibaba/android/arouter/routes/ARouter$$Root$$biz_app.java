/*
 * Maps group name "palette" to the class that fills that group's routes, so those routes load when
 * the group is needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$biz_app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key must equal the group string inside the palette group's entries.
    routes.put("palette", ARouter$$Group$$palette.class);
  }
}
