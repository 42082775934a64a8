/*
 * Builds the two entry lists for the user center, each entry holding a label, router path and
 * icon. MultiVersion.isVersionForTips() decides which entries each build shows.
 */
package com.fentaren.tips.user.utils;

import com.fentaren.common.config.MultiVersion;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.entity.UserItem;

import java.util.ArrayList;
import java.util.List;

public class UserMenuItems {

    public static List<UserItem> getUserMenuItems() {
        // Capacity 6 fits the largest case. A non-tips build adds coin, follow, subscribe, order,
        // coupons and the placeholder, which is six entries; a tips build adds four.
        List<UserItem> userItems = new ArrayList<>(6);
        userItems.add(new UserItem("收米币", "/recharge/coin", R.drawable.icon_mine_user_coin));
        if (!MultiVersion.isVersionForTips()) {
            userItems.add(new UserItem("关注", "/user/follow", R.drawable.icon_mine_user_follow));
        }
        userItems.add(new UserItem("订阅", "/user/subscribe", R.drawable.icon_mine_user_subscribe));
        userItems.add(new UserItem("订单", "/user/order", R.drawable.icon_mine_user_order));
        userItems.add(new UserItem("优惠券", "/recharge/coupons", R.drawable.icon_mine_user_coupons));
        if (!MultiVersion.isVersionForTips()) {
            // This placeholder entry has a null path, so whatever opens entries must cope with a
            // missing route.
            userItems.add(new UserItem("敬请期待", null, R.drawable.icon_mine_user_more));
        }
        return userItems;
    }

    public static List<UserItem> getOtherMenuItems() {
        // Both builds end with four entries here: a non-tips build has data, feedback, help and
        // settings, and a tips build has feedback, help, apply and settings.
        List<UserItem> userItems = new ArrayList<>(6);
        if (!MultiVersion.isVersionForTips()) {
            userItems.add(new UserItem("数据中心", "/data/league/main", R.drawable.icon_mine_other_data));
        }
        userItems.add(new UserItem("产品建议", "/user/feedback", R.drawable.icon_mine_other_suggestion));
        userItems.add(new UserItem("帮助中心", "/user/helpcenter", R.drawable.icon_mine_other_help));
        // The apply-expert entry shows only in the tips build, and the data center shows only
        // outside it.
        if (MultiVersion.isVersionForTips()) {
            userItems.add(new UserItem("申请专家", "/user/applyexpert", R.drawable.icon_mine_other_apply));
        }
        userItems.add(new UserItem("设置", "/user/setting", R.drawable.icon_mine_other_setting));
        return userItems;
    }

}
