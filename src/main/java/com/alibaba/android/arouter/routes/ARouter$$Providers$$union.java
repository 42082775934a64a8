/*
 * Registers UnionModuleServiceImpl under a fully qualified interface-name key. It uses the same
 * path "/union/service/module" and group "union" as its entry in ARouter$$Group$$union.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.fentaren.tips.union.router.UnionModuleServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$union implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.fentaren.common.router.UnionModuleService", RouteMeta.build(RouteType.PROVIDER, UnionModuleServiceImpl.class, "/union/service/module", "union", null, -1, Integer.MIN_VALUE));
  }
}
