/*
 * Registers the five ACTIVITY routes of the "tools" group, an award screen and four trend-chart
 * screens, each keyed by its path with a null parameter map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fentaren.tips.tools.activity.AwardResultActivity;
import com.fentaren.tips.tools.activity.TrendChartDLTActivity;
import com.fentaren.tips.tools.activity.TrendChartFC3DActivity;
import com.fentaren.tips.tools.activity.TrendChartPL3Activity;
import com.fentaren.tips.tools.activity.TrendChartSSQActivity;

import java.util.Map;

public class ARouter$$Group$$tools implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/tools/award", RouteMeta.build(RouteType.ACTIVITY, AwardResultActivity.class, "/tools/award", "tools", null, -1, Integer.MIN_VALUE));
    // The four "/tools/trend/..." paths differ only in their last segment, which pairs with the
    // class suffix: dlt with TrendChartDLTActivity, fc3d with TrendChartFC3DActivity. The path
    // string and the class are written separately and nothing here checks that they agree, so keep
    // the pairing when adding one.
    atlas.put("/tools/trend/dlt", RouteMeta.build(RouteType.ACTIVITY, TrendChartDLTActivity.class, "/tools/trend/dlt", "tools", null, -1, Integer.MIN_VALUE));
    atlas.put("/tools/trend/fc3d", RouteMeta.build(RouteType.ACTIVITY, TrendChartFC3DActivity.class, "/tools/trend/fc3d", "tools", null, -1, Integer.MIN_VALUE));
    atlas.put("/tools/trend/pl3", RouteMeta.build(RouteType.ACTIVITY, TrendChartPL3Activity.class, "/tools/trend/pl3", "tools", null, -1, Integer.MIN_VALUE));
    atlas.put("/tools/trend/ssq", RouteMeta.build(RouteType.ACTIVITY, TrendChartSSQActivity.class, "/tools/trend/ssq", "tools", null, -1, Integer.MIN_VALUE));
  }
}
