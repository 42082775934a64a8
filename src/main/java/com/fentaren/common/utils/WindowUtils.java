/*
 * Dims and restores an Activity's window by animating its window alpha between 0.7 and 1.0 over
 * 350 ms. dimWindow and restoreWindow are the two fixed directions of animateWindowAlpha.
 */
package com.fentaren.common.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class WindowUtils {
    private static final long ANIM_DURATION = 350L;
    private static final float DIM_ALPHA = 0.7f;
    private static final float FULL_ALPHA = 1.0f;

    public static void restoreWindow(Activity activity) {
        animateWindowAlpha(activity, DIM_ALPHA, FULL_ALPHA);
    }

    public static void dimWindow(Activity activity) {
        animateWindowAlpha(activity, FULL_ALPHA, DIM_ALPHA);
    }

    public static void animateWindowAlpha(Activity activity, float startWindowAlpha, float endWindowAlpha) {
        final Window window = activity.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        ValueAnimator windowAlphaAnimator = ValueAnimator.ofFloat(startWindowAlpha, endWindowAlpha);
        windowAlphaAnimator.setDuration(ANIM_DURATION);
        windowAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float windowAlpha = (Float) animation.getAnimatedValue();
                // The dim flag is cleared only on a frame whose value is exactly 1.0, as at the
                // end of restoreWindow; every other frame sets it.
                if (windowAlpha == FULL_ALPHA) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                } else {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
                // The same LayoutParams object changes each frame, and setAttributes must be
                // called for the window to apply it.
                lp.alpha = windowAlpha;
                window.setAttributes(lp);
            }
        });
        windowAlphaAnimator.start();
    }
}
