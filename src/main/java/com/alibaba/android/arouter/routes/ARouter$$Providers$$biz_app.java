package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.c.a_2;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.d_2;
import com.evvozo.ad.AdsImplImpl;
import com.evvozo.facee.app.AppRouterImpl;

import java.util.Map;

public class ARouter$$Providers$$biz_app implements d_2 {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Keyed by interface name; the path, group and trailing values must match the
    // ARouter$$Group$$palette entry.
    providers.put("com.evvozo.facee.router.AppRouter", RouteMeta.build(a_2.PROVIDER, AppRouterImpl.class, "/palette/router", "palette", null, -1, Integer.MIN_VALUE));
    providers.put("com.evvozo.facee.router.AdsRouter", RouteMeta.build(a_2.PROVIDER, AdsImplImpl.class, "/ads/router", "ads", null, -1, Integer.MIN_VALUE));
  }
}
