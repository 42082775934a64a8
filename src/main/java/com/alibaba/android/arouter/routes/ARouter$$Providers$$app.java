/*
 * Maps two service-interface names to the PROVIDER RouteMeta of their implementation, so a caller
 * can find a service by interface name instead of by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.fentaren.tips.android.router.BuildConfigServiceImpl;
import com.fentaren.tips.android.router.StartTaskServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Keys are fully qualified interface names held as plain strings, so moving an interface will
    // not update them. Each path must equal the one given in ARouter$$Group$$app.
    providers.put("com.fentaren.common.router.BuildConfigService", RouteMeta.build(RouteType.PROVIDER, BuildConfigServiceImpl.class, "/app/service/buildconfig", "app", null, -1, Integer.MIN_VALUE));
    providers.put("com.fentaren.common.router.StartTaskService", RouteMeta.build(RouteType.PROVIDER, StartTaskServiceImpl.class, "/app/service/start", "app", null, -1, Integer.MIN_VALUE));
  }
}
