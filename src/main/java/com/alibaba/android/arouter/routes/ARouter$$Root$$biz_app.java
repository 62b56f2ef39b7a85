package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.e;
import com.alibaba.android.arouter.facade.template.f;

import java.util.Map;

public class ARouter$$Root$$biz_app implements f {
  @Override
  public void loadInto(Map<String, Class<? extends e>> routes) {
    // The key is "palette", the group name used in its entries, not "biz_app".
    routes.put("palette", ARouter$$Group$$palette.class);
    routes.put("ads", ARouter$$Group$$ads.class);
  }
}
