/*
 * Adds a single PROVIDER route, "/union/service/module" to UnionModuleServiceImpl, to the caller's
 * map. ARouter$$Providers$$union registers the same class and path under an interface-name key, so
 * both lines change together.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fentaren.tips.union.router.UnionModuleServiceImpl;

import java.util.Map;

public class ARouter$$Group$$union implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/union/service/module", RouteMeta.build(RouteType.PROVIDER, UnionModuleServiceImpl.class, "/union/service/module", "union", null, -1, Integer.MIN_VALUE));
  }
}
