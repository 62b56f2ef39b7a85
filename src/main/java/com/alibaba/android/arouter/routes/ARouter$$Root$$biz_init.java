package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.e;
import com.alibaba.android.arouter.facade.template.f;

import java.util.Map;

public class ARouter$$Root$$biz_init implements f {
  @Override
  public void loadInto(Map<String, Class<? extends e>> routes) {
    // The key must equal the group argument used in ARouter$$Group$$init entries.
    routes.put("init", ARouter$$Group$$init.class);
  }
}
