/*
 * Adds the "event" group's three ACTIVITY routes to the caller's map. The basketball and football
 * detail screens share an identical parameter map, and the filter screen has none.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fentaren.tips.event.activity.BasketballDetailActivity;
import com.fentaren.tips.event.activity.EventFilterActivity;
import com.fentaren.tips.event.activity.FootBallDetailActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$event implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map holds two entries, "game_gid" and "item_id", both with code 8. The football line
    // repeats the same pair, so a parameter renamed in one detail route should be checked in the
    // other.
    atlas.put("/event/detail/basketball", RouteMeta.build(RouteType.ACTIVITY, BasketballDetailActivity.class, "/event/detail/basketball", "event", new HashMap<String, Integer>() {{put("game_gid", 8); put("item_id", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/event/detail/football", RouteMeta.build(RouteType.ACTIVITY, FootBallDetailActivity.class, "/event/detail/football", "event", new HashMap<String, Integer>() {{put("game_gid", 8); put("item_id", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/event/filter", RouteMeta.build(RouteType.ACTIVITY, EventFilterActivity.class, "/event/filter", "event", null, -1, Integer.MIN_VALUE));
  }
}
