/*
 * Registers six routes of the "app" group into the caller's map. Each route is keyed by its own
 * path, so a lookup by path returns the RouteMeta holding the target class, its RouteType and the
 * group name "app".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fentaren.tips.android.activity.DebugActivity;
import com.fentaren.tips.android.activity.MainActivity;
import com.fentaren.tips.android.activity.QuickNewsListActivity;
import com.fentaren.tips.android.activity.SplashActivity;
import com.fentaren.tips.android.router.BuildConfigServiceImpl;
import com.fentaren.tips.android.router.StartTaskServiceImpl;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/app/debug", RouteMeta.build(RouteType.ACTIVITY, DebugActivity.class, "/app/debug", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/main", "app", null, -1, Integer.MIN_VALUE));
    // The two PROVIDER entries reuse the paths and classes that ARouter$$Providers$$app registers
    // under interface-name keys. A changed path or class has to be edited in both files, or a
    // lookup by path and a lookup by interface name will disagree.
    atlas.put("/app/service/buildconfig", RouteMeta.build(RouteType.PROVIDER, BuildConfigServiceImpl.class, "/app/service/buildconfig", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/service/start", RouteMeta.build(RouteType.PROVIDER, StartTaskServiceImpl.class, "/app/service/start", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/splash", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/app/splash", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/ylkb", RouteMeta.build(RouteType.ACTIVITY, QuickNewsListActivity.class, "/app/ylkb", "app", null, -1, Integer.MIN_VALUE));
  }
}
