package com.fentaren.tips.push.handler;

import android.os.Bundle;

import com.fentaren.common.utils.NavigationUtils;

/**
 * 打开推送消息带的链接：路由（/match/expert?...）、tips:// 链接或网页
 */
public class PushLinkRouter {

    public static final String KEY_LINK = "link";
    public static final String KEY_TITLE = "title";

    public static void openLink(Bundle customData) {
        NavigationUtils.openLink(customData.getString(KEY_TITLE), null, customData.getString(KEY_LINK));
    }
}
