/*
 * Adds five ACTIVITY routes of the "recharge" group to the caller's map, keyed by path. Every
 * entry has no parameter map and the same trailing -1 and Integer.MIN_VALUE, which RouteMeta.build
 * takes as priority and extra.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fentaren.tips.recharge.activity.BankCardListActivity;
import com.fentaren.tips.recharge.activity.CouponsActivity;
import com.fentaren.tips.recharge.activity.MyCoinActivity;
import com.fentaren.tips.recharge.activity.RechargeWebActivity;
import com.fentaren.tips.recharge.activity.TipActivity;

import java.util.Map;

public class ARouter$$Group$$recharge implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/recharge/card/list", RouteMeta.build(RouteType.ACTIVITY, BankCardListActivity.class, "/recharge/card/list", "recharge", null, -1, Integer.MIN_VALUE));
    atlas.put("/recharge/coin", RouteMeta.build(RouteType.ACTIVITY, MyCoinActivity.class, "/recharge/coin", "recharge", null, -1, Integer.MIN_VALUE));
    atlas.put("/recharge/coupons", RouteMeta.build(RouteType.ACTIVITY, CouponsActivity.class, "/recharge/coupons", "recharge", null, -1, Integer.MIN_VALUE));
    atlas.put("/recharge/tip", RouteMeta.build(RouteType.ACTIVITY, TipActivity.class, "/recharge/tip", "recharge", null, -1, Integer.MIN_VALUE));
    // RechargeWebActivity under "/recharge/web" is a different class from WebActivity under
    // "/common/web". The paths differ, so both entries can sit in one map without replacing each
    // other.
    atlas.put("/recharge/web", RouteMeta.build(RouteType.ACTIVITY, RechargeWebActivity.class, "/recharge/web", "recharge", null, -1, Integer.MIN_VALUE));
  }
}
