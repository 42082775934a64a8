/*
 * Helpers for the refresh layout. One detects a CoordinatorLayout content view and reports its
 * AppBarLayout position through a callback. The other reads a colour resource across API levels.
 */
package com.scwang.smartrefresh.layout.util;

import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.CoordinatorLayoutListener;

/**
 * 协助类
 */
public class DesignUtil {

    public static void checkCoordinatorLayout(View content, RefreshKernel refresh, CoordinatorLayoutListener callback) {
        try {
            // Nested scrolling is turned off before the app bars are hooked. Any Throwable is
            // ignored, including one from a missing design-library class.
            if (content instanceof CoordinatorLayout) {
                refresh.getRefreshLayout().setEnableNestedScroll(false);
                wrapperCoordinatorLayout((ViewGroup) content, refresh.getRefreshLayout(), callback);
            }
        } catch (Throwable ignored) {
        }
    }

    private static void wrapperCoordinatorLayout(ViewGroup parent, final RefreshLayout layout, final CoordinatorLayoutListener callback) {
        // Only direct children are checked, last to first, and each AppBarLayout found gets its
        // own listener.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child instanceof AppBarLayout) {
                ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                        // offset is 0 when the app bar is fully expanded and negative as it
                        // collapses. Example: with range 200, offset -200 gives 0, so the second
                        // flag is true if load-more is enabled; offset -150 gives 50 and false.
                        callback.onCoordinatorUpdate(offset >= 0, layout.isEnableLoadMore() && (appBarLayout.getTotalScrollRange() + offset) <= 0);
                    }
                });
            }
        }
    }

    public static int getColor(@NonNull Context context, @ColorRes int id) {
        // Context.getColor exists from API 23; older versions fall back to the theme-less
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(id);
        }
        return context.getResources().getColor(id);
    }

}
