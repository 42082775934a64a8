/*
 * Keeps a view clear of the soft keyboard by setting its bottom padding to the part of the screen
 * hidden below the window's visible frame. attach puts the window in resize mode and, from API 19,
 * adds a global layout listener on the decor view. detach switches the window to pan mode and
 * removes that same listener.
 */
package com.fentaren.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 * 处理软键盘弹起
 *
 */

public class KeyboardPaddingHelper {

    private Activity activity;
    private View decorView;
    private View paddedView;

    public KeyboardPaddingHelper(Activity activity, View paddedView) {
        this.activity = activity;
        this.decorView = activity.getWindow().getDecorView();
        this.paddedView = paddedView;
    }

    public void attach() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (Build.VERSION.SDK_INT >= 19) {
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    public void detach() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (Build.VERSION.SDK_INT >= 19) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }

    }

    /**
     * Created once per helper, so detach removes exactly the instance that attach added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            int screenHeight = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
            // height of the screen area hidden below the visible frame
            int statusBarHeight = screenHeight - rect.bottom;
            if (statusBarHeight != 0) {
                // Padding is set only when the value differs, because setPadding requests a new
                // layout that fires this listener again. Left, top and right padding are reset to
                // 0 as well.
                if (paddedView.getPaddingBottom() != statusBarHeight)
                    paddedView.setPadding(0, 0, 0, statusBarHeight);
            } else {
                if (paddedView.getPaddingBottom() != 0)
                    paddedView.setPadding(0, 0, 0, 0);
            }
        }
    };
}
