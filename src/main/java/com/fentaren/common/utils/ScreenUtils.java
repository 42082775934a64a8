/*
 * Reads display size, status bar height and orientation from the context's resources.
 */
package com.fentaren.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与状态栏
 */
public class ScreenUtils {

    private ScreenUtils() {
        throw new UnsupportedOperationException("Instantiation operation is not supported.");
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        // Width and height follow the current orientation, so they swap when the screen rotates.
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name and returns 0 if it is not
        // found.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 高宽比大于 16:9 的全面屏
     */
    public static boolean isLongScreen(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        // Uses the shorter and longer sides so the result does not depend on orientation: 1080 by
        // 2340 gives about 2.17 and counts, while 1080 by 1920 is exactly 16:9 and does not; w > 0
        // avoids dividing by zero.
        int w = Math.min(metrics.widthPixels, metrics.heightPixels);
        int h = Math.max(metrics.widthPixels, metrics.heightPixels);
        return w > 0 && (float) h / w > 16f / 9f;
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static boolean isLandscape(Context context) {
        return getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE;
    }
}
