/*
 * Keys UserModuleServiceImpl by a fully qualified interface-name string. It reuses the path
 * "/user/service/module" from ARouter$$Group$$user, so the two entries change together.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.fentaren.tips.user.router.UserModuleServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$user implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.fentaren.common.router.UserModuleService", RouteMeta.build(RouteType.PROVIDER, UserModuleServiceImpl.class, "/user/service/module", "user", null, -1, Integer.MIN_VALUE));
  }
}
