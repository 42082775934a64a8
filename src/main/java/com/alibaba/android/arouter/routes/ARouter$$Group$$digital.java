/*
 * Registers the four ACTIVITY routes of the "digital" group, keyed by path. Three of them carry a
 * map from a parameter name to an Integer code, while "/digital/news/list" passes null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fentaren.tips.digital.activity.DigitalExpertDetailActivity;
import com.fentaren.tips.digital.activity.DigitalNewsListActivity;
import com.fentaren.tips.digital.activity.DigitalRecommendActivity;
import com.fentaren.tips.digital.activity.DigitalRecommendDetailActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$digital implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each new HashMap<String, Integer>() {{ ... }} is an anonymous HashMap subclass filled in its
    // instance initializer, so every loadInto call builds fresh maps. The key is the parameter
    // name, such as "expertId", and the Integer beside it goes to RouteMeta.build unchanged.
    atlas.put("/digital/expert/detail", RouteMeta.build(RouteType.ACTIVITY, DigitalExpertDetailActivity.class, "/digital/expert/detail", "digital", new HashMap<String, Integer>() {{put("expertId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/digital/news/list", RouteMeta.build(RouteType.ACTIVITY, DigitalNewsListActivity.class, "/digital/news/list", "digital", null, -1, Integer.MIN_VALUE));
    atlas.put("/digital/recommend", RouteMeta.build(RouteType.ACTIVITY, DigitalRecommendActivity.class, "/digital/recommend", "digital", new HashMap<String, Integer>() {{put("tabIndex", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/digital/recommend/detail", RouteMeta.build(RouteType.ACTIVITY, DigitalRecommendDetailActivity.class, "/digital/recommend/detail", "digital", new HashMap<String, Integer>() {{put("projid", 8); }}, -1, Integer.MIN_VALUE));
  }
}
