/*
 * Registers PushTaskServiceImpl under a fully qualified interface-name key, with the same path and
 * group it has in ARouter$$Group$$push. Both files must change together.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.fentaren.tips.push.router.PushTaskServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$push implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.fentaren.common.router.PushTaskService", RouteMeta.build(RouteType.PROVIDER, PushTaskServiceImpl.class, "/push/service/pushtask", "push", null, -1, Integer.MIN_VALUE));
  }
}
