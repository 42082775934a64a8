/*
 * Hands a link or phone number to whichever installed app handles it, and does nothing for null or
 * empty input. Both paths share start, which shows a toast instead of failing when no app can take
 * the intent.
 */
package com.fentaren.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 用系统应用打开链接或拨号
 */
public class DialUtils {

    private DialUtils() {
        throw new UnsupportedOperationException("Instantiation operation is not supported.");
    }

    public static void openUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    public static void dial(Context context, String phone) {
        if (!TextUtils.isEmpty(phone)) {
            start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        }
    }

    private static void start(Context context, Intent intent) {
        // Needed when the context is not an Activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("没有可以打开的应用");
        }
    }
}
