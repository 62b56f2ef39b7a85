package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.evvozo.ad.AdsImplImpl;

import java.util.Map;

public class ARouter$$Group$$ads implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Key and path must stay equal; "ads" must match the path's first segment and its Root entry.
    atlas.put("/ads/router", RouteMeta.build(RouteType.PROVIDER, AdsImplImpl.class, "/ads/router", "ads", null, -1, Integer.MIN_VALUE));
  }
}
