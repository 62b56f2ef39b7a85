/*
 * Registers one provider route, binding "/palette/router" to AppRouterImpl; its group is
 * "palette", whatever package the class sits in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.evvozo.facee.app.AppRouterImpl;

import java.util.Map;

public class ARouter$$Group$$palette implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group string "palette" must equal the key in the biz_app root mapping.
    atlas.put("/palette/router", RouteMeta.build(RouteType.PROVIDER, AppRouterImpl.class, "/palette/router", "palette", null, -1, Integer.MIN_VALUE));
  }
}
