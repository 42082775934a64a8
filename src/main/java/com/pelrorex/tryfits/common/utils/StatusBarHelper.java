/*
 * Reads the status bar height from the platform dimension resource and colors the status bar of an
 * activity's window.
 */
package com.pelrorex.tryfits.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色与高度
 */
public class StatusBarHelper {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when no such resource id exists.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * @param fullScreen 内容是否延伸到状态栏下
     */
    public static void setStatusBarColor(Activity activity, int color, boolean fullScreen) {
        // Window.setStatusBarColor exists only from API 21, so older releases do nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        // The color shows only while the window draws the system bar backgrounds, which is why the
        // flag is set first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (fullScreen) {
            // Lays content out behind the status bar. This replaces the decor view's earlier flags
            // rather than adding to them, and false leaves the existing flags as they are.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
}
