package com.fentaren.common.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Static helpers only; the constructor throws so the class is never instantiated.
 */
public class DisplayUtils {

    private DisplayUtils() {
        throw new UnsupportedOperationException("Instantiation operation is not supported.");
    }

    /**
     * Transform DP value to PX value.
     *
     * @param dpVal Value in dp.
     * @return Value in px.
     */
    public static int dpToPx(float dpVal) {
        // Uses the system display metrics rather than a context's, so it also works before any
        // context is available.
        return Math.round(dpVal * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(Context context, float dpVal) {
        // A null context returns -1 instead of throwing, so callers must check for it.
        if (context == null)
            return -1;
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 and truncating rounds positive values; for example, 3dp at density 1.5 gives
        // 4.5 + 0.5, which truncates to 5.
        return (int) (dpVal * scale + 0.5f);
    }

    /**
     * Transform PX value to DP value.
     *
     * @param pxVal Value in px.
     * @return Value in dp.
     */
    public static float pxToDp(float pxVal) {
        // The float result is returned unrounded; for example, 30px at density 3 returns 10.
        return pxVal / Resources.getSystem().getDisplayMetrics().density;
    }

    public static float pxToDp(Context context, float pxVal) {
        if (context == null)
            return -1;
        final float scale = context.getResources().getDisplayMetrics().density;
        return pxVal / scale;
    }

    /**
     * Transform SP value to PX value.
     *
     * @param spVal Value in sp.
     * @return Value in px.
     */
    public static int spToPx(float spVal) {
        return Math.round(spVal * Resources.getSystem().getDisplayMetrics().scaledDensity);
    }

    public static int spToPx(Context context, float spVal) {
        if (context == null) {
            return -1;
        }
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spVal * scale + 0.5f);
    }

    /**
     * Transform PX value to SP value.
     *
     * @param pxVal Value in px.
     * @return Value in sp.
     */
    public static float pxToSp(float pxVal) {
        return pxVal / Resources.getSystem().getDisplayMetrics().scaledDensity;
    }

    public static float pxToSp(Context context, float pxVal) {
        if (context == null) {
            return -1;
        }
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return pxVal / scale;
    }
}
