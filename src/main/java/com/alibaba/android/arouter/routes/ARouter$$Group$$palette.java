package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.c.a_2;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.e;
import com.evvozo.facee.app.AppRouterImpl;

import java.util.Map;

public class ARouter$$Group$$palette implements e {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group is "palette", not the biz_app module name, and must match the first path segment
    // and its Root entry.
    atlas.put("/palette/router", RouteMeta.build(a_2.PROVIDER, AppRouterImpl.class, "/palette/router", "palette", null, -1, Integer.MIN_VALUE));
  }
}
