/*
 * Shows short toasts from text or from a string resource; showRes, showToast and showToastRes only
 * forward to the two show methods.
 */
package com.pelrorex.tryfits.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast提示
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        // A null context, or a null or empty message, shows nothing.
        if (context == null || TextUtils.isEmpty(msg)) return;
        // The application context is used, so the toast does not hold the caller's activity.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        if (context == null) return;
        // The resource is resolved and passed to the text overload, so an empty string resource is
        // skipped as well.
        show(context, context.getString(resId));
    }

    public static void showRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showToastRes(Context context, int resId) {
        show(context, resId);
    }
}
