package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.c.a_2;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.d_2;
import com.evvozo.facee.detail.DetailRouterImpl;

import java.util.Map;

public class ARouter$$Providers$$biz_detail implements d_2 {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Keyed by interface name; the path, group and trailing values must match the
    // ARouter$$Group$$detail entry.
    providers.put("com.evvozo.facee.router.DetailRouter", RouteMeta.build(a_2.PROVIDER, DetailRouterImpl.class, "/detail/router", "detail", null, -1, Integer.MIN_VALUE));
  }
}
