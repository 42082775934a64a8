/*
 * Fills the caller's map with the ten ACTIVITY routes of the "match" group, one put per path.
 * Map.put replaces any earlier value for the same key, so two lines sharing a path would leave
 * only the last RouteMeta. Only "/match/expert" and "/match/tjxq" attach parameter maps; the rest
 * pass null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fentaren.tips.match.activity.EquationDetailActivity;
import com.fentaren.tips.match.activity.ExponentialEquationActivity;
import com.fentaren.tips.match.activity.MatchBasketballActivity;
import com.fentaren.tips.match.activity.MatchFootballActivity;
import com.fentaren.tips.match.activity.MatchFreeActivity;
import com.fentaren.tips.match.activity.MatchMasterActivity;
import com.fentaren.tips.match.activity.MatchRecommendActivity;
import com.fentaren.tips.match.activity.PayFailedActivity;
import com.fentaren.tips.match.activity.RecommendDetailActivity;
import com.fentaren.tips.match.activity.SportsExpertDetailActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$match implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/match/basketball", RouteMeta.build(RouteType.ACTIVITY, MatchBasketballActivity.class, "/match/basketball", "match", null, -1, Integer.MIN_VALUE));
    atlas.put("/match/equation", RouteMeta.build(RouteType.ACTIVITY, ExponentialEquationActivity.class, "/match/equation", "match", null, -1, Integer.MIN_VALUE));
    atlas.put("/match/equationdetail", RouteMeta.build(RouteType.ACTIVITY, EquationDetailActivity.class, "/match/equationdetail", "match", null, -1, Integer.MIN_VALUE));
    // Two parameters with different codes: 8 for "expertId" and 0 for "subscribe", so codes within
    // one map need not match. As elsewhere, the map is a fresh anonymous HashMap on each call.
    atlas.put("/match/expert", RouteMeta.build(RouteType.ACTIVITY, SportsExpertDetailActivity.class, "/match/expert", "match", new HashMap<String, Integer>() {{put("expertId", 8); put("subscribe", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/match/football", RouteMeta.build(RouteType.ACTIVITY, MatchFootballActivity.class, "/match/football", "match", null, -1, Integer.MIN_VALUE));
    atlas.put("/match/free", RouteMeta.build(RouteType.ACTIVITY, MatchFreeActivity.class, "/match/free", "match", null, -1, Integer.MIN_VALUE));
    atlas.put("/match/gao", RouteMeta.build(RouteType.ACTIVITY, MatchMasterActivity.class, "/match/gao", "match", null, -1, Integer.MIN_VALUE));
    atlas.put("/match/payfailed", RouteMeta.build(RouteType.ACTIVITY, PayFailedActivity.class, "/match/payfailed", "match", null, -1, Integer.MIN_VALUE));
    atlas.put("/match/recommend", RouteMeta.build(RouteType.ACTIVITY, MatchRecommendActivity.class, "/match/recommend", "match", null, -1, Integer.MIN_VALUE));
    // The path segment "tjxq" and the class RecommendDetailActivity share no name, so search by
    // class when renaming. Its "projid" entry mirrors the one on "/digital/recommend/detail", with
    // the same code 8.
    atlas.put("/match/tjxq", RouteMeta.build(RouteType.ACTIVITY, RecommendDetailActivity.class, "/match/tjxq", "match", new HashMap<String, Integer>() {{put("projid", 8); }}, -1, Integer.MIN_VALUE));
  }
}
