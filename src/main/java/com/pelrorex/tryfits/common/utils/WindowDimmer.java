/*
 * Animates the activity window's alpha between 0.7 and 1.0 over 350 ms and toggles FLAG_DIM_BEHIND
 * as it goes. dimWindow runs from 0.7 up to 1.0, restoreWindow runs from 1.0 down to 0.7, and both
 * go through animateWindowAlpha.
 */
package com.pelrorex.tryfits.common.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 改变窗体亮度的调节器
 */
public class WindowDimmer {

    private static final long ANIM_DURATION = 350L;
    private static final float DIM_ALPHA = 0.7f;
    private static final float FULL_ALPHA = 1.0f;

    public static void dimWindow(Activity act) {
        animateWindowAlpha(act, DIM_ALPHA, FULL_ALPHA);
    }

    public static void restoreWindow(Activity act) {
        animateWindowAlpha(act, FULL_ALPHA, DIM_ALPHA);
    }

    public static void animateWindowAlpha(Activity act, float alphaStart, float alphaEnd) {
        final Window window = act.getWindow();
        final WindowManager.LayoutParams attrs = window.getAttributes();

        // If the window already sits at the target alpha, the call does nothing; for example,
        // dimWindow on a window at alpha 1.0 returns here without starting an animation.
        if (attrs.alpha == alphaEnd) {
            return;
        }

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(alphaStart, alphaEnd);
        valueAnimator.setDuration(ANIM_DURATION);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                // The dim-behind flag is set on every frame whose value is not exactly 1.0 and is
                // cleared only on a frame at exactly 1.0.
                if (value == FULL_ALPHA) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                } else {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
                // The same LayoutParams object is changed and passed back to setAttributes on each
                // frame, which applies the new alpha to the window.
                attrs.alpha = value;
                window.setAttributes(attrs);
            }
        });
        valueAnimator.start();
    }
}
