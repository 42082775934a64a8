package com.fentaren.tips.push.handler;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.utils.NavigationUtils;

/**
 * 打开推送消息带的链接：路由（/match/expert?...）、tips:// 链接或网页
 */
public class PushLinkRouter {

    public static final String KEY_LINK = "link";
    public static final String KEY_TITLE = "title";

    public static void openLink(Bundle customData) {
        String link = customData.getString(KEY_LINK);
        // A route string (no scheme) goes as a Uri, so that ARouter reads its query into the extras.
        if (!TextUtils.isEmpty(link) && TextUtils.isEmpty(Uri.parse(link).getScheme())) {
            ARouter.getInstance().build(Uri.parse(link)).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
            return;
        }
        NavigationUtils.openLink(customData.getString(KEY_TITLE), null, link);
    }
}
