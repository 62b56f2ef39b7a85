package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.c.a_2;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.e;
import com.elrolia.push.PushRouterImpl;

import java.util.Map;

public class ARouter$$Group$$push implements e {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Key and path must stay equal; "push" must match the path's first segment and its Root entry.
    atlas.put("/push/router", RouteMeta.build(a_2.PROVIDER, PushRouterImpl.class, "/push/router", "push", null, -1, Integer.MIN_VALUE));
  }
}
