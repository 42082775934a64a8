/*
 * Plays a short horizontal shake on a view.
 */
package com.fentaren.common.utils;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * 点击锁定图标: 图标左右晃动, 提示内容尚未解锁
 */
public class LockClickUtils {

    private LockClickUtils() {
        throw new UnsupportedOperationException("Instantiation operation is not supported.");
    }

    public static void handleLockClick(View lockView) {
        TranslateAnimation shake = new TranslateAnimation(0, DisplayUtils.dpToPx(lockView.getContext(), 4), 0, 0);
        shake.setDuration(400);
        // CycleInterpolator(3) swings the view around its place by up to 4 dp three times within
        // the 400 ms and ends where it started.
        shake.setInterpolator(new CycleInterpolator(3));
        lockView.startAnimation(shake);
    }
}
