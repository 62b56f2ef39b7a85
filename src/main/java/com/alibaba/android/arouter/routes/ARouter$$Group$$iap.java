/*
 * Fills the route atlas with one provider entry, binding "/iap/router" to AbroadIapClientImpl
 * under group "iap".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jallarix.iap.AbroadIapClientImpl;

import java.util.Map;

public class ARouter$$Group$$iap implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Group "iap" is the first path segment and the key the iap root mapping uses to find this
    // class.
    atlas.put("/iap/router", RouteMeta.build(RouteType.PROVIDER, AbroadIapClientImpl.class, "/iap/router", "iap", null, -1, Integer.MIN_VALUE));
  }
}
