/*
 * Reads system bar heights in pixels from platform dimension resources; the status bar value comes
 * from StatusBarHelper.
 */
package com.pelrorex.tryfits.common.utils;

import android.content.Context;

/**
 * 状态栏、导航栏高度
 */
public class ScreenUtils {

    public static int getStatusBarHeight(Context context) {
        return StatusBarHelper.getStatusBarHeight(context);
    }

    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, and the height is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
