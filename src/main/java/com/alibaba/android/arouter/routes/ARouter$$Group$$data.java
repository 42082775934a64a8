/*
 * Adds the two ACTIVITY routes of the "data" group to the caller's map, keyed by path. Both pass
 * null for the parameter map and the same trailing -1 and Integer.MIN_VALUE arguments.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fentaren.tips.data.activity.LeagueDetailActivity;
import com.fentaren.tips.data.activity.LeagueMainActivity;

import java.util.Map;

public class ARouter$$Group$$data implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/data/league/detail", RouteMeta.build(RouteType.ACTIVITY, LeagueDetailActivity.class, "/data/league/detail", "data", null, -1, Integer.MIN_VALUE));
    atlas.put("/data/league/main", RouteMeta.build(RouteType.ACTIVITY, LeagueMainActivity.class, "/data/league/main", "data", null, -1, Integer.MIN_VALUE));
  }
}
