package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.evvozo.ad.AdsImplImpl;

import java.util.Map;

public class ARouter$$Providers$$biz_ads implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Keyed by interface name; the path, group and trailing values must match the
    // ARouter$$Group$$ads entry.
    providers.put("com.evvozo.facee.router.AdsRouter", RouteMeta.build(RouteType.PROVIDER, AdsImplImpl.class, "/ads/router", "ads", null, -1, Integer.MIN_VALUE));
  }
}
