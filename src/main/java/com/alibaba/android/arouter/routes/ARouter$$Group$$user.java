/*
 * Fills the caller's map with the "user" group's ten routes: nine ACTIVITY screens and one
 * PROVIDER, all keyed by path with null parameter maps. Keys are exact strings, so "/user/follow",
 * "/user/follow/digital" and "/user/follow/sport" are three unrelated entries, not a prefix tree.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fentaren.tips.user.activity.DigitalFollowedExpertActivity;
import com.fentaren.tips.user.activity.FeedBackActivity;
import com.fentaren.tips.user.activity.FollowedExpertActivity;
import com.fentaren.tips.user.activity.LoginActivity;
import com.fentaren.tips.user.activity.MyFollowActivity;
import com.fentaren.tips.user.activity.MyOrderActivity;
import com.fentaren.tips.user.activity.SettingActivity;
import com.fentaren.tips.user.activity.SubscribeActivity;
import com.fentaren.tips.user.activity.UserCenterActivity;
import com.fentaren.tips.user.router.UserModuleServiceImpl;

import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/user/center", RouteMeta.build(RouteType.ACTIVITY, UserCenterActivity.class, "/user/center", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/feedback", RouteMeta.build(RouteType.ACTIVITY, FeedBackActivity.class, "/user/feedback", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/follow", RouteMeta.build(RouteType.ACTIVITY, MyFollowActivity.class, "/user/follow", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/follow/digital", RouteMeta.build(RouteType.ACTIVITY, DigitalFollowedExpertActivity.class, "/user/follow/digital", "user", null, -1, Integer.MIN_VALUE));
    // The sport follow path points at FollowedExpertActivity, whose name has no "Sport" in it,
    // while the digital path uses DigitalFollowedExpertActivity. Search by path when tracing
    // either one.
    atlas.put("/user/follow/sport", RouteMeta.build(RouteType.ACTIVITY, FollowedExpertActivity.class, "/user/follow/sport", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/user/login", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/order", RouteMeta.build(RouteType.ACTIVITY, MyOrderActivity.class, "/user/order", "user", null, -1, Integer.MIN_VALUE));
    // This is the only PROVIDER in the group. ARouter$$Providers$$user registers the same
    // UserModuleServiceImpl and path under an interface-name key, so renaming either one needs
    // both files edited.
    atlas.put("/user/service/module", RouteMeta.build(RouteType.PROVIDER, UserModuleServiceImpl.class, "/user/service/module", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/user/setting", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/subscribe", RouteMeta.build(RouteType.ACTIVITY, SubscribeActivity.class, "/user/subscribe", "user", null, -1, Integer.MIN_VALUE));
  }
}
