/*
 * Registers the "push" group: a PROVIDER route for PushTaskServiceImpl and an ACTIVITY route for
 * PushSettingActivity that carries one "customId" parameter, both keyed by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fentaren.tips.push.activity.PushSettingActivity;
import com.fentaren.tips.push.router.PushTaskServiceImpl;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$push implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This path and class match the interface-name entry in ARouter$$Providers$$push, so the two
    // lines change together.
    atlas.put("/push/service/pushtask", RouteMeta.build(RouteType.PROVIDER, PushTaskServiceImpl.class, "/push/service/pushtask", "push", null, -1, Integer.MIN_VALUE));
    atlas.put("/push/setting/notify", RouteMeta.build(RouteType.ACTIVITY, PushSettingActivity.class, "/push/setting/notify", "push", new HashMap<String, Integer>() {{put("customId", 8); }}, -1, Integer.MIN_VALUE));
  }
}
